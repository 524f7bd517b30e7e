/*
 * A JGraphT edge that carries the ply it stands for.
 */
package callaLio;

import org.jgrapht.graph.DefaultEdge;

public class PlyEdge extends DefaultEdge
{
    protected Ply p;

    public PlyEdge(Ply p)
    {
        this.p = p;
    }

    public Ply getply()
    {
        return p;
    }
}
