/*
 * Home screen widget whose button sends an explicit broadcast with no action back to this
 * provider. onReceive treats such an intent as a button press: it opens SettingActivity in a new
 * task and reapplies the button views to every instance. System widget broadcasts carry an action,
 * so they skip that step and reach the base class, which dispatches them to onUpdate to attach the
 * same click intent.
 */
package com.lanlenix.smart.screenlock.pinlock;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class Widget extends AppWidgetProvider {

    @SuppressLint("WrongConstant")
    private void updateWidget(Context context) {
        Intent widgetIntent = new Intent(context, Widget.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, widgetIntent, 0);
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget_button_layout);
        views.setOnClickPendingIntent(R.id.widget_button, pendingIntent);

        Intent activity = new Intent(context, SettingActivity.class);
        // Starting an activity from a receiver's context requires a new task.
        activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(activity);


        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ComponentName widget = new ComponentName(context, getClass());
        // Updating by component name refreshes every placed instance of this widget, unlike
        // onUpdate, which only touches the ids it is given.
        manager.updateAppWidget(widget, views);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The button's broadcast is built without an action, so a null action marks a press. A
        // failure is printed rather than thrown, so the base class still receives the intent.
        if (intent.getAction() == null) {
            try {
                updateWidget(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intent widgetIntent = new Intent(context, Widget.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, widgetIntent, 0);
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget_button_layout);
        views.setOnClickPendingIntent(R.id.widget_button, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }


}
