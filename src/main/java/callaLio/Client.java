package callaLio;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

// This program behaves as a client of the game server

public class Client {
    /**
     * Set from the third argument, or by NotippingAutoPlayer's constructor, before any search;
     * LeveledGameGraph reads it as its time limit in whole seconds.
     */
    public static int MAXSECONDS;

    public static void main(String[] args) throws Exception {

        Socket socket = null;
        PrintWriter out = null;
        BufferedReader in = null;

        // Arguments are tag, ply order, seconds per move and addition behavior, in that order;
        // fewer than four throws.
        String tag = args[0];
        String ply_order = args[1];
        String max_seconds = args[2];
        String addition_phase_behavior = args[3];
        
        MAXSECONDS = Integer.parseInt(max_seconds);

        Ply.Ownership first_turn = null;

        // An order starting with neither "1" nor "2" leaves first_turn null.
        if (ply_order.startsWith("1")) {
            first_turn = Ply.Ownership.Mine;
        } else if (ply_order.startsWith("2")) {
            first_turn = Ply.Ownership.Opponents;
        }

        try {
            socket = new Socket("localhost", 4445);
            out = new PrintWriter(socket.getOutputStream(), true);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        } catch (UnknownHostException e) {
            System.err.println("Don't know about host: localhost.");
            System.exit(1);
        } catch (IOException e) {
            System.err.println("Couldn't get I/O for the connection to: localhost.");
            System.exit(1);
        }

        // Stream for keyboard
        BufferedReader stdIn = new BufferedReader(new InputStreamReader(System.in));

        // First send a "SetTag" to the server so that it doesn't ask you for a
        // tag
        out.println(tag);

        // Initialize root stuff
        AddPhaseState root_state = new AddPhaseState(first_turn);

        weightPlacement one_weight;

        String fromServer;
        String fromUser;

        // Continue playing until it's "Game Over"
        try {
            while ((fromServer = in.readLine()) != null) {
                System.out.println("Server: " + fromServer);
                if (fromServer.equals("Bye")) {
                    break;
                }

                // Format is ADD|... or REMOVE|...
                if (fromServer.startsWith("ADD") || fromServer.startsWith("REMOVE")) {
                    String delims = "\\|";
                    // The pipe is escaped because split takes a regular expression.
                    String[] tokens = fromServer.split(delims);
                    String phase = tokens[0];
                    String weights_string = tokens[1];

                    // Example string
                    // -3,-1 3,0 -3,+1
                    // Split on 1 or more spaces
                    delims = "[ ]+";
                    String[] weights_array = weights_string.split(delims);

                    // Split into map for position->weights
                    Map<Integer, Integer> wp = new TreeMap<Integer, Integer>();
                    for (int i = 0; i < weights_array.length; i++) {
                        // Split weight/position
                        // -3,-1
                        delims = ",";
                        String[] wt_string = weights_array[i].split(delims);
                        // Each token is "weight,position". The map is keyed by position, so a repeated
                        // position keeps the last weight, and the TreeMap visits positions in rising
                        // order.
                        wp.put(Integer.parseInt(wt_string[1]), Integer.parseInt(wt_string[0]));
                    }

                    // Replaced in either phase, since one of the two num_children branches always
                    // runs.
                    weightPlacement next_move = new weightPlacement(0, 0);
                    if (phase.equals("ADD")) {
                        // Update the state from the ADD string
                        //   will need to know all the weights placed 

                        // Load in all the new weights from the wp map
                        for (Map.Entry<Integer, Integer> entry : wp.entrySet()) 
                        {
                            // updates the torque stuff, remove avail_weight_
                            // and update list of positions on the board
                            // Position -4 holds the starting weight,
                            //  which the root state already has
                            if (entry.getKey() != -4 && root_state.empty_positions.contains(entry.getKey()))
                            {
                                // Only positions still empty are applied, so weights placed on earlier
                                // turns are not added again.
                                one_weight = new weightPlacement(entry.getValue(), entry.getKey());
                                root_state.add_weight_verbose(one_weight);
                                System.out.println();
                                root_state.display();
                                System.out.println();
                                root_state.torques.display();
                            }
                        }
                        int num_children = root_state.num_nontipping_addition_children();
                        //if there's possibly a child then explore all children one lvl
                        if (num_children > 0)
                        {
                            //greedy selection: the move that leaves the fewest children
                            if(!addition_phase_behavior.startsWith("Random"))
                            {
                                ArrayList<weightPlacement> moves = root_state.non_tipping_addition_moves();
                                next_move = moves.get(0);
                                // Ties keep the earlier move; if every move left 1000 or more replies,
                                // moves.get(0) is kept.
                                int curr_min_children = Constants.MAXINT;

                                // Try each non-tipping move
                                for (int move_idx = 0; move_idx < moves.size(); move_idx++)
                                {	
                                    weightPlacement curr_move = moves.get(move_idx);

                                    AddPhaseState curr_child = new AddPhaseState(root_state);
                                    curr_child.add_weight(curr_move);

                                    //Count number of children -
                                    //  top move is one 
                                    //that generates the fewest number of children
                                    int curr_children = curr_child.num_nontipping_addition_children();
                                    if ( curr_children < curr_min_children)
                                    {
                                        curr_min_children = curr_children;
                                        next_move = curr_move;
                                    }
                                }
                            }
                            else        
                            //random selection of non-tipping move
                            {
                                ArrayList<weightPlacement> moves = root_state.non_tipping_addition_moves();
                                Random generator = new Random();
                                // The index stays in range because the count and the move list come
                                // from the same loops.
                                int randomIndex = generator.nextInt(num_children );
                                next_move = moves.get(randomIndex);  
                            }
                        }
                        //no non-tipping addition, take any one
                        else if (num_children == 0)
                        {
                            // With no non-tipping addition, a_legal_move gives the smallest weight at
                            // the first empty position, picked without a tipping check.
                            next_move = root_state.a_legal_move();
                        }

                        //actually take move on board
                        root_state.add_weight_verbose(next_move);
                        System.out.println();
                        root_state.display();
                        System.out.println();
                        root_state.torques.display();

                    } else if (phase.equals("REMOVE")) {
                        // Create the state from the REMOVE string
                        rPhaseState initial_state = new rPhaseState(wp);
                        // ** CAREFUL CHANGE THE TURN
                        initial_state.next_ply.Whose = Ply.Ownership.Mine;
                        // A fresh state is built from the whole board each turn, so its bounds must be
                        // looked up again before children are counted.
                        initial_state.weight_bounds = initial_state.torques.wb_lookup();

                        int num_children = initial_state.num_nontipping_children();
                        //if there's possibly a child then search the game graph
                        if (num_children > 0) {
                            LeveledGameGraph search_graph = new LeveledGameGraph(initial_state);

                            // The search starts from level 0 and restarts its clock for this move.
                            rPhaseState next_child = search_graph.timed_Expand_Eval_Verbose(initial_state, 0);

                            // Now, create the actual move
                            // that leads to the chosen child
                            int next_move_location = initial_state.removal_needed(next_child);
                            // The removed weight is read from the current state at the position
                            // removal_needed returns.
                            int next_move_weight = initial_state.weight_positions.get(next_move_location);
                            next_move = new weightPlacement(next_move_weight, next_move_location);
                        }
                        else if (num_children == 0)
                        {
                            next_move = initial_state.a_legal_move();
                        }

                    }

                    fromUser = next_move.server_string();
                    if (fromUser != null) {
                        out.println(fromUser);
                    }

                }

            }

        } finally {
            // wrap up, even when a line fails or the connection breaks
            out.close();
            in.close();
            stdIn.close();
            socket.close();
        }
    }

}
