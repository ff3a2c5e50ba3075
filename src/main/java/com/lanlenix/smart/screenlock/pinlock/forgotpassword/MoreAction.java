/*
 * Sets the inherited points to six x,y pairs, two per row at heights 0.25, 0.5 and 0.75, and
 * reports isPlus as true.
 */
package com.lanlenix.smart.screenlock.pinlock.forgotpassword;

public class MoreAction extends Action {
   public MoreAction() {
      this.points = new float[]{0.435F, 0.25F, 0.565F, 0.25F, 0.435F, 0.5F, 0.565F, 0.5F, 0.435F, 0.75F, 0.565F, 0.75F};
   }

   public boolean isPlus() {
      return true;
   }
}
