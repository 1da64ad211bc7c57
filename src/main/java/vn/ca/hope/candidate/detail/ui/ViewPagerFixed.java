/*
 * ViewPager that catches IllegalArgumentException thrown while the base class handles touch
 * events.
 */
package vn.ca.hope.candidate.detail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerFixed extends ViewPager {
   public ViewPagerFixed(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public final boolean onInterceptTouchEvent(MotionEvent ev) {
      try {
         // Such an exception is swallowed and the event is reported as not intercepted.
         // onTouchEvent likewise reports it as not handled.
         return super.onInterceptTouchEvent(ev);
      } catch (IllegalArgumentException e) {
         return false;
      }
   }

   @Override
   public final boolean onTouchEvent(MotionEvent ev) {
      try {
         return super.onTouchEvent(ev);
      } catch (IllegalArgumentException e) {
         return false;
      }
   }
}
