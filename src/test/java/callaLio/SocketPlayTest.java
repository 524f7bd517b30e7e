/*
 * Runs a player's main on its own thread against a server socket that the test holds on loopback
 * port 4445. It checks the tag the player sends first, then feeds one ADD line and one REMOVE line
 * and checks both replies with assertSafeMove before sending Bye.
 */
package callaLio;

import static callaLio.GameRulesTest.assertSafeMove;
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The test plays the game server's part on localhost port 4445. */
public class SocketPlayTest {

    @Test
    public void clientAnswersTheServerLines() throws Exception {
        playServer("client", () -> {
            Client.main(new String[] {"client", "1", "1", "Minimize"});
            return null;
        });
    }

    @Test
    public void notippingAutoPlayerAnswersTheServerLines() throws Exception {
        playServer("auto", () -> {
            NotippingAutoPlayer.main(new String[] {"auto", "1", "1", "Minimize"});
            return null;
        });
    }

    private void playServer(String tag, Callable<Void> main) throws Exception {
        // The socket is listening before the player thread starts, so the player's connection
        // waits in the backlog of one until accept runs.
        try (ServerSocket server = new ServerSocket(4445, 1, InetAddress.getLoopbackAddress())) {
            FutureTask<Void> player = new FutureTask<Void>(main);
            new Thread(player).start();
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
                assertEquals(tag, in.readLine());
                out.println("Hello"); // only echoed: the next line read is the answer to ADD
                out.println("ADD|3,-4");
                assertSafeMove("ADD|3,-4", in.readLine());
                out.println(NotippingAutoPlayerTest.REMOVE);
                assertSafeMove(NotippingAutoPlayerTest.REMOVE, in.readLine());
                out.println("Bye");
                // Waits for main to return, rethrows any exception it threw, and fails with a
                // timeout after 30 seconds.
                player.get(30, TimeUnit.SECONDS);
            }
        }
    }
}
