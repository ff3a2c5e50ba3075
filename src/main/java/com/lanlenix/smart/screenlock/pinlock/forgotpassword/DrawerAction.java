/*
 * Sets the inherited points to six x,y pairs forming three rows at heights 0.293, 0.5 and 0.707.
 */
package com.lanlenix.smart.screenlock.pinlock.forgotpassword;

public class DrawerAction extends Action {
   public DrawerAction() {
      this.points = new float[]{0.1375F, 0.29299998F, 0.8625F, 0.29299998F, 0.1375F, 0.5F, 0.8625F, 0.5F, 0.1375F, 0.707F, 0.8625F, 0.707F};
   }
}
