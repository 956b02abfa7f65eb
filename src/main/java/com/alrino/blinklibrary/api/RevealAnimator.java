/*
 * Loads a show and a hide AnimatorSet from animator resources and binds both to one view. The hide
 * set starts after hideDelay milliseconds and, if it ends without being cancelled, leaves the view
 * INVISIBLE.
 */
package com.alrino.blinklibrary.api;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

public class RevealAnimator
{
   public final View target;
   public float
           pivotXFraction, pivotYFraction;

   public AnimatorSet hideAnimator, showAnimator;

   public RevealAnimator(View target, int showAnimId, int hideAnimId, float pivotXFraction, float pivotYFraction, int hideDelay)
   {
      this.target = target;
      this.pivotXFraction = pivotXFraction;
      this.pivotYFraction = pivotYFraction;

      //loading animator
      hideAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(target.getContext(), hideAnimId);
      hideAnimator.setStartDelay(hideDelay);
      hideAnimator.setTarget(target);

      showAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(target.getContext(), showAnimId);
      showAnimator.setTarget(target);

      hideAnimator.addListener(new AnimatorListenerAdapter() {
         // onAnimationEnd also fires after a cancel, so this flag keeps a cancelled hide visible;
         // it is reset so the next run starts clear.
         public boolean cancelled;
         @Override
         public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            cancelled = true;
         }

         @Override
         public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (!cancelled)
            {
               target.setVisibility(View.INVISIBLE);
            }
            cancelled = false;
         }
      });

      updatePivot();
   }

   /**
    * Turns the pivot fractions into pixels from the measured size, so 0.5 on a 200 px wide view
    * gives pivot 100. Before measurement both sizes are 0, so this needs calling again after
    * layout.
    */
   public void updatePivot()
   {
      target.setPivotX(pivotXFraction * target.getMeasuredWidth());
      target.setPivotY(pivotYFraction * target.getMeasuredHeight());
   }
}
