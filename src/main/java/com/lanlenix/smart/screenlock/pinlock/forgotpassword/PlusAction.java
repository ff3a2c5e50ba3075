/*
 * Sets the inherited points to six x,y pairs along the vertical centre line, then the horizontal
 * one, then the vertical again.
 */
package com.lanlenix.smart.screenlock.pinlock.forgotpassword;

public class PlusAction extends Action {
   public PlusAction() {
      this.points = new float[]{0.5F, 0.20833331F, 0.5F, 0.7916667F, 0.20833333F, 0.5F, 0.7916667F, 0.5F, 0.5F, 0.20833331F, 0.5F, 0.7916667F};
   }
}
