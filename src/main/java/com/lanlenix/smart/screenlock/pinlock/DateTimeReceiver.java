/*
 * A RelativeLayout that inflates the slider view and shows the current time and date. During
 * construction it styles both text views with an asset typeface, registers a TimeChangeReceiver
 * for the system's per-minute time tick, and fills the texts right away.
 */
package com.lanlenix.smart.screenlock.pinlock;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DateTimeReceiver extends RelativeLayout {

    /**
     * The context and the receiver are static, so each new instance replaces the previous ones,
     * and only the newest receiver stays reachable here.
     */
    private static Context context;
    public static TimeChangeReceiver timeChangeReceiver;
    private TextView tvTime, tvDate;

    public DateTimeReceiver(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DateTimeReceiver(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {

        View view = View.inflate(getContext(), R.layout.slider_view, null);
        addView(view);

        tvTime = findViewById(R.id.tvTime);
        tvDate = findViewById(R.id.tvDate);

        timeDate();
    }

    private void timeDate() {
        // Text sizes are in scaled pixels: 60 for the time and 30 for the date.
        Typeface type = Typeface.createFromAsset(context.getAssets(),
                "HelveticaNeue-Thin.otf");
        tvTime.setTypeface(type);
        tvTime.setTextSize(60);
        tvDate.setTypeface(type);
        tvDate.setTextSize(30);

        IntentFilter timeChangedFilter = new IntentFilter();
        timeChangedFilter.addAction(Intent.ACTION_TIME_TICK);

        timeChangeReceiver = new TimeChangeReceiver(tvTime, tvDate);
        // Time ticks reach only receivers registered at runtime, so registration happens in code.
        context.registerReceiver(timeChangeReceiver, timeChangedFilter);

        // Sets the texts now, because the first tick arrives only at the next minute boundary.
        new TimeAndDateSetter(tvTime, tvDate).setTimeAndDate();

    }

}
