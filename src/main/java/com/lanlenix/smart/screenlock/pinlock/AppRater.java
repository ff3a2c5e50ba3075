/*
 * Counts app launches and remembers when counting started, both in the private "apprater"
 * preferences, and shows a rating dialog once enough launches or days have passed. app_launched is
 * meant to run on each launch; it updates the counters through one editor and passes that same
 * editor to showRateDialog. The "never ask" button writes its flag through that editor, so later
 * launches stop early.
 */
package com.lanlenix.smart.screenlock.pinlock;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;

class AppRater {
    private final static int DAYS_UNTIL_PROMPT = 2;
    private final static int LAUNCHES_UNTIL_PROMPT = 4;
    /**
     * Holds the context from the most recent app_launched call; the store link reads the package
     * name from it.
     */
    private static Context ctx;

    public static void app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        ctx = mContext;
        // Once "dontshowagain" is set, launches are neither counted nor prompted.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);
        // A stored 0 means no start time yet, so the first counted launch records the current
        // time.
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }
        // The launch limit is checked first. With a limit of 4, the fourth counted launch shows
        // the dialog and resets the count to 0, so four more launches are needed. Otherwise, once
        // 2 days (2 × 86,400,000 = 172,800,000 ms) have passed since the stored time, that time is
        // reset to now and the dialog is shown, which restarts the wait.
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            showRateDialog(mContext, editor);
            editor.putLong("launch_count", 0).commit();
        } else if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24
                * 60 * 60 * 1000)) {
            editor.putLong("date_firstlaunch", System.currentTimeMillis()).commit();
            showRateDialog(mContext, editor);
        }
        // This commit saves the count and start time on launches that reach neither branch.
        editor.commit();
    }

    /**
     * The dialog has no title and cannot be cancelled, so back or an outside touch does not close
     * it. Each of the three buttons dismisses it.
     */
    private static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog);
        Button btnLoveIt = dialog.findViewById(R.id.btnLoveIt);
        btnLoveIt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // ACTION_VIEW on the Play Store web address for this app's package.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                            + ctx.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                            + ctx.getPackageName())));
                }

                dialog.dismiss();
            }
        });

        Button btnNeverAsk = dialog.findViewById(R.id.btnNeverAsk);
        btnNeverAsk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is committed to the "apprater" file, so app_launched returns at once
                // from then on.
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }

                dialog.dismiss();
            }
        });

        Button btnRemindLater = dialog.findViewById(R.id.btnRemindLater);
        btnRemindLater.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This only dismisses the dialog; the counters, already reset when it was shown,
                // keep running.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
