/*
 * Largest weight value; it is read by the rPhaseState constructor and changed by setMaxWeights.
 */
package callaLio;

public class WeightSet
{
	static public Integer MAXWEIGHT = 10;
}
