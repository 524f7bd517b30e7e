package callaLio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

// Objects of the AddPhaseState class keep track of the board and whose turn is
// next during the addition phase
// It has methods for generating addition moves and children,
// plus some methods for keeping track of which weights are available for addition
public class AddPhaseState extends rPhaseState 
{
    // We use two vectors, one for the weights remaining to each player
    protected Vector<Integer> my_avail_weights = new Vector<Integer>();
    /**
     * Both vectors act as multisets: the player moving second holds two 3s, and
     * Vector.removeElement takes away only the first matching copy, leaving the set unchanged if
     * the weight is absent.
     */
    protected Vector<Integer> opp_avail_weights = new Vector<Integer>();
    
    // Create an initial addition phase state
    // based on whose turn it is first
    public AddPhaseState(Ply.Ownership first_ply)
    {
        // Populate these vectors with all possible weight values
        for (int weight = 1; weight <= WeightSet.MAXWEIGHT; weight++) 
        {
            // Each player starts with one of every weight from 1 to WeightSet.MAXWEIGHT inclusive.
            my_avail_weights.add(weight);
            opp_avail_weights.add(weight);
        }
        // Is it my turn first
        if (first_ply.equals(Ply.Ownership.Mine))
        {
            // Then Opponent is next
            next_ply = new Ply(Ply.Ownership.Opponents);
            // Add one more weight 3 to the opponent's set
            opp_avail_weights.add(3);
        }
        // Opponent goes first
        else if (first_ply.equals(Ply.Ownership.Opponents) )
        {
            // The player moving second gets the extra 3.
            next_ply = new Ply(Ply.Ownership.Mine);
            my_avail_weights.add(3);
        }
        
        // Place the starting weight (3 at position -4)
        weightPlacement board_balance = new weightPlacement(3, -4);
        // This goes through add_weight like any move, so a 3 is also removed from whichever set
        // the next_ply test there picks.
        add_weight(board_balance);
    }
    
    // Copy constructor
    public AddPhaseState(AddPhaseState other)
    {
        // The weight vectors are filled anew, so later removals in a child leave this state's sets
        // as they are.
        super(other);
        my_avail_weights.addAll(other.my_avail_weights);
        opp_avail_weights.addAll(other.opp_avail_weights);
    }
   
    // Adds a weight to the board and removes it from the
    // weights available to the player who placed it
    @Override
    public void add_weight(weightPlacement new_weight)
    {
        
        // To virtual inherited class function
        super.add_weight(new_weight);
        
        // Remove the added weight from the vector of possibilities
       if (next_ply.Whose.equals(Ply.Ownership.Opponents) )
            my_avail_weights.removeElement(new_weight.weight);
        else if (next_ply.Whose.equals(Ply.Ownership.Mine) )
            opp_avail_weights.removeElement(new_weight.weight);   
    }
    
    // Same as add_weight, but also prints how many weights
    //       each player has left
    public void add_weight_verbose(weightPlacement new_weight) 
    {
        // To virtual inherited class function
        super.add_weight(new_weight);
        
        // Remove the added weight from the vector of possibilities
       if (next_ply.Whose.equals(Ply.Ownership.Opponents) )
            my_avail_weights.removeElement(new_weight.weight);
        else if (next_ply.Whose.equals(Ply.Ownership.Mine) )
            opp_avail_weights.removeElement(new_weight.weight);

        // The set that lost a weight was picked from next_ply as read after super.add_weight:
        // Opponents next takes it from my set, Mine next takes it from the opponent's.
        System.out.print("After addition, I have ");
        System.out.print(my_avail_weights.size());
        System.out.print(" weights avail and Opp has");
        System.out.println(opp_avail_weights.size());
        
        
    }
    
    // Generates every child state reached by a non-tipping addition
    public ArrayList<AddPhaseState> non_tipping_addition_children()
    {
        // List of all non-tipping children
        ArrayList<AddPhaseState> children = new ArrayList<AddPhaseState>();

        
        // curr_avail_weights is then made the state's own vector, not a copy, so the sort below
        // reorders this state's set in place.
        Vector<Integer> curr_avail_weights = new Vector<Integer>();
        
        if (next_ply.Whose.equals(Ply.Ownership.Mine))
        {
            curr_avail_weights = my_avail_weights;
        }
        else if (next_ply.Whose.equals(Ply.Ownership.Opponents) ) 
        {
            curr_avail_weights = opp_avail_weights;
        }
        // Sort so the loop below can stop at the first weight over the bound
        Collections.sort(curr_avail_weights);
        // Try putting each weight at each empty position
        for (Iterator<Integer> empty_pos_it = empty_positions.iterator(); empty_pos_it.hasNext();)
        {
            int curr_position = empty_pos_it.next();
            // A position takes a weight only up to its bound in weight_bounds; a bound below 1
            // gives no child there.
            int curr_bound = weight_bounds.get(curr_position);
            // Only generate children if the position
            // is within the bound on positive weight for that position
            for (Iterator<Integer> avail_weights_it = curr_avail_weights.iterator(); avail_weights_it.hasNext();)
            {
                int curr_weight = avail_weights_it.next();
                // Example: with weights [1, 2, 3, 3, 5] and a bound of 3, weights 1, 2, 3 and 3
                // each give a child, two of them alike, and 5 ends the loop.
                if (curr_weight <= curr_bound)
                {
                    // Try adding
                    AddPhaseState child = new AddPhaseState(this);
                    weightPlacement wp = new weightPlacement(curr_weight, curr_position);
                    child.add_weight(wp);
                    // Add to list of children
                    children.add(child);
                }
                // All other weights are too big, since sorted
                else
                    	break;
            }
        }
        // Children come position by position in the order of empty_positions, and within a
        // position by rising weight.
        return children;
    }

    // Counts the non-tipping addition children
    public int num_nontipping_addition_children()
    {
        // Count of non-tipping children
        int num_children = 0;
        // Same loops as non_tipping_addition_children, so this count always equals the size of
        // that list and of non_tipping_addition_moves.
        Vector<Integer> curr_avail_weights = new Vector<Integer>();

        if (next_ply.Whose.equals(Ply.Ownership.Mine))
        {
            curr_avail_weights = my_avail_weights;
        }
        else if (next_ply.Whose.equals( Ply.Ownership.Opponents))
        	{         
                    curr_avail_weights = opp_avail_weights;
                }

        // Sort so the loop below can stop at the first weight over the bound
        Collections.sort(curr_avail_weights);
        // Try putting each weight at each empty position
        for (Iterator<Integer> empty_pos_it = empty_positions.iterator(); empty_pos_it.hasNext();)
        	{
                    int curr_position = empty_pos_it.next();
                    int curr_bound = weight_bounds.get(curr_position);
                    // Only generate children if the position
                    // is within the bound on positive weight for that

                    for (Iterator<Integer> avail_weights_it = curr_avail_weights.iterator(); avail_weights_it.hasNext();)
                    {
                        int curr_weight = avail_weights_it.next();
                        if (curr_weight <= curr_bound)
                        {
                            // Try adding
                            AddPhaseState child = new AddPhaseState(this);
                            weightPlacement wp = new weightPlacement(curr_weight, curr_position);
                            child.add_weight(wp);
                            // Each child is built and then dropped; only the count is kept.
                            num_children++;
                        }
                        // All other weights are too big, since sorted
                        else
                            break;
                    }
                }
        return num_children;
    }    

// Lists the non-tipping addition moves
    public ArrayList<weightPlacement> non_tipping_addition_moves()
    {
        // List of all non-tipping moves
        ArrayList<weightPlacement> moves = new ArrayList<weightPlacement>();
        // Moves come in the same order as the children list, so one index points to matching
        // entries in both.
        Vector<Integer> curr_avail_weights = new Vector<Integer>();

        if (next_ply.Whose.equals(Ply.Ownership.Mine))
        {
            curr_avail_weights = my_avail_weights;
        }
        else if (next_ply.Whose.equals( Ply.Ownership.Opponents))
        	{         
                    curr_avail_weights = opp_avail_weights;
                }

        // Sort so the loop below can stop at the first weight over the bound
        Collections.sort(curr_avail_weights);
        // Try putting each weight at each empty position
        for (Iterator<Integer> empty_pos_it = empty_positions.iterator(); empty_pos_it.hasNext();)
        	{
                    int curr_position = empty_pos_it.next();
                    int curr_bound = weight_bounds.get(curr_position);
                    // Only generate children if the position
                    // is within the bound on positive weight for that

                    for (Iterator<Integer> avail_weights_it = curr_avail_weights.iterator(); avail_weights_it.hasNext();)
                    {
                        int curr_weight = avail_weights_it.next();
                        if (curr_weight <= curr_bound)
                        {
                            weightPlacement wp = new weightPlacement(curr_weight, curr_position);
                            moves.add(wp);
                        }
                        // All other weights are too big, since sorted
                        else
                            break;
                    }
                }
        return moves;
    }    
    
    // Pick a move without checking for tipping:
    //   the smallest available weight at the first empty position
    @Override
    public weightPlacement a_legal_move()
    {
        Vector<Integer> curr_avail_weights = new Vector<Integer>();

        if (next_ply.Whose.equals(Ply.Ownership.Mine))
        {
            curr_avail_weights = my_avail_weights;
        }
        else if (next_ply.Whose.equals(Ply.Ownership.Opponents))
        {
            curr_avail_weights = opp_avail_weights;
        }

        // Sort so the smallest weight comes first
        Collections.sort(curr_avail_weights);

        // Pick an empty position
        int an_empty_position = empty_positions.firstElement();

        // Try putting the first curr_avail_weight at the first empty position
        int an_avail_weight = curr_avail_weights.firstElement();
        // firstElement throws NoSuchElementException if there is no empty position or no weight
        // left for the player to move.
        weightPlacement move = new weightPlacement(an_avail_weight, an_empty_position);

        return move;
    }

    // Finds the addition that leads from this state to the child
    public weightPlacement addition_needed(AddPhaseState child)
    {
        // A copy, so removeAll does not change this state's own empty positions.
        Vector<Integer> more_empty_positions = new Vector<Integer>(empty_positions);

        // Children should have  less empty position, ie, fewer weights to place
        more_empty_positions.removeAll(child.empty_positions);
        // The child must hold every placement of this state plus at least one more. The first
        // position empty here but filled in the child gives the move, and its weight is read from
        // the child. With no such position, get(0) throws.
        weightPlacement wp = new weightPlacement(child.weight_positions.get(more_empty_positions.get(0)), more_empty_positions.get(0));
        return wp;
    }
    
}
