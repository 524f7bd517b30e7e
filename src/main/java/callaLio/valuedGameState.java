package callaLio;

/**
 * An rPhaseState carrying a value for the state.
 */
public class valuedGameState extends rPhaseState
{
	/**
	 * Boxed, and null until assigned.
	 */
	protected Integer value;
}
