/*
 * Receives screen broadcasts while locking is enabled and starts MainActivity when the screen goes
 * off, so the lock is already up when the screen comes back on. Each broadcast also attaches one
 * shared call-state listener through ScreenLockService.doorservice. That listener drops the lock
 * during a call and brings it back afterwards. It works on the service's static fields, so it
 * needs the service to be running.
 */
package com.lanlenix.smart.screenlock.pinlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class ScreenStateReceiver extends BroadcastReceiver {
    private static PhoneStateListener callStateListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
        // Nothing is launched unless the "isActivate" preference is true, but the call-state
        // listener below is attached either way.
        if (sharedPreferences.getBoolean("isActivate", false)) {
            if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    Intent mIntent = new Intent(context, MainActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }
            }

            // Launched with FLAG_ACTIVITY_NEW_TASK because the receiver's context is not an
            // activity.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                Intent mIntent = new Intent(context, MainActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);

            }
        }
        try {
            // One listener is attached through the service's context; attaching it again on a
            // later broadcast only renews it. If the service is unavailable, the exception is
            // only logged.
            if (callStateListener == null) callStateListener = new StateListener();
            ((TelephonyManager) ScreenLockService.doorservice.getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    class StateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            try {

                // On ringing or an answered call, the lock sends a "com.lock.call" broadcast,
                // stops listening for screen events, marks the receiver unregistered and finishes
                // the lock activity so the call screen is reachable.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    ScreenLockService.doorservice.sendBroadcast(new Intent("com.lock.call"));
                    ScreenLockService.doorservice.unregisterReceiver(ScreenLockService.screenStateReceiver);
                    ScreenLockService.isReceiverRegistered = false;
                    MainActivity.activity.finish();

                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {

                    /**
                     * Get notification and remove lock
                     */
                    ScreenLockService.doorservice.sendBroadcast(new Intent("com.lock.call"));
                    ScreenLockService.doorservice.unregisterReceiver(ScreenLockService.screenStateReceiver);
                    ScreenLockService.isReceiverRegistered = false;

                    MainActivity.activity.finish();

                } else if (state == TelephonyManager.CALL_STATE_IDLE) {

                    // The flag makes idle act only once after a call: it re-registers the screen
                    // receiver with the service's filter and reopens the lock. Later idle reports
                    // change nothing until a call clears the flag again.
                    if (!ScreenLockService.isReceiverRegistered) {

                        ScreenLockService.doorservice.registerReceiver(ScreenLockService.screenStateReceiver,
                                ScreenLockService.filter);
                        ScreenLockService.isReceiverRegistered = true;

                        Intent mIntent = new Intent(ScreenLockService.doorservice, MainActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ScreenLockService.doorservice.startActivity(mIntent);

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onCallStateChanged(state, incomingNumber);
        }

    }
}
