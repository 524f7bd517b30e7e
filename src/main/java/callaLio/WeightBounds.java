package callaLio;

import java.util.Map;
import java.util.TreeMap;

/**
 * Maps positions to weight bounds
 * 
 */
public class WeightBounds {

	// lookup a weight limit for a position
	
	protected Map<Integer, Integer> for_position = new TreeMap<Integer, Integer>();

	public WeightBounds() {
		for_position = new TreeMap<Integer, Integer>();
	}

	/**
	 * Copies the entries, so the two maps change independently.
	 */
	public WeightBounds(WeightBounds aWB) {
		for_position.putAll(aWB.for_position);
	}

	/**
	 * A position without an entry, outside -15..15, gives null here, and unboxing throws
	 * NullPointerException.
	 */
	public int get (int location) {
		return this.for_position.get(location);
	}
}
