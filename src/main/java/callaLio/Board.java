package callaLio;

import java.util.HashMap;
import java.util.Map;

// A balance board that lets us add weights to slots in the range +/-15
// The board is supported at -3 and -1
public class Board 
{
	 public static final int BOARDRADIUS = 15;
	 // Weight of the board itself
	 public static final int BOARDWEIGHT = 3;		
	 // Positions of the two supports
	 public static final int LEFTSUPPORT = -3;
	 public static final int RIGHTSUPPORT = -1;
	 	
	 /**
	  * MAXTORQUE is the largest weight times the board radius.
	  */
	 public static final int MAXTORQUE = WeightSet.MAXWEIGHT * BOARDRADIUS;	
	 
	 // static class member that maps Torques
	 // to their weight_bounds, so don't have to recompute all the time
	 protected static Map<Torques,WeightBounds> wb_lookup = new HashMap<Torques,WeightBounds>();
	 static
	 {
		 // Both loops stop one short of MAXTORQUE, so the table holds (2 * MAXTORQUE) squared
		 // entries, built once when the class loads.
		 for (int lt = -MAXTORQUE; lt<MAXTORQUE; lt++)
				for (int rt = -MAXTORQUE; rt<MAXTORQUE; rt++)
				{	
					Torques currTorques = new Torques(lt, rt);
					wb_lookup.put(currTorques, currTorques.weight_bounds() );
				}
	 }
}
