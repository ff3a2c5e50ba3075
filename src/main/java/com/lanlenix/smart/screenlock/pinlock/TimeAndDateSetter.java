package com.lanlenix.smart.screenlock.pinlock;

import android.text.format.DateFormat;
import android.widget.TextView;

import java.util.Date;

/**
 * Writes the current time, in the device's 12 or 24 hour format, and the date into two views.
 */
class TimeAndDateSetter {
    private final TextView time, date;

    TimeAndDateSetter(TextView time, TextView date) {
        this.time = time;
        this.date = date;
    }

    void setTimeAndDate() {
        Date now = new Date();
        time.setText(DateFormat.getTimeFormat(time.getContext()).format(now));
        date.setText(DateFormat.format("EEEE, MMMM d", now));
    }
}
