/*
 * Precomputes removal-phase limits for every torque pair in one static map keyed by Torques, which
 * relies on its equals and hashCode.
 */
package callaLio;

import java.util.HashMap;
import java.util.Map;

public class WeightBoundsTable{

	protected static Map<Torques,WeightBounds> wb_lookup = new HashMap<Torques, WeightBounds>();
	
	public void wb_table_fill()
	{
		// The upper bound is exclusive, so MAXTORQUE itself never becomes a key.
		for (int lt = -1 * Board.MAXTORQUE; lt < Board.MAXTORQUE; lt++) {
			for (int rt = -1 * Board.MAXTORQUE; rt < Board.MAXTORQUE; rt++) {
				Torques currTorques = new Torques(lt, rt);
				wb_lookup.put(currTorques, currTorques.weight_bounds());
			}
		}
	}
}
