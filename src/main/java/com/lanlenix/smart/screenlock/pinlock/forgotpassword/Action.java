package com.lanlenix.smart.screenlock.pinlock.forgotpassword;

import java.util.ArrayList;
import java.util.List;

/**
 * An icon drawn as lines: x, y pairs between 0 and 1, and the segments that join them.
 */
public abstract class Action {
   protected float[] points;
   protected final List<LineSegment> lineSegments = new ArrayList<LineSegment>();
}
