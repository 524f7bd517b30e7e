package callaLio;

/**
 * A weight segment, given by its left and right endpoints.
 */
public class WeightSegment
{
    /**
     * Boxed, and null until assigned.
     */
    protected Integer left_endpoint;
    protected Integer right_endpoint;
}
