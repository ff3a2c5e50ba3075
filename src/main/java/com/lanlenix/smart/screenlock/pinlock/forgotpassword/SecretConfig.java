/*
 * Shows one screen in two modes, chosen by the launching intent's "secretvalue" extra. In settings
 * mode the spinner lists every question in SECRETQUESTIONIDS, and the button stores the chosen
 * position and a non-empty trimmed answer through PinLockApplication. In answer mode the spinner
 * holds only the saved question, and the button compares the trimmed answer with the saved one. A
 * right answer sets the "openResetPassword" flag and opens SettingActivity, which the tests show
 * then starts a passcode reset.
 */
package com.lanlenix.smart.screenlock.pinlock.forgotpassword;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.lanlenix.smart.screenlock.pinlock.Constant;
import com.lanlenix.smart.screenlock.pinlock.R;
import com.lanlenix.smart.screenlock.pinlock.SettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * With "secretvalue" "DoorSettings" the user picks a secret question and saves its answer. With
 * any other value the saved question is asked, and the right answer opens a passcode reset.
 */
public class SecretConfig extends Activity {
   /**
    * Order matters: a question is saved as its position in this array, and that position is what
    * the spinner selects and what setSecretQuestionString receives.
    */
   public static final int[] SECRETQUESTIONIDS = {R.string.secret_question_pet, R.string.secret_question_city,
         R.string.secret_question_school, R.string.secret_question_friend};

   private Spinner questionSpinner;
   private EditText answerText;
   private boolean isSettings;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.secret_config);
      questionSpinner = findViewById(R.id.secret_question);
      answerText = findViewById(R.id.secret_answer);
      // A missing extra compares as not equal, so it leads to answer mode.
      isSettings = "DoorSettings".equals(getIntent().getStringExtra("secretvalue"));

      List<String> questions = new ArrayList<String>();
      if (isSettings) {
         for (int id : SECRETQUESTIONIDS) {
            questions.add(getString(id));
         }
      } else {
         questions.add(PinLockApplication.getInstance().getSecretQuestionString());
      }
      questionSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, questions));
      // Only settings mode restores the saved choice, and -1 means none is saved. In answer mode
      // the single item is already selected.
      int saved = SharedPreferenceUtil.readQuestionId();
      if (isSettings && saved != -1) {
         questionSpinner.setSelection(saved);
      }

      findViewById(R.id.secret_save).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Trimming turns an answer of only spaces into an empty string, which saveSecret
            // refuses.
            String answer = answerText.getText().toString().trim();
            if (isSettings) {
               saveSecret(answer);
            } else {
               checkAnswer(answer);
            }
         }
      });
   }

   private void saveSecret(String answer) {
      if (answer.isEmpty()) {
         ToastUtils.showToast(R.string.secret_answer_empty);
         return;
      }
      PinLockApplication application = PinLockApplication.getInstance();
      // The spinner position is stored, not its text; getSecretQuestionString later gives the text
      // back.
      application.setSecretQuestionString(questionSpinner.getSelectedItemPosition());
      application.setSecretAnswerString(answer);
      ToastUtils.showToast(R.string.secret_saved);
      finish();
   }

   /**
    * A right answer, case aside, makes SettingActivity open the passcode screen for a new passcode.
    */
   private void checkAnswer(String answer) {
      // The check ignores case on the trimmed text, so "paris" matches a saved "Paris".
      if (!answer.equalsIgnoreCase(PinLockApplication.getInstance().getSecretAnswerString())) {
         ToastUtils.showToast(R.string.secret_answer_wrong);
         return;
      }
      // commit writes synchronously, so the flag is already stored before SettingActivity starts.
      getSharedPreferences(Constant.SHARE_PREFERENCE, Context.MODE_PRIVATE).edit()
            .putBoolean("openResetPassword", true).commit();
      startActivity(new Intent(this, SettingActivity.class));
      finish();
   }
}
