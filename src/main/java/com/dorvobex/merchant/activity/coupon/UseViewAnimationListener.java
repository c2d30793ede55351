/*
 * Chains the stamp icon animation through three stages, using startAnimationNum on the use screen.
 * The end of stage 1 starts the shrink, and the end of stage 2 starts the return and handles the
 * use response if it is already in. The end of stage 3 resets the screen to idle.
 */
package com.dorvobex.merchant.activity.coupon;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorvobex.merchant.R;

class UseViewAnimationListener
  implements Animation.AnimationListener
{
  final CouponInfo_UseViewAcitivty activity;

  UseViewAnimationListener(CouponInfo_UseViewAcitivty activity)
  {
    this.activity = activity;
  }

  public void onAnimationStart(Animation animation)
  {
  }

  public void onAnimationEnd(Animation animation)
  {
    // Each new stage reuses the activity's shared listener, so this method runs again when that
    // stage ends. Other values, such as 0, do nothing.
    switch (activity.startAnimationNum)
    {
    case 1:
      Animation toSmall = AnimationUtils.loadAnimation(activity.activity, R.anim.scale_to_small);
      toSmall.setAnimationListener(activity.animListener);
      activity.iv_me_icon.startAnimation(toSmall);
      activity.startAnimationNum = 2;
      break;
    case 2:
      Animation toReturn = AnimationUtils.loadAnimation(activity.activity, R.anim.scale_to_return);
      toReturn.setAnimationListener(activity.animListener);
      activity.iv_me_icon.startAnimation(toReturn);
      activity.startAnimationNum = 3;
      // A response that arrived earlier is handled here. One that comes later is handled by
      // onHttpSuccess at once.
      if (activity.isFinishRequest)
        activity.handleUseResult();
      break;
    case 3:
      activity.startAnimationNum = 0;
      break;
    default:
      break;
    }
  }

  public void onAnimationRepeat(Animation animation)
  {
  }
}
