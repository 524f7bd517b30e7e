/*
 * Holds a board as a map from location to weight, with equality, hashing and a printable form
 * based only on that map. The copy constructor copies the entries into its own map, while the map
 * constructor keeps the caller's map object.
 */
package callaLio;

import java.util.Map;
import java.util.TreeMap;

public 	class boardState {

	public 	boardState(boardState aState) {
			weight_positions.putAll(aState.weight_positions);
	}
	
	public 	boardState(Map<Integer, Integer> wp) {
        weight_positions = wp;
	}
    public boardState() { }

    protected Map<Integer, Integer> weight_positions = new TreeMap<Integer, Integer>();

    public int hashCode() {
        return weight_positions.hashCode();
    }

    public boolean equals(Object other) {
        boardState t = (boardState)other;
        return this.weight_positions.equals(t.weight_positions);
    }

    public void display() {
        String s = new String();
        for (int location = -Board.BOARDRADIUS; location <= Board.BOARDRADIUS; location++) {
            if (this.weight_positions.containsKey(location)) {
                // Each location from -BOARDRADIUS to BOARDRADIUS gives one hex digit, 0 when
                // empty. A weight of 16 or more takes two digits, so the length can vary; encode
                // builds the same string.
                s = s.concat(Integer.toHexString(this.weight_positions.get(location)));
            }
            else
                s = s.concat(Integer.toHexString(0));
        }
        System.out.print(s);
    }

    public String encode() {
        String s = new String();
        for (int location = -Board.BOARDRADIUS; location <= Board.BOARDRADIUS; location++) {
            if (this.weight_positions.containsKey(location)) {
                s = s.concat(Integer.toHexString(this.weight_positions.get(location)));
            }
            else
                s = s.concat(Integer.toHexString(0));
        }
        return s;  
    }
}
