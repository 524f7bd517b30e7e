// Stands in for a host program that calls NotippingAutoPlayer directly, without the game's server:
// it asks for a move and a hint in each phase and prints the answers.
// After the build: java -cp "target/classes:target/lib/*" examples/DirectPlay.java

import callaLio.NotippingAutoPlayer;

public class DirectPlay {
    public static void main(String[] args) {
        // moves first, with one second per move for the game-graph search
        NotippingAutoPlayer player = new NotippingAutoPlayer(1, 1);
        player.start();
        // Each state is the phase, a bar, then space-separated "weight,position" pairs; the ADD
        // state holds only the starting 3 at -4.
        String[] states = {"ADD|3,-4", "REMOVE|4,-9 3,-4 6,-2 6,1 1,10"};
        for (String state : states) {
            System.out.println("Hint for " + state + ": " + player.getHint(state));
            System.out.println("Move for " + state + ": " + player.getMove(state));
        }
    }
}
