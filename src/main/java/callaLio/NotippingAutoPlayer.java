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

/**
 * Plays the no-tipping game, either by talking to a server on localhost port 4445 or by answering
 * getHint and getMove calls directly.
 */
public class NotippingAutoPlayer {

    /**
     * Static and shared by every instance; start() replaces it, and the addition phase in getHint
     * and getMove needs start() to have run first.
     */
    private static AddPhaseState root_state;
    private Ply.Ownership first_turn = null;
    /**
     * Static, so each constructor call overwrites it for all instances.
     */
    public static int MAXSECONDS = 0;
    public String addition_phase_behavior = "Random";
    public boolean socketplay = false;
    public String tag = "";

    /**
     * @param args String tag, String ply order, int max seconds, String addition phase behavior
     */
    public static void main(String[] args) throws Exception {
        // Expects exactly these four arguments; fewer throws, and a non-numeric max seconds fails
        // in parseInt.
        String tag = args[0];
        String ply_order = args[1];
        String max_seconds = args[2];
        String addition_phase_behavior = args[3];
        NotippingAutoPlayer player = new NotippingAutoPlayer(tag, ply_order, Integer.parseInt(max_seconds), addition_phase_behavior, true);
        player.start();
    }

    /**
     * "NotRandom" matches neither "Random" nor "Minimize", so addition moves come from the game
     * graph search.
     */
    public NotippingAutoPlayer(int first_or_second, int max_seconds) {
        this("", first_or_second +"", max_seconds, "NotRandom", false);
    }

    //phase of the state is 0 --> addition phase
    //                      1 --> removal phase
    public String getHint(String state) {
        // Only an "ADD" prefix selects the addition phase; any other string is parsed as a removal
        // state.
        int thephase = 0;
        if (state.startsWith("ADD"))
            thephase = 0;
        else
            thephase = 1;
        ArrayList<weightPlacement> all_possible_weights = new ArrayList<weightPlacement>();
        if (thephase != 0) {
            String delims = "\\|";
            // Expects "PHASE|weight,location weight,location ..."; without a "|" there is no
            // tokens[1] and this throws.
            String[] tokens = state.split(delims);
            String phase = tokens[0];
            String weights_string = tokens[1];
            // now get the weights in the string into the map
            delims = "[ ]+";
            String[] weights_array = weights_string.split(delims);
            Map<Integer, Integer> wp = new TreeMap<Integer, Integer>();
            for (int i = 0; i < weights_array.length; i++) {
                delims = ",";
                String[] wt_string = weights_array[i].split(delims);
                // Keyed by location; a repeated location keeps the last weight read.
                wp.put(Integer.parseInt(wt_string[1]), Integer.parseInt(wt_string[0]));
            }
            rPhaseState initial_state = new rPhaseState(wp);
            // The constructor's add_weight calls leave addition bounds in place, so removal bounds
            // must be set again here.
            initial_state.weight_bounds = initial_state.torques.wb_lookup();
            all_possible_weights = initial_state.non_tipping_moves();
        }
        else {
            // In the addition phase the weights in the state string are ignored and the hint comes
            // from root_state.
            all_possible_weights = root_state.non_tipping_addition_moves();
        }
        int size = all_possible_weights.size();
        if (size == 0)
            return  "Abandon Hope All Ye Who Enter Here!";
        // A hint is a random non-tipping move, not a searched one.
        Random r = new Random( System.currentTimeMillis() );
        int index = r.nextInt(size);
        if (thephase == 0)  // addition phase
            return ("Place " + all_possible_weights.get(index).weight + " at location " + all_possible_weights.get(index).location);
        else    //removal phase
            return ("Pick " + all_possible_weights.get(index).weight + " from location " + all_possible_weights.get(index).location);
    }


    public NotippingAutoPlayer(String tag, String ply_order, int max_seconds, String addition_phase_behavior, boolean socketplay) {
        MAXSECONDS = max_seconds;
        // LeveledGameGraph reads its time limit from Client.MAXSECONDS.
        Client.MAXSECONDS = max_seconds;
        this.addition_phase_behavior = addition_phase_behavior;

        // Any other prefix leaves first_turn null.
        if (ply_order.startsWith("1"))
            first_turn = Ply.Ownership.Mine;
        else if (ply_order.startsWith("2"))
            first_turn = Ply.Ownership.Opponents;

        this.socketplay = socketplay;
        this.tag = tag;
    }

    public void setMaxWeights (int max) {
        WeightSet.MAXWEIGHT = max;
    }

    public void start() {
        root_state = new AddPhaseState(first_turn);

        // Without socket play, start() only builds the root state.
        if (socketplay) {
            try {
                playThruSocket(tag);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void playThruSocket(String tag) throws Exception {

        Socket socket = null;
        PrintWriter out = null;
        BufferedReader in = null;

        try {
            // A failed connection ends the whole JVM, not just this call.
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
        String fromServer;
        BufferedReader stdIn = new BufferedReader(new InputStreamReader(System.in));
        // connect passing tag
        out.println(tag);
        // Runs until the server closes the stream or sends "Bye"; lines that start with neither
        // ADD nor REMOVE are only echoed.
        // The streams and the socket are closed even when a line fails or the connection breaks.
        try {
            while ((fromServer = in.readLine()) != null) {
                System.out.println("Server: " + fromServer);
                if (fromServer.equals("Bye"))
                    break;
                if (fromServer.startsWith("ADD") || fromServer.startsWith("REMOVE") ) {
                    out.println(getMove(fromServer));
                }
            }
        } finally {
            out.close();
            in.close();
            stdIn.close();
            socket.close();
        }
    }

    /**
     * Returns the reply as "weight,location". In the addition phase root_state is updated with the
     * server's weights and with the chosen move; a phase that is neither ADD nor REMOVE returns
     * "0,0".
     */
    public String getMove (String fromServer) {
        // scan the servers string, upload it into AddPhaseState root_state
        // expecting a string in the format ADD/REMOVE|weight,location weight,location ...
        // so, first break up the line into two parts, phase + weights
        String fromUser = "";
        System.out.println("******Received state: " + fromServer);
        String delims = "\\|";
        String[] tokens = fromServer.split(delims);
        String phase = tokens[0];
        String weights_string = tokens[1];

        // now get the weights in the string into the map
        delims = "[ ]+";
        String[] weights_array = weights_string.split(delims);

        // now we have all the weights scanned, and we put them onto the board
        // so, later, we return a string to the server,
        // which should contain the moves needed to transform this initial position to the subsequent position

        Map<Integer, Integer> wp = new TreeMap<Integer, Integer>();
        for (int i = 0; i < weights_array.length; i++) {
            delims = ",";
            String[] wt_string = weights_array[i].split(delims);
            wp.put(Integer.parseInt(wt_string[1]), Integer.parseInt(wt_string[0]));
        }

        weightPlacement next_move = new weightPlacement(0,0);

        if (phase.equals("ADD")) {  // addition phase

            for (java.util.Map.Entry<Integer, Integer> entry : wp.entrySet()) {
                // Only positions still empty in root_state are replayed, so weights already
                // recorded, including our own earlier move, are not added twice. Location -4 is
                // never replayed, and the weight value is not compared.
                if (entry.getKey() != -4 && root_state.empty_positions.contains(entry.getKey())) {
                    weightPlacement one_weight = new weightPlacement(entry.getValue(), entry.getKey());
                    root_state.add_weight_verbose(one_weight);
                    System.out.println();
                    root_state.display();
                    System.out.println();
                    root_state.torques.display();
                }
            }

            int num_children = root_state.num_nontipping_addition_children();
            if (num_children > 0) {
                if (addition_phase_behavior.startsWith("Random")) {
                    // pick one of the moves randomly
                    ArrayList<weightPlacement> moves = root_state.non_tipping_addition_moves();
                    Random generator = new Random();
                    // Assumes the count equals moves.size().
                    int randomIndex = generator.nextInt(num_children);
                    next_move = moves.get(randomIndex);
                }

                else if (addition_phase_behavior.startsWith("Minimize")) {
                    // pick the move that leaves the fewest non-tipping children
                    ArrayList<weightPlacement> moves = root_state.non_tipping_addition_moves();
                    next_move = moves.get(0);
                    // The comparison is strict, so on a tie the earliest move in the list is kept.
                    int curr_min_children = Constants.MAXINT;
                    for (int move_idx = 0; move_idx < moves.size(); move_idx++) {
                        weightPlacement curr_move = moves.get(move_idx);
                        // Works on a copy so that root_state is unchanged while each candidate is
                        // tried.
                        AddPhaseState curr_child = new AddPhaseState(root_state);
                        curr_child.add_weight(curr_move);
                        int curr_children = curr_child.num_nontipping_addition_children();
                        if (curr_children < curr_min_children) {
                            curr_min_children = curr_children;
                            next_move = curr_move;
                        }
                    }
                }
                else {
                    LeveledGameGraph search_graph = new LeveledGameGraph(root_state);
                    AddPhaseState next_child = (AddPhaseState) search_graph.timed_Expand_Eval_Verbose(root_state, 0);
                    // The move is recovered from the difference between root_state and the chosen
                    // child.
                    next_move = root_state.addition_needed(next_child);
                }
            }
            else if (num_children == 0) {
                // no non-tipping moves exist, make an arbitrary legal move
                next_move = root_state.a_legal_move();
            }

            // Recording our own move here is what lets the next server state skip it.
            root_state.add_weight_verbose(next_move);
            System.out.println();
            root_state.display();
            System.out.println();
            root_state.torques.display();

        } else if (phase.equals("REMOVE")) {    //removal phase

            // The removal state is rebuilt from scratch on each turn; nothing carries over between
            // removal turns.
            rPhaseState initial_state = new rPhaseState(wp);
            // Each add_weight in the constructor reverses the ply, so after construction the owner
            // depends on how many weights there are; it is forced back to Mine here.
            initial_state.next_ply.Whose = Ply.Ownership.Mine;
            initial_state.weight_bounds = initial_state.torques.wb_lookup();
            int num_children = initial_state.num_nontipping_children();

            if (num_children > 0)
            {
                LeveledGameGraph search_graph = new LeveledGameGraph(initial_state);
                rPhaseState next_child = search_graph.timed_Expand_Eval_Verbose(initial_state, 0);
                int next_move_location = initial_state.removal_needed(next_child) ;
                // The weight is read from the current state because the child no longer holds it.
                int next_move_weight = initial_state.weight_positions.get(next_move_location);
                next_move = new weightPlacement(next_move_weight, next_move_location);
            } else if (num_children == 0) {
                // no non-tipping moves exist, make an arbitrary legal move
                next_move = initial_state.a_legal_move();
            }
        }
        fromUser = next_move.server_string();
        if (fromUser != null) {
            return fromUser;
        }
        else
            //should return an empty string.
            return "";
    }
}
