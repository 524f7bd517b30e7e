// A plain stand-in for the game's server, which is another program and not part of this project.
// It plays one game between two players on localhost port 4445 and checks only whether the board
// tips. Start it with: java stubs/GameServer.java

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.TreeMap;

public class GameServer {
    static final int WEIGHTS_EACH = 10;

    public static void main(String[] args) throws Exception {
        ServerSocket server = new ServerSocket(4445, 2, InetAddress.getLoopbackAddress());
        System.out.println("Waiting for two players on localhost port 4445");
        Socket[] sockets = new Socket[2];
        BufferedReader[] in = new BufferedReader[2];
        PrintWriter[] out = new PrintWriter[2];
        String[] tags = new String[2];
        // The first player to connect moves first.
        for (int i = 0; i < 2; i++) {
            sockets[i] = server.accept();
            in[i] = new BufferedReader(new InputStreamReader(sockets[i].getInputStream()));
            out[i] = new PrintWriter(sockets[i].getOutputStream(), true);
            tags[i] = in[i].readLine();
            System.out.println("Player " + (i + 1) + ": " + tags[i]);
        }

        // position -> weight; the board's own weight 3 at 0 is counted in the torques, never listed
        Map<Integer, Integer> board = new TreeMap<Integer, Integer>();
        board.put(-4, 3);
        int mover = 0;
        for (int move = 0; ; move++) {
            String phase = move < 2 * WEIGHTS_EACH ? "ADD" : "REMOVE";
            StringBuilder state = new StringBuilder(phase + "|");
            for (Map.Entry<Integer, Integer> entry : board.entrySet()) {
                state.append(entry.getValue()).append(',').append(entry.getKey()).append(' ');
            }
            out[mover].println(state.toString().trim());
            String reply = in[mover].readLine();
            if (reply == null) {
                System.out.println(tags[mover] + " left the game");
                break;
            }
            String[] parts = reply.trim().split(",");
            int weight = Integer.parseInt(parts[0]);
            int position = Integer.parseInt(parts[1]);
            if (phase.equals("ADD")) {
                board.put(position, weight);
            } else {
                board.remove(position);
            }
            System.out.println(tags[mover] + ": " + phase + " " + weight + " at " + position);

            // torques about the supports at -3 and -1, the board's own weight included
            int left = 3 * (-3 - 0);
            int right = 3 * (0 + 1);
            for (Map.Entry<Integer, Integer> entry : board.entrySet()) {
                left += entry.getValue() * (-3 - entry.getKey());
                right += entry.getValue() * (entry.getKey() + 1);
            }
            if (left > 0 || right > 0) {
                System.out.println("The board tipped (left torque " + left + ", right torque " + right
                        + "): " + tags[mover] + " loses, " + tags[1 - mover] + " wins");
                break;
            }
            mover = 1 - mover;
        }
        for (int i = 0; i < 2; i++) {
            out[i].println("Bye");
            sockets[i].close();
        }
        server.close();
    }
}
