package callaLio;

import static callaLio.GameRulesTest.assertSafeMove;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NotippingAutoPlayerTest {

    @Test
    public void secondsPerMoveReachTheSearch() {
        NotippingAutoPlayer player = new NotippingAutoPlayer(1, 2);
        player.start();
        long begin = System.currentTimeMillis();
        assertSafeMove("ADD|3,-4", player.getMove("ADD|3,-4"));
        // the search stops once the elapsed whole seconds pass 2
        assertTrue(System.currentTimeMillis() - begin >= 3000);
    }
}
