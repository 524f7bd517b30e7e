/*
 * Pairs a weight with a board location; a negative weight undoes torque.
 */
package callaLio;

public class weightPlacement {

    weightPlacement(int w, int l) {
        weight = w;
        location = l;
    }

    protected int weight;
    protected int location;

    /**
     * Weight 5 at location -3 gives "5,-3", weight first, matching what getMove parses.
     */
    public String server_string() {
        String s = new String();
        s = s.concat(String.valueOf(this.weight));
        s = s.concat(",");
        s = s.concat(String.valueOf(this.location));
        return s;
    }
}
