/*
 * Records whose turn a move belongs to; reverse swaps the owner, and a null owner stays null.
 */
package callaLio;

// a ply is either owned by mine or opponents

public class Ply {
    protected Ply.Ownership Whose;

    public static enum Ownership {
        Mine, Opponents
    }

    public Ply(Ownership w){
        Whose = w;
    }

    public Ply(Ply other) {
        this(other.Whose);
    }

    public void reverse() {
        if (this.Whose == Ply.Ownership.Mine)
            this.Whose = Ply.Ownership.Opponents;
        else if (this.Whose == Ply.Ownership.Opponents)
            this.Whose = Ply.Ownership.Mine;
    }
}
