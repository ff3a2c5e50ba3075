/*
 * A Button whose background is a layered drawable that changes look with the button state. Pressed
 * and enabled, the layers are darkened with a color filter. Disabled, they are drawn partly
 * transparent. Otherwise they are drawn plain.
 */
package com.lanlenix.smart.screenlock.pinlock;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.widget.Button;

public class BgBtn extends Button {

    public BgBtn(Context context) {
        super(context);
    }

    public BgBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BgBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Wraps the given layers in the state-aware drawable below.
     */
    public void setBackgroundDrawable(Drawable[] layers) {
        super.setBackgroundDrawable(new SBgBtnBackgroundDrawable(layers));
    }

    class SBgBtnBackgroundDrawable extends LayerDrawable {

        /**
         * 100 out of 255 gives about 39% opacity when disabled.
         */
        final int alpha = 100;
        /**
         * Each RGB channel is multiplied by 0xCC/0xFF (about 80%) and then 1 is added, which
         * darkens the pressed look.
         */
        final ColorFilter colorFilter = new LightingColorFilter(0xFFCCCCCC,
                1);

        SBgBtnBackgroundDrawable(Drawable[] layers) {
            super(layers);
        }

        @Override
        public boolean isStateful() {
            // Returning true makes the framework call onStateChange when the button's state
            // changes.
            return true;
        }

        @Override
        protected boolean onStateChange(int[] states) {
            int length = states.length;

            invalidateSelf();
            boolean enabled = StateSet.stateSetMatches(new int[] {android.R.attr.state_enabled}, states);
            boolean pressed = StateSet.stateSetMatches(new int[] {android.R.attr.state_pressed}, states);

            // An empty state set leaves the filter and alpha as they were. mutate() keeps these
            // changes from reaching other drawables that share the same state.
            if (length > 0) {

                mutate();
                // Alpha is reset to fully opaque first, so only the disabled branch ends up
                // translucent.
                setAlpha(255);

                if (enabled && pressed) {
                    setColorFilter(colorFilter);
                } else if (!enabled) {
                    setColorFilter(null);
                    setAlpha(alpha);
                } else {
                    setColorFilter(null);
                }
            }
            return super.onStateChange(states);
        }
    }

}
