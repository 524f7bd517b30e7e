/*
 * Keeps the board's two support torques, updates them as weights are placed or lifted, and turns
 * them into per-location weight limits. update_torque adds each placement's moment about the left
 * and right supports. weight_bounds gives the removal-phase limits and addition_weight_bounds the
 * addition-phase ones, both rebuilt from the current torques on every call. equals and hashCode
 * compare both torques, so instances can key the map in WeightBoundsTable.
 */
package callaLio;

public class Torques
{
	public 	Torques(Torques other) {
		this(other.LeftTorque, other.RightTorque);
	}
	public 	Torques(int lt, int rt) {
        LeftTorque = lt;
        RightTorque = rt;
	}
	public boolean equals(Object other) {
	    Torques t = (Torques)other;
	    if ((t.LeftTorque == this.LeftTorque) && (t.RightTorque == this.RightTorque))
	        return true;
	    else
	        return false;
	}

    /**
     * Equal torque pairs give equal XOR values, so hashCode stays consistent with equals for
     * HashMap use.
     */
    public int hashCode() {
        return LeftTorque ^ RightTorque;
    }
	
	public WeightBounds wb_lookup()
	{
		return this.weight_bounds();
	}

	public WeightBounds addition_wb_lookup()
	{
		return this.addition_weight_bounds();
	}

	// torques are taken about the supports at -3 (left) and -1 (right)
	public void update_torque (weightPlacement newWeight) {
		// Weight 2 at location 4 adds 2*(LEFTSUPPORT-4) to LeftTorque and 2*(4-RIGHTSUPPORT) to
		// RightTorque. A placement with a negative weight subtracts exactly what the positive one
		// added, which remove_weight relies on.
		this.LeftTorque += (newWeight.weight * (Board.LEFTSUPPORT - newWeight.location));
		this.RightTorque += (newWeight.weight * (newWeight.location - Board.RIGHTSUPPORT));
	}

	public WeightBounds weight_bounds() {
		WeightBounds wb = new WeightBounds();
		for (Integer wpos = -Board.BOARDRADIUS; wpos <= Board.LEFTSUPPORT; wpos++) {
			// Integer division rounds the limit down: for example, |RightTorque| 9 at distance 4
			// gives 2. Later loops use put, so a location written twice keeps the last value.
			wb.for_position.put(wpos, ((Math.abs(this.RightTorque)) / (Board.RIGHTSUPPORT - wpos)));
		}
		for (Integer wpos = -2; wpos < Board.RIGHTSUPPORT; wpos++) {
			wb.for_position.put(wpos, (Math.min(((Math.abs(this.RightTorque))/(Board.RIGHTSUPPORT - wpos)), ((Math.abs(this.LeftTorque))/(wpos - Board.LEFTSUPPORT)))));
		}
		for (Integer wpos = Board.RIGHTSUPPORT; wpos <= Board.BOARDRADIUS; wpos++) {
			wb.for_position.put(wpos, ((Math.abs(this.LeftTorque)) / (wpos - Board.LEFTSUPPORT)));
		}
		return wb;
	}

	public WeightBounds addition_weight_bounds() {
		WeightBounds wb = new WeightBounds();
		for (Integer wpos = -Board.BOARDRADIUS; wpos < Board.LEFTSUPPORT; wpos++) {
			wb.for_position.put(wpos, ((Math.abs(this.LeftTorque)) / (Board.LEFTSUPPORT - wpos)));
		}
		for (Integer wpos = Board.LEFTSUPPORT; wpos <= Board.RIGHTSUPPORT; wpos++) {
			// Locations from one support to the other get no real limit here.
			wb.for_position.put(wpos, Constants.MAXINT);
		}
		for (Integer wpos = 0; wpos <= Board.BOARDRADIUS; wpos++) {
			wb.for_position.put(wpos, ((Math.abs(this.RightTorque)) / (wpos - Board.RIGHTSUPPORT)));
		}
		return wb;
	}

	public void display() {
        System.out.print("Left Torque: ");
        System.out.print(this.LeftTorque);
        System.out.print(", Right Torque: ");
        System.out.println(this.RightTorque);
    }
	
	protected int LeftTorque;
	protected int RightTorque;
}
