/*
 * Sets the inherited points array to twelve fractions between 0 and 1, read as six x,y pairs, for
 * the close action.
 */
package com.lanlenix.smart.screenlock.pinlock.forgotpassword;

public class CloseAction extends Action {
   public CloseAction() {
      this.points = new float[]{0.239375F, 0.239375F, 0.760625F, 0.760625F, 0.239375F, 0.760625F, 0.760625F, 0.239375F, 0.239375F, 0.239375F, 0.760625F, 0.760625F};
   }
}
