package callaLio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jgrapht.DirectedGraph;
import org.jgrapht.graph.SimpleDirectedGraph;

//Representation of the traversed game graph, which
// stores information for repeated lookup at each level

public class LeveledGameGraph  
{
	// Vertices are objects of the rPhaseState class
	protected DirectedGraph<rPhaseState,PlyEdge> GameGraph;

	/**
	 * Holds one set of seen states per level, so duplicates are found only within a level, not
	 * across levels.
	 */
	protected GameGraphLevel Level_vectors;
	
	// Follow the depth
	protected int depth;
	
	// A Map that keeps track of the values of visited nodes,
	// from which values are backed up while the graph is built
	protected Map<rPhaseState, Integer> value_map = new HashMap<rPhaseState,Integer>();
        
        // Stores the start time for expansion/evaluation
        private static long startTime = System.currentTimeMillis();
	
	// Constructor
	// Constructs a game graph from the root node down, adding the root node
	public LeveledGameGraph(rPhaseState root_state) 
	{
		// Initialize the game graph
		GameGraph = new SimpleDirectedGraph<rPhaseState,PlyEdge>(PlyEdge.class);
                
		GameGraph.addVertex(root_state);

		// Initialize the vector of levels searched
		GameGraphSingleLevel root_level = new GameGraphSingleLevel();
		boolean success = root_level.conditional_add( root_state );
		// Prints true, since a fresh level cannot already hold the root.
		System.out.print(success);

		Level_vectors = new GameGraphLevel();
		Level_vectors.below_root.put(0, root_level);
	
		depth = 0;
		
		value_map = new HashMap<rPhaseState,Integer>();
		// A value of 0 marks a state not yet decided; MAXINT and MININT mark decided states, which
		// later calls skip. Lookups match states through rPhaseState's equals and hashCode.
		value_map.put(root_state, 0);
		
	}
	
	// Expand eval
	// Works recursively: expands the game graph below parent_state,
	// which sits at the given level, and backs up a value for it
	// into value_map.
	// The level numbers begin at the ROOT (level 0) and work their way DOWN.
	// A state where the player to move has no non-tipping move
	// is lost for that player.
	protected void Expand_Eval(rPhaseState parent_state, int level)
	{	if( !((value_map.get(parent_state) == Constants.MAXINT)||
				(value_map.get(parent_state) == Constants.MININT)) )
		{
			// base case
			if (parent_state.num_nontipping_children() == 0)
			{	
				// Mine to move scores MININT, Opponents to move scores MAXINT.
				if (parent_state.next_ply.Whose.equals(Ply.Ownership.Mine) )
						value_map.put(parent_state, Constants.MININT);
				else if (parent_state.next_ply.Whose.equals(Ply.Ownership.Opponents) )
						value_map.put(parent_state, Constants.MAXINT);
				return;
			}

			// Preliminaries
			int child_value;

			// Update number of levels if needed
			if (level == depth)
			{
				// A state at the deepest level opens a new level below it, so conditional_add at
				// level+1 always finds that level.
				Level_vectors.initialize_next_level();
				depth++;
			}
			
			
	// get the children I need to see if any are not yet in the appropriate structure
			ArrayList<rPhaseState> children_list = parent_state.non_tipping_children();
			// Only the order of expansion depends on this sort; the set of children does not.
			Collections.sort(children_list, new NumChildrenComparator() );

			// First a loop over the children: new ones are added to the graph,
			// ones already seen at this level may settle the value at once.
			// Then we recurse into the children
			// and back up the value according to
			// whether I care about max or min
	
			for (Iterator<rPhaseState> it = children_list.iterator(); it.hasNext();)
			{	rPhaseState child = it.next();

				// Attempt to add the child to the game graph
				boolean add_success = (Level_vectors.conditional_add
										(level+1, child) );
				
				// If need to add child to the graph...
				if (add_success)
				{
					// ...add node and edge
					GameGraph.addVertex(child); 
					// New children start at 0, undecided, until their own call sets a value.
					value_map.put(child, 0);

					// Add an edge from parent
					GameGraph.addEdge(parent_state, child, 
								new PlyEdge(parent_state.next_ply)	);
				}
			
				// If node already represented in graph
				// use its value to update the parent
				else if (!add_success)
				{	
					// get value of child based on what we know
					child_value = value_map.get(child);
					// The parent's value here is the one it entered with, before the worst case is
					// set below. A seen child strictly better for the player to move settles the
					// parent, and the rest are skipped.
					int parent_value	= value_map.get(parent_state);

					// Always add edge to record move			
					GameGraph.addEdge(parent_state, child, 
								new PlyEdge(parent_state.next_ply)	);
				
					// For Mine...
					// if value overwrite with child value
					if (parent_state.next_ply.Whose.equals(Ply.Ownership.Mine) )
					{
						if (child_value > parent_value)	
							{	value_map.put(parent_state, child_value);
								// Returning here leaves the remaining children neither added to
								// the graph nor expanded.
								return;
							}
					}
					// For Opponents...
					// if value overwrite with child value
					if (parent_state.next_ply.Whose.equals(Ply.Ownership.Opponents) )
					{
						if (child_value < parent_value)	
							{	value_map.put(parent_state, child_value);
								return;
							}
					}
				
				}		
			
			}
		// Assume the worst for the player to move until a child does better
		if( parent_state.next_ply.Whose.equals(Ply.Ownership.Mine) )
				{	value_map.put(parent_state, Constants.MININT); }
			else if( parent_state.next_ply.Whose.equals(Ply.Ownership.Opponents) )
				{value_map.put(parent_state, Constants.MAXINT); }


		// Else, recurse
		// back up int based on whose turn it is
		for (Iterator<rPhaseState> it = children_list.iterator(); it.hasNext();)
			{	 rPhaseState child = it.next();
				// call for child
				Expand_Eval(child,level+1);
				
				// retrieve the value of the recursed child
					child_value = value_map.get(child);
				// retrieve the previous value found for this node
				int parent_value	= value_map.get(parent_state);
				// back up max for me
				if (parent_state.next_ply.Whose.equals(Ply.Ownership.Mine) )
				{	if (child_value > parent_value)	
					{	value_map.put(parent_state, child_value);
						// The parent holds the worst case here, so for my turn the first child
						// above MININT ends the loop, even one worth 0, and later children are
						// never expanded.
						return;
					}
				}
				else if (parent_state.next_ply.Whose.equals(Ply.Ownership.Opponents) )
				{	if (child_value < parent_value)	
					{	value_map.put(parent_state, child_value);
						return;
					}
				}
			
			}
			
			// Values left in value_map are 0, MININT, MAXINT or a value copied up from a child.
			return;
		} // Ends "not already evaluated"
	} // End Expand Eval

	// As above, but also handles addition phase states and stops
	// expanding once MAXSECONDS have passed since startTime.
	// Returns the child whose value decided the parent's value,
	// or else the last child looked at
	protected rPhaseState Expand_Eval_Verbose(rPhaseState parent_state, int level)
	{	rPhaseState child;
		// if it's an addphase state try this
		if( (parent_state instanceof AddPhaseState) && !(parent_state.available_weights.isEmpty()) )
		{
			// AddPhase expansion
			child = new AddPhaseState((AddPhaseState)parent_state);
		}
		else if((parent_state instanceof AddPhaseState) && (parent_state.available_weights.isEmpty()))
		{//expand a removePhase
                // An addition state with no weights left is searched as a removal state, so its
                // bounds are looked up again before its children are counted.
                parent_state.weight_bounds = parent_state.torques.wb_lookup();
                   child = new rPhaseState(parent_state);
		}
		else
		{ 	child = new rPhaseState(parent_state);
		}
		
// only if not already evaluated and there is time left
		if( !((value_map.get(parent_state) == Constants.MAXINT)||
				(value_map.get(parent_state) == Constants.MININT)) && 
                                (System.currentTimeMillis() - startTime)/1000 <= Client.MAXSECONDS)
		{                
                        // base case: the player to move has no non-tipping move
                        if ((child instanceof AddPhaseState)&&(((AddPhaseState)parent_state).num_nontipping_addition_children() == 0)){

                            // For an addition state the test counts addition children; when the
                            // player to move has none, the state is scored as lost for that
                            // player.
                            if (parent_state.next_ply.Whose.equals(Ply.Ownership.Mine) ) {
                                    value_map.put(parent_state, Constants.MININT);
                            } else if (parent_state.next_ply.Whose.equals(Ply.Ownership.Opponents) ) {
                                    value_map.put(parent_state, Constants.MAXINT);
                            }
                            return child;

                        } else if ((!(child instanceof AddPhaseState))&&(parent_state.num_nontipping_children() == 0)) {

                            if (parent_state.next_ply.Whose.equals(Ply.Ownership.Mine) )
                                            value_map.put(parent_state, Constants.MININT);
                                    else if (parent_state.next_ply.Whose.equals(Ply.Ownership.Opponents) )
                                            value_map.put(parent_state, Constants.MAXINT);
                                    return child;
                         }
			// Preliminaries
			int child_value;

			// Update number of levels if needed
			if (level == depth)
			{
				Level_vectors.initialize_next_level();
				depth++;
			}

			// Addition phase: expand the addition children
			if(child instanceof AddPhaseState)
			{
				// get the children I need to see if any are not yet in the appropriate structure
				// Addition children are not sorted, unlike removal children; they come position by
				// position with rising weights.
				ArrayList<AddPhaseState> children_list = ((AddPhaseState)parent_state).non_tipping_addition_children();
				
				// The base cases above return on zero children, so get(0) always finds one.
				child = children_list.get(0);
				for (Iterator<AddPhaseState> it = children_list.iterator(); it.hasNext();)
				{	
                                        child = it.next();
					

					// Attempt to add the child to the game graph
					boolean add_success = (Level_vectors.conditional_add
											(level+1, child) );

					// If need to add child to the graph...
					if (add_success)
					{
						// ...add node and edge
						GameGraph.addVertex(child); 
						value_map.put(child, 0);

						// Add an edge from parent
						GameGraph.addEdge(parent_state, child, 
									new PlyEdge(parent_state.next_ply)	);
					}

					// If node already represented in graph
					// use its value to update the parent
					else if (!add_success)
					{	
						// get value of child based on what we know
						child_value = value_map.get(child);
						int parent_value = value_map.get(parent_state);

						// Always add edge to record move			
						GameGraph.addEdge(parent_state, child, 
									new PlyEdge(parent_state.next_ply)	);

						// For Mine...
						// if value overwrite with child value
						if (parent_state.next_ply.Whose.equals(Ply.Ownership.Mine) )
						{
							if (child_value > parent_value)	
								{	value_map.put(parent_state, child_value);
									// As in Expand_Eval, this returns the seen child that settled
									// the parent, leaving later children unadded and unexpanded.
									return child;
								}
						}
						// For Opponents...
						//	 if value overwrite with child value
						
                                                else if (parent_state.next_ply.Whose.equals(Ply.Ownership.Opponents))
						{
							if (child_value < parent_value)	
								{	value_map.put(parent_state, child_value);
									return child;
								}
						}
				
				}		
			
				}
			// Assume the worst for the player to move until a child does better
			if( parent_state.next_ply.Whose.equals(Ply.Ownership.Mine) )
					{	value_map.put(parent_state, Constants.MININT); }
				else if( parent_state.next_ply.Whose.equals(Ply.Ownership.Opponents) )
					{value_map.put(parent_state, Constants.MAXINT); }


			// Else, recurse
			// back up int based on whose turn it is
			for (Iterator<AddPhaseState> it = children_list.iterator(); it.hasNext();)
				{	child = it.next();
					// call for child
					Expand_Eval_Verbose(child,level+1);
				
					// retrieve the value of the recursed child
					child_value = value_map.get(child);
					// retrieve the previous value found for this node
					int parent_value = value_map.get(parent_state);
					// back up max for me
					if (parent_state.next_ply.Whose.equals(Ply.Ownership.Mine) )
					{	if (child_value > parent_value)	
						{	value_map.put(parent_state, child_value);
							// The returned child is the one whose value the parent took; at the
							// top level Client turns it into the move.
							return child;
						}
					}
					else if (parent_state.next_ply.Whose.equals(Ply.Ownership.Opponents) )
					{	if (child_value < parent_value)	
						{	value_map.put(parent_state, child_value);
							return child;
						}
					}
			
				}
			} // Ends the if for the AddPhase expansion
			else // The ordinary expansion for RemovePhaseState's
			{
				// get the children I need to see if any are not yet in the appropriate structure
				ArrayList<rPhaseState> children_list = parent_state.non_tipping_children();
				Collections.sort(children_list, new NumChildrenComparator() );
				
				child = children_list.get(0);
				for (Iterator<rPhaseState> it = children_list.iterator(); it.hasNext();)
				{	child = it.next();
					

				// Attempt to add the child to the game graph
				boolean add_success = (Level_vectors.conditional_add
										(level+1, child) );

				// If need to add child to the graph...
				if (add_success)
				{
					// ...add node and edge
					GameGraph.addVertex(child); 
					value_map.put(child, 0);

					// Add an edge from parent
					GameGraph.addEdge(parent_state, child, 
								new PlyEdge(parent_state.next_ply)	);
				}

				// If node already represented in graph
				// use its value to update the parent
				else if (!add_success)
				{	
					// get value of child based on what we know
					child_value = value_map.get(child);
					int parent_value = value_map.get(parent_state);

					// Always add edge to record move			
					GameGraph.addEdge(parent_state, child, 
								new PlyEdge(parent_state.next_ply)	);
				
					// For Mine...
					// if value overwrite with child value
					if (parent_state.next_ply.Whose.equals(Ply.Ownership.Mine) )
					{
						if (child_value > parent_value)	
							{	value_map.put(parent_state, child_value);
								return child;
							}
					}
					// For Opponents...
					// if value overwrite with child value
					else if (parent_state.next_ply.Whose.equals(Ply.Ownership.Opponents) )
					{
						if (child_value < parent_value)	
							{	value_map.put(parent_state, child_value);
								return child;
							}
					}
				
				}		
			
			}
		// Assume the worst for the player to move until a child does better
		if( parent_state.next_ply.Whose.equals(Ply.Ownership.Mine) )
				{	value_map.put(parent_state, Constants.MININT); }
			else if( parent_state.next_ply.Whose.equals(Ply.Ownership.Opponents) )
				{value_map.put(parent_state, Constants.MAXINT); }


		// Else, recurse
		// back up int based on whose turn it is
		for (Iterator<rPhaseState> it = children_list.iterator(); it.hasNext();)
			{	 rPhaseState child_tmp = it.next();
				// call for child
				Expand_Eval_Verbose(child_tmp,level+1);
				
				// retrieve the value of the recursed child
					child_value = value_map.get(child_tmp);
				// retrieve the previous value found for this node
				int parent_value	= value_map.get(parent_state);
				// back up max for me
				if (parent_state.next_ply.Whose.equals(Ply.Ownership.Mine) )
				{	if (child_value > parent_value)	
					{	
						value_map.put(parent_state, child_value);
						// Returns child_tmp, since child still points at the last element from the
						// first loop.
						return child_tmp;
					}
				}
				else if (parent_state.next_ply.Whose.equals(Ply.Ownership.Opponents) )
				{	
					if (child_value < parent_value)	
					{	
						value_map.put(parent_state, child_value);
						return child_tmp;
					}
				}
			
			}
			} // Ends else (the RemovePhase else)
		
			// When no child improved the parent, child is the last element of children_list.
			return child;
		} // Ends "not already evaluated"
		
		// Reached when the state is already decided or the time is up. Elapsed time is cut to
		// whole seconds, so with MAXSECONDS of 2 expansion goes on until 3000 ms have passed; the
		// copy made above is returned.
		return child;
	} // End Expand Eval Verbose


    protected rPhaseState timed_Expand_Eval_Verbose(rPhaseState parent_state, int level) {
        // startTime is static and shared by every graph. It is reset here so each move gets the
        // full MAXSECONDS; otherwise it would hold the time the class loaded.
        startTime = System.currentTimeMillis();
        return Expand_Eval_Verbose(parent_state, level);
    }
} // Ends the class the definition
