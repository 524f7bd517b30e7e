package callaLio;

import java.util.Map;
import java.util.TreeMap;

public class GameGraphSingleLevel {
	// States of one level, keyed by their encoding,
	// so that a state already seen at this level is not added again
	protected Map<String,rPhaseState> state_for_string =
				new TreeMap<String,rPhaseState>();

	protected boolean conditional_add(rPhaseState new_state)
	{
		// Two states with the same encoding count as one; the first one added is kept.
		String stringcode = new_state.encode();
		
		if(state_for_string.containsKey(stringcode))
			return false;
		else
		{
			state_for_string.put(stringcode,new_state);
			return true;
		}
	}
}
