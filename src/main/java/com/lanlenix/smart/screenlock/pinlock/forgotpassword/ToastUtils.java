/*
 * Shows short toasts centred on the screen, from either a string resource id or text. It uses the
 * application instance as its context, so no Activity is needed, but PinLockApplication.onCreate
 * must have run first.
 */
package com.lanlenix.smart.screenlock.pinlock.forgotpassword;

import android.view.Gravity;
import android.widget.Toast;

class ToastUtils {
   public static void showToast(int resId) {
      Toast toast = Toast.makeText(PinLockApplication.getInstance(), resId, Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
   }

   public static void showToast(CharSequence text) {
      Toast toast = Toast.makeText(PinLockApplication.getInstance(), text, Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
   }
}
