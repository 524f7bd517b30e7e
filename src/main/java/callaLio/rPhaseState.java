/*
 * A removal-phase board tracks weights by location, empty locations, unused weights, the two
 * torques, whose turn is next, and the per-location limits. add_weight and remove_weight update
 * all of these together and flip the turn, so a child is always one ply from its parent. The
 * non-tipping methods share one test: a weight no heavier than the limit at its location.
 * removal_needed recovers which location a search step emptied.
 */
package callaLio;

import java.util.ArrayList;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.Vector;

public 	class rPhaseState extends boardState
{
    /**
     * With MAXWEIGHT 10 this gives 21 available weights: two of each from 1 to 10, plus an extra
     * 3. The board's own weight at location 0 enters the torques before any placed weight.
     */
    public 	rPhaseState() {
	    super();
	    next_ply = new Ply(Ply.Ownership.Mine);
        weight_positions = new TreeMap<Integer, Integer>();
	    available_weights = new Vector<Integer>();
        empty_positions = new Vector<Integer>();
	    weight_bounds = new WeightBounds();
	    torques = new Torques(0,0);
        for (int weight = 1; weight <= WeightSet.MAXWEIGHT; weight++) {
            available_weights.add(weight);
            available_weights.add(weight);
        }
        available_weights.add(3);
        for (int position = -Board.BOARDRADIUS; position <= Board.BOARDRADIUS; position++) {
            empty_positions.add(position);
        }
        //account for the board's own weight in the torques
        weightPlacement board_weight = new weightPlacement(Board.BOARDWEIGHT, 0);
        this.torques.update_torque(board_weight);
    }

    /**
     * Each entry goes through add_weight, which flips next_ply once per weight and leaves
     * addition-phase limits. That is why getMove then sets next_ply, and why both getMove and
     * getHint replace weight_bounds with wb_lookup().
     */
    public 	rPhaseState(Map<Integer, Integer> wp) {
        this();
        for (java.util.Map.Entry<Integer, Integer> entry : wp.entrySet()) {
            weightPlacement new_weight = new weightPlacement(entry.getValue(), entry.getKey());
            this.add_weight(new_weight);
        }
    }
    Vector<Integer> get_empty_positions(){
        return this.empty_positions;
    }
    /**
     * Only empty_positions is copied; the other arguments stay the same objects, so later changes
     * through either holder show in both.
     */
    public 	rPhaseState(Vector<Integer> e_p,  Vector<Integer> a_w, Torques tq, Ply n_p, WeightBounds w_b, Map<Integer, Integer> w_p) {
		    empty_positions = (Vector<Integer>) e_p.clone();
		    available_weights = a_w;
		    torques = tq;
		    next_ply = n_p;
		    weight_bounds = w_b;
		    weight_positions = w_p;
		}
		/**
		 * The copy gets its own collections, torques, ply and limits, so remove_weight on a child
		 * leaves this state unchanged.
		 */
		public 	rPhaseState(rPhaseState other) {
		    super(other);
            empty_positions.addAll(other.empty_positions);
            weight_bounds = new WeightBounds(other.weight_bounds);
			available_weights.addAll(other.available_weights);
			torques = new Torques(other.torques);
			next_ply = new Ply(other.next_ply);
			weight_positions.putAll(other.weight_positions);
    }

    public void add_weight(weightPlacement new_weight) {
        weight_positions.put(new_weight.location, new_weight.weight);
        empty_positions.removeElement(new_weight.location);
        // removeElement drops only the first match, so with duplicate weights only one copy is
        // used up per placement.
        available_weights.removeElement(new_weight.weight);
        torques.update_torque(new_weight);
        next_ply.reverse();
        weight_bounds = torques.addition_wb_lookup();
    }

	public void remove_weight(int location) {
		// The location must hold a weight. The negative placement below takes its torque
		// contribution back out.
		int weight = weight_positions.get(location);
        weight_positions.remove(location);
		empty_positions.add(location);
		available_weights.add(weight);
        weightPlacement pw = new weightPlacement(-weight, location);
        torques.update_torque(pw);
		next_ply.reverse();
		weight_bounds = torques.wb_lookup();
	}

    public ArrayList<rPhaseState> non_tipping_children() {
        ArrayList<rPhaseState> children = new ArrayList<rPhaseState>();
        for (java.util.Map.Entry<Integer,Integer> entry : this.weight_positions.entrySet()) {
            // non_tipping_moves and num_nontipping_children apply this same test and must stay in
            // step with it. Children come out in ascending location order.
            if (entry.getValue() <=  this.weight_bounds.get(entry.getKey())) {
                // we can add one more child state, and pick up this weight and move it
                rPhaseState child = new rPhaseState(this);
                child.remove_weight(entry.getKey());
                children.add(child);
            }
        }
        return children;
    }

    public ArrayList<weightPlacement> non_tipping_moves() {
        ArrayList<weightPlacement> moves = new ArrayList<weightPlacement>();
        for (java.util.Map.Entry<Integer,Integer> entry : this.weight_positions.entrySet()) {
            if (entry.getValue() <=  this.weight_bounds.get(entry.getKey())) {
                // we can move this weight and create a child state
                weightPlacement wp = new weightPlacement(entry.getValue(), entry.getKey());
                moves.add(wp);
            }
        }
        return moves;
    }

    /**
     * Returns the leftmost occupied location with its weight, whatever that does to the torques,
     * so the board must hold at least one weight.
     */
    public weightPlacement a_legal_move() {
        NavigableMap <Integer, Integer>  nav_weight_positions = new TreeMap <Integer, Integer> (this.weight_positions);
        weightPlacement move = new weightPlacement(nav_weight_positions.firstEntry().getValue(),
                nav_weight_positions.firstKey());
        return move;
    }

    public int num_nontipping_children() {
        int num_children = 0;
        for (java.util.Map.Entry<Integer,Integer> entry : this.weight_positions.entrySet()) {
            if (entry.getValue() <=  this.weight_bounds.get(entry.getKey())) {
                // we can add one more child state, and pick up this weight and move it
                num_children++;
            }
        }
        return num_children;
    }
    public void set_ply(Ply.Ownership p) {
        this.next_ply = new Ply(p);  }


    public String toString() {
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

    public int removal_needed(rPhaseState child) {
        Vector<Integer> emptier_positions = new Vector<Integer>(child.empty_positions);
        // emptier_positions will now contain 1 more element than does this.empty_positions
        // and the additional element will be the location that gets emptied,
        // from this state
        emptier_positions.removeAll(this.empty_positions);
        // For example, if the child's empty list also contains 2, then 2 is returned. The child
        // must be exactly one removal away, or get(0) fails.
        return emptier_positions.get(0);
    }

    protected Vector<Integer> empty_positions =  new Vector<Integer>();  //possible positions on the board
	protected Vector<Integer> available_weights = new Vector<Integer>(); //possible weights for the game

	protected Torques torques = new Torques(0,0);
	protected Ply next_ply = new Ply(Ply.Ownership.Mine);
	/**
	 * Holds removal-phase limits after remove_weight and addition-phase limits after add_weight.
	 */
	protected WeightBounds weight_bounds;
}
