/*
 * Sets twelve inherited point values and adds two line segments, constructed from (0, 8) and from
 * 4.
 */
package com.lanlenix.smart.screenlock.pinlock.forgotpassword;

public class BackAction extends Action {

	public BackAction() {
		points = new float[] { 0.21875f, 0.5f, 0.52f, 0.2f, 0.21875f, 0.5f, 0.82f, 0.5f, 0.21875f, 0.5f, 0.52f, 0.8f };

		lineSegments.add(new LineSegment(0, 8));
		lineSegments.add(new LineSegment(4));
	}

}
