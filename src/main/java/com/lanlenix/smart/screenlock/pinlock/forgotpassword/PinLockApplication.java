/*
 * Keeps static handles to the running Application and its default SharedPreferences, both set in
 * onCreate, and stores the secret answer in those preferences. The secret question is kept only as
 * an index through SharedPreferenceUtil and is turned into text through
 * SecretConfig.SECRETQUESTIONIDS. Other classes reach it through getInstance, which returns null
 * until onCreate has run.
 */
package com.lanlenix.smart.screenlock.pinlock.forgotpassword;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class PinLockApplication extends Application {
   private static boolean appIsInstance = false;
   private static PinLockApplication mContext;
   private static SharedPreferences sharedPreferences;
   public String secretQuestionString = "";

   public static PinLockApplication getInstance() {
      return mContext;
   }

   public String getSecretAnswerString() {
      // Returns null when onCreate has not yet loaded the preferences or when no answer has been
      // saved.
      String answer = null;
      if(sharedPreferences != null) {
         answer = sharedPreferences.getString("secretAnswer_1", null);
      }

      return answer;
   }

   public String getSecretQuestionString() {
      int questionId = SharedPreferenceUtil.readQuestionId();
      // -1 is readQuestionId's default for no saved question; any other value indexes
      // SECRETQUESTIONIDS to get a string resource id.
      return questionId == -1?null:this.getString(SecretConfig.SECRETQUESTIONIDS[questionId]);
   }

   public boolean isNeedSetSecret() {
      // Returns true for both null and empty answers, so a saved empty string still counts as
      // unset.
      return TextUtils.isEmpty(this.getSecretAnswerString());
   }

   public void onCreate() {
      super.onCreate();
      mContext = this;
      sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
      // The flag is written only when it is missing, so later launches find it already true.
      if(sharedPreferences.getBoolean("appIsInstance", false)) {
         appIsInstance = true;
      }

      this.getSecretAnswerString();
      if(!appIsInstance) {
         appIsInstance = true;
         sharedPreferences.edit().putBoolean("appIsInstance", true).commit();
      }

      // Installs a VM policy with no checks, which replaces any earlier VM policy.
      StrictMode.setVmPolicy((new StrictMode.VmPolicy.Builder()).build());
   }

   public boolean setSecretAnswerString(String answer) {
      boolean saved = false;
      if(sharedPreferences != null) {
         // commit writes synchronously and returns whether it succeeded; the result stays false if
         // the preferences are not loaded yet.
         saved = sharedPreferences.edit().putString("secretAnswer_1", answer).commit();
      }

      return saved;
   }

   public void setSecretQuestionString(int questionId) {
      SharedPreferenceUtil.editQuestionId(questionId);
   }
}
