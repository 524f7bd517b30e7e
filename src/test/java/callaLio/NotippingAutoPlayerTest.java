/*
 * Drives NotippingAutoPlayer through its public calls. Each move, and each hint that hintedMove
 * turns into a move, is checked with assertSafeMove in both phases. The tests also cover the
 * answers for a finished game and a hopeless board, the time a search takes, and a lowered weight
 * limit.
 */
package callaLio;

import static callaLio.GameRulesTest.assertSafeMove;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;

public class NotippingAutoPlayerTest {
    static final String REMOVE = "REMOVE|" + GameRulesTest.LOADED;

    @After
    public void restoreWeights() {
        // WeightSet.MAXWEIGHT is static and assertSafeMove checks additions against it, so it goes
        // back to 10 after every test.
        WeightSet.MAXWEIGHT = 10;
    }

    /** Turns "Place W at location L" or "Pick W from location L" into the move "W,L". */
    static String hintedMove(String hint) {
        // The weight takes no sign while the location may be negative, and a hint of any other
        // shape fails the test.
        Matcher m = Pattern.compile("(?:Place|Pick) (\\d+) (?:at|from) location (-?\\d+)").matcher(hint);
        assertTrue(hint, m.matches());
        return m.group(1) + "," + m.group(2);
    }

    @Test
    public void secondsPerMoveReachTheSearch() {
        NotippingAutoPlayer player = new NotippingAutoPlayer(1, 2);
        player.start();
        long begin = System.currentTimeMillis();
        assertSafeMove("ADD|3,-4", player.getMove("ADD|3,-4"));
        // the search stops once the elapsed whole seconds pass 2
        assertTrue(System.currentTimeMillis() - begin >= 3000);
    }

    @Test
    public void getMoveAndGetHintAnswerEachPhase() {
        // A second argument of zero gives the search the smallest time budget.
        NotippingAutoPlayer player = new NotippingAutoPlayer(1, 0);
        player.start();
        assertSafeMove("ADD|3,-4", hintedMove(player.getHint("ADD|3,-4")));
        assertSafeMove("ADD|3,-4", player.getMove("ADD|3,-4"));
        assertSafeMove(REMOVE, hintedMove(player.getHint(REMOVE)));
        assertSafeMove(REMOVE, player.getMove(REMOVE));
        assertEquals("0,0", player.getMove("OVER|3,-4"));
        assertEquals("Abandon Hope All Ye Who Enter Here!", player.getHint("REMOVE|3,-4"));
    }

    @Test
    public void setMaxWeightsLimitsTheAdditions() throws Exception {
        NotippingAutoPlayer player = new NotippingAutoPlayer(1, 0);
        player.setMaxWeights(5);
        player.start();
        // a hint is random, seeded by the clock
        for (int i = 0; i < 10; i++) {
            assertSafeMove("ADD|3,-4", hintedMove(player.getHint("ADD|3,-4")));
            // Sleeping lets the clock move on, so the ten hints need not all come from one seed.
            Thread.sleep(2);
        }
        assertSafeMove("ADD|3,-4", player.getMove("ADD|3,-4"));
    }
}
