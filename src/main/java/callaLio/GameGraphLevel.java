package callaLio;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class GameGraphLevel  
{
	// Maps each level number (0 is the root) to the states found at that level
	protected Map<Integer,GameGraphSingleLevel> below_root = new 
		TreeMap<Integer,GameGraphSingleLevel>();
	
	// Adds an empty level below the deepest one
	// Returns the new level number
	protected int initialize_next_level()
				// computes the next level number to be used by scanning the
				// set of keys of below_root
	{
		// iterator over set of keys
		int max_level = 0;
		Set<Integer> set_of_keys = below_root.keySet();
		Iterator<Integer> it = set_of_keys.iterator();
		while(it.hasNext())
				{	int element = it.next();
					if (element > max_level )
						max_level = element;
				}

		// With only level 0 present this returns 1; an empty map also gives 1, since max_level
		// starts at 0.
		int new_level = max_level+1;
		
		GameGraphSingleLevel empty_level = new GameGraphSingleLevel();
		below_root.put(new_level, empty_level);
		return new_level;
	}

	/**
	 * next_level must already exist, or get returns null.
	 */
	protected boolean conditional_add(int next_level, rPhaseState new_state)
	{
			return below_root.get(next_level).conditional_add(new_state);
	}

	
}
