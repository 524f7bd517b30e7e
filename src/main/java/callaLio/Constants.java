package callaLio;

public class Constants 
// ints bigger and smaller than all possible values
// with space to do arithmetic and not roll over
{	public static Integer MAXINT = 1000;
	/**
	 * Used as the lost and won scores; MININT always mirrors MAXINT.
	 */
	public static Integer MININT = -MAXINT;
} // Class Constants ends here
