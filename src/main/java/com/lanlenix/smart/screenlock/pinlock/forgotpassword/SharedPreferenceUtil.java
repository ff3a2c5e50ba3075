/*
 * Reads and writes the secret question index as an int in the private "drawwiz" preferences file.
 * This file is separate from the default preferences that hold the answer.
 */
package com.lanlenix.smart.screenlock.pinlock.forgotpassword;

import android.content.Context;

class SharedPreferenceUtil {
   private static final String DEFAULT_SETTING_PREFERENCE = "drawwiz";
   /**
    * Captured once when the class initialises, so this class must not be touched before
    * PinLockApplication.onCreate sets the instance.
    */
   private static final Context mContext = PinLockApplication.getInstance();

   public static void editQuestionId(int questionId) {
      putKeyInt("secretQuestionId_1", questionId);
   }

   private static int getKeyInt(String key, int defaultValue) {
      return mContext.getSharedPreferences(DEFAULT_SETTING_PREFERENCE, Context.MODE_PRIVATE).getInt(key, defaultValue);
   }

   private static void putKeyInt(String key, int value) {
      // apply saves asynchronously, unlike the commit used for the answer.
      mContext.getSharedPreferences(DEFAULT_SETTING_PREFERENCE, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
   }

   public static int readQuestionId() {
      return getKeyInt("secretQuestionId_1", -1);
   }
}
