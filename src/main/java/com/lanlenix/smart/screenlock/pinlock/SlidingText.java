/*
 * Animates a shimmer across the slide_unlock string in a child TextView. A runnable rebuilds the
 * text every 150 ms with up to five coloured characters starting at a moving position, then
 * reschedules itself on a handler. Inflation starts the loop. A visibility change cancels it and
 * restarts it only when the view is visible, and detaching from the window cancels it. The thin
 * font is loaded once and shared by all instances.
 */
package com.lanlenix.smart.screenlock.pinlock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingText extends LinearLayout {
    private static Typeface typeface;

    private final Context context;

    private TextView slideUnlockView;
    /**
     * Index of the first band character. Starting at minus the band width lets the band slide in
     * from the left: at -4, only the last of the five spans, at -4+4=0, lands inside the text.
     */
    private int position = -SHIMMER_WIDTH;
    private static final int SHIMMER_WIDTH = 4;
    private final ShimmerRunnable animator = new ShimmerRunnable();
    boolean isAnimating = false;

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the view.
     */
    private final Handler handler = new Handler();

    public SlidingText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        slideUnlockView = findViewById(R.id.slide_unlock);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "HelveticaNeue-Thin.otf");
        }
        slideUnlockView.setTypeface(typeface);

        handler.post(animator);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Removing before posting keeps at most one pending runnable; two would each advance
        // position and double the speed.
        handler.removeCallbacks(animator);
        if (visibility == View.VISIBLE) {
            handler.post(animator);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the shimmer once the view leaves its window; attaching it again reposts it
        // through onVisibilityChanged.
        handler.removeCallbacks(animator);
        super.onDetachedFromWindow();
    }

    private final class ShimmerRunnable implements Runnable {

        @Override
        public final void run() {
            final String string = context.getString(R.string.slide_unlock);
            final int length = string.length();

            // edge cases
            if (position == length)
                position = -SHIMMER_WIDTH;

            SpannableString spannableString = new SpannableString(string);

            // Each span is set only when its character index lies inside the string. For length 12
            // at position -2, the first two checks fail, and characters 0, 1 and 2 get offsets 3,
            // 4 and 5.
            if (position >= 0 && position < length)
                spannableString.setSpan(new ForegroundColorSpan(alphaColor(1)), position, position + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (position >= -1 && position < length - 1)
                spannableString.setSpan(new ForegroundColorSpan(alphaColor(2)), position + 1, position + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (position >= -2 && position < length - 2)
                spannableString.setSpan(new ForegroundColorSpan(alphaColor(3)), position + 2, position + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (position >= -3 && position < length - 3)
                spannableString.setSpan(new ForegroundColorSpan(alphaColor(4)), position + 3, position + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (position >= -4 && position < length - 4)
                spannableString.setSpan(new ForegroundColorSpan(alphaColor(5)), position + 4, position + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            slideUnlockView.setText(spannableString);

            position += 1;
            // Reschedules itself, so the loop runs until removeCallbacks cancels it.
            handler.postDelayed(this, 150);
        }
    }

    /**
     * Offsets 2 and 4 get alpha 168, and offsets 1, 3 and 5 get full opacity, all in white, so the
     * band alternates bright and dimmer characters.
     */
    private static int alphaColor(int offset) {
        int alpha = (offset == 2 || offset == 4) ? 168 : 255;
        return Color.argb(alpha, 255, 255, 255);
    }

}
