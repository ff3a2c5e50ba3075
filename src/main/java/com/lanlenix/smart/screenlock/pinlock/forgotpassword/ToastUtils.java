package com.lanlenix.smart.screenlock.pinlock.forgotpassword;

import android.widget.Toast;

class ToastUtils {
   public static void showToast(int resId) {
      Toast toast = Toast.makeText(PinLockApplication.getInstance(), resId, 0);
      toast.setGravity(17, 0, 0);
      toast.show();
   }

   public static void showToast(CharSequence text) {
      Toast toast = Toast.makeText(PinLockApplication.getInstance(), text, 0);
      toast.setGravity(17, 0, 0);
      toast.show();
   }
}
