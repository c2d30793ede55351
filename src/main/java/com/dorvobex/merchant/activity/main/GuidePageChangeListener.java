/*
 * Keeps the guide's three page-indicator dots in step with the ViewPager. When a page is selected,
 * the dot for that page gets the clicked drawable and the other two get the plain one.
 */
package com.dorvobex.merchant.activity.main;

import android.support.v4.view.ViewPager;

import com.dorvobex.merchant.R;

class GuidePageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final Guide_Activity activity;

  GuidePageChangeListener(Guide_Activity activity)
  {
    this.activity = activity;
  }

  /**
   * Scroll state and scroll offsets are ignored, so only a settled page selection changes the
   * dots.
   */
  @Override
  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int position)
  {
    switch (position)
    {
    // Any position outside 0 to 2 leaves all three dots as they were.
    default:
      return;
    case 0:
      this.activity.iv_guide_point_1.setImageResource(R.drawable.guide_point_click);
      this.activity.iv_guide_point_2.setImageResource(R.drawable.guide_point);
      this.activity.iv_guide_point_3.setImageResource(R.drawable.guide_point);
      return;
    case 1:
      this.activity.iv_guide_point_1.setImageResource(R.drawable.guide_point);
      this.activity.iv_guide_point_2.setImageResource(R.drawable.guide_point_click);
      this.activity.iv_guide_point_3.setImageResource(R.drawable.guide_point);
      return;
    // Case 2 falls out of the switch into the code below, which highlights the third dot.
    case 2:
    }
    this.activity.iv_guide_point_1.setImageResource(R.drawable.guide_point);
    this.activity.iv_guide_point_2.setImageResource(R.drawable.guide_point);
    this.activity.iv_guide_point_3.setImageResource(R.drawable.guide_point_click);
  }
}
