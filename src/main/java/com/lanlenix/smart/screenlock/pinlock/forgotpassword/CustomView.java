/*
 * A RelativeLayout that switches its background between enabledBackgroundColor and a fixed light
 * grey whenever setEnabled is called. It also keeps forcing redraws while a view animation runs.
 * The animation flag is set in onAnimationStart, cleared in onAnimationEnd and read in onDraw.
 */
package com.lanlenix.smart.screenlock.pinlock.forgotpassword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomView extends RelativeLayout {
   /**
    * Stays 0 (transparent) until package code assigns it, and setEnabled(true) applies whatever
    * value is held here.
    */
   int enabledBackgroundColor;
   private final int disabledBackgroundColor = Color.parseColor("#E2E2E2");
   boolean pressed = false;
   private boolean animation = false;

   public CustomView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   protected void onAnimationEnd() {
      super.onAnimationEnd();
      // Cleared here so onDraw stops scheduling further frames once the animation is over.
      this.animation = false;
   }

   protected void onAnimationStart() {
      super.onAnimationStart();
      this.animation = true;
   }

   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Keep redrawing while an animation is running.
      if(this.animation) {
         this.invalidate();
      }

   }

   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      if(enabled) {
         this.setBackgroundColor(this.enabledBackgroundColor);
      } else {
         this.setBackgroundColor(this.disabledBackgroundColor);
      }

      this.invalidate();
   }
}
