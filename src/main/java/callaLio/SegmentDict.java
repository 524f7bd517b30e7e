package callaLio;

import java.util.Map;

/**
 * Dictionary of weight segments, mapping weights onto segments.
 */
public class SegmentDict
{
    /**
     * Keyed by weight, with one segment for each weight.
     */
    protected Map<Integer, WeightSegment> for_weight;
}
