/*
 * Checks the game rules that the players rely on: each weight bound sits exactly at the tipping
 * edge, each phase lists only moves that keep the board up, and the game-graph search picks the
 * lone winning removal. Positions come in as the weight lists of server lines, and removalState
 * builds them into removal states. assertSafeMove replays a reply on those torques and checks that
 * the board stays up. NotippingAutoPlayerTest and SocketPlayTest reuse LOADED and assertSafeMove.
 */
package callaLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.Test;

public class GameRulesTest {
    /** A removal position where only taking 6 from -2 wins. */
    static final String LOADED = "4,-9 3,-4 6,-2 6,1 1,10";

    /** The state the programs build from a REMOVE line's weights, such as "4,-9 3,-4". */
    static rPhaseState removalState(String weights) {
        // Keyed by position with the weight as the value, so iteration runs in ascending position,
        // and a repeated position keeps the last weight given.
        Map<Integer, Integer> wp = new TreeMap<Integer, Integer>();
        // Trimming and splitting on runs of spaces lets extra blanks through; each token is
        // "weight,position", so wt[1] is the key.
        for (String one : weights.trim().split("[ ]+")) {
            String[] wt = one.split(",");
            wp.put(Integer.parseInt(wt[1]), Integer.parseInt(wt[0]));
        }
        rPhaseState state = new rPhaseState(wp);
        // Sets our side to move and fills weight_bounds from the removal lookup, as the programs
        // do for a REMOVE line.
        state.next_ply.Whose = Ply.Ownership.Mine;
        state.weight_bounds = state.torques.wb_lookup();
        return state;
    }

    /**
     * A torque above zero on either side counts as tipped, and a torque of exactly zero still
     * stands.
     */
    static boolean tipped(Torques t) {
        return t.LeftTorque > 0 || t.RightTorque > 0;
    }

    /** Checks that a "weight,position" reply to a server line is a legal move that leaves the board up. */
    static void assertSafeMove(String serverLine, String reply) {
        // split takes a regex, so the pipe is escaped; line[0] is the phase and line[1] the
        // weights.
        String[] line = serverLine.split("\\|");
        rPhaseState board = removalState(line[1]);
        String[] wt = reply.split(",");
        int weight = Integer.parseInt(wt[0]);
        int position = Integer.parseInt(wt[1]);
        if (line[0].equals("ADD")) {
            assertTrue(reply, weight >= 1 && weight <= WeightSet.MAXWEIGHT);
            assertTrue(reply, position >= -15 && position <= 15 && !board.weight_positions.containsKey(position));
            // Only the torques take the move and the weight map stays as it was, because the one
            // check below reads only the torques.
            board.torques.update_torque(new weightPlacement(weight, position));
        } else {
            // The reply must name the exact weight that lies at that position, and an empty
            // position gives null and fails.
            assertEquals(reply, Integer.valueOf(weight), board.weight_positions.get(position));
            board.torques.update_torque(new weightPlacement(-weight, position));
        }
        assertFalse(reply, tipped(board.torques));
    }

    @Test
    public void boundsKeepTheBoardUpAndOneUnitMoreTips() {
        // Each bound is pinned to the edge: adding it keeps the board up, and one unit more at the
        // same spot tips it.
        Torques start = removalState("3,-4").torques;
        WeightBounds addition = start.addition_wb_lookup();
        for (int position = -15; position <= 15; position++) {
            if (position >= -3 && position <= -1) {
                continue; // no addition bound between the supports
            }
            Torques t = new Torques(start);
            t.update_torque(new weightPlacement(addition.get(position), position));
            assertFalse("add at " + position, tipped(t));
            t.update_torque(new weightPlacement(1, position));
            assertTrue("add at " + position, tipped(t));
        }
        // All 31 positions are tried for removal, the empty ones included, and each starts from a
        // fresh copy of the torques.
        Torques loaded = removalState(LOADED).torques;
        WeightBounds removal = loaded.wb_lookup();
        for (int position = -15; position <= 15; position++) {
            Torques t = new Torques(loaded);
            t.update_torque(new weightPlacement(-removal.get(position), position));
            assertFalse("lift at " + position, tipped(t));
            t.update_torque(new weightPlacement(-1, position));
            assertTrue("lift at " + position, tipped(t));
        }
    }

    @Test
    public void additionPhaseStartsWithTenWeightsEachAndMatchingChildren() {
        List<Integer> oneToTen = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        // Both owners must give the same start: 3 at -4, the given side to move, and weights 1 to
        // 10 on each side in any order, hence the sort.
        for (Ply.Ownership first : Ply.Ownership.values()) {
            AddPhaseState start = new AddPhaseState(first);
            assertEquals(Integer.valueOf(3), start.weight_positions.get(-4));
            assertEquals(first, start.next_ply.Whose);
            for (Vector<Integer> weights : Arrays.asList(start.my_avail_weights, start.opp_avail_weights)) {
                List<Integer> sorted = new ArrayList<Integer>(weights);
                Collections.sort(sorted);
                assertEquals(oneToTen, sorted);
            }
        }
        AddPhaseState start = new AddPhaseState(Ply.Ownership.Mine);
        ArrayList<weightPlacement> moves = start.non_tipping_addition_moves();
        ArrayList<AddPhaseState> children = start.non_tipping_addition_children();
        // The count, the moves and the children must agree, and addition_needed must recover move
        // i from child i.
        assertEquals(start.num_nontipping_addition_children(), moves.size());
        assertEquals(moves.size(), children.size());
        for (int i = 0; i < moves.size(); i++) {
            assertSafeMove("ADD|3,-4", moves.get(i).server_string());
            assertEquals(moves.get(i).server_string(), start.addition_needed(children.get(i)).server_string());
        }
    }

    @Test
    public void removalPhaseListsJustTheSafeRemovals() {
        rPhaseState state = removalState(LOADED);
        List<String> safe = new ArrayList<String>();
        // Brute force: lift each weight on a fresh copy and keep the lifts that leave the board
        // up, in ascending position order.
        for (Map.Entry<Integer, Integer> entry : state.weight_positions.entrySet()) {
            Torques t = new Torques(state.torques);
            t.update_torque(new weightPlacement(-entry.getValue(), entry.getKey()));
            if (!tipped(t)) {
                safe.add(entry.getValue() + "," + entry.getKey());
            }
        }
        ArrayList<weightPlacement> removals = state.non_tipping_moves();
        List<String> moves = new ArrayList<String>();
        for (weightPlacement move : removals) {
            moves.add(move.server_string());
        }
        // Of the five weights only lifting 4 from -9 tips, and non_tipping_moves must list the
        // other four in the same order.
        assertEquals(Arrays.asList("3,-4", "6,-2", "6,1", "1,10"), safe);
        assertEquals(safe, moves);
        ArrayList<rPhaseState> children = state.non_tipping_children();
        assertEquals(moves.size(), children.size());
        for (int i = 0; i < moves.size(); i++) {
            assertEquals(removals.get(i).location, state.removal_needed(children.get(i)));
        }
    }

    @Test
    public void gameGraphSearchFindsTheOnlyWinningRemoval() {
        // MAXSECONDS is static, so this one-second budget stays set for any test that runs later.
        Client.MAXSECONDS = 1;
        rPhaseState state = removalState(LOADED);
        assertEquals(-2, state.removal_needed(new LeveledGameGraph(state).timed_Expand_Eval_Verbose(state, 0)));
        state = removalState("1,-14 8,-8 3,-4 1,-2 7,8");
        assertEquals(-14, state.removal_needed(new LeveledGameGraph(state).timed_Expand_Eval_Verbose(state, 0)));
    }
}
