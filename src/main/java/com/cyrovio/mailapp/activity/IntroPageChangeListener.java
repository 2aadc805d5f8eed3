/*
 * Tracks swipes on the intro ViewPager. onPageSelected records the page and moves the dot
 * indicator to it. onPageScrolled records the positions from the first two scroll callbacks of
 * each drag, so dragging while on the last page shows a welcome toast and completes the
 * introduction, and does so only once.
 */
package com.cyrovio.mailapp.activity;

import android.widget.Toast;

import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.StringRes;

class IntroPageChangeListener
  implements android.support.v4.view.ViewPager.OnPageChangeListener
{

  final ClientIntroducePage page;
  boolean welcomePending;

  public void onPageScrollStateChanged(int scrollState)
  {
    // State 0 is ViewPager's idle state, so the callback counter restarts for each new drag.
    if(scrollState == 0)
      page.scrollCount = 0;
  }

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    page.scrollCount++;
    if(page.scrollCount == 1)
      page.selectedPage = position;
    if(page.scrollCount == 2)
      page.pendingPage = position;
    // Example: with 3 pages, if the first two callbacks both report position 2, that matches
    // size() - 1 = 2 and the welcome fires. welcomePending then flips to false, so later drags
    // skip it.
    if(page.selectedPage == page.pendingPage && page.selectedPage == page.pages.size() - 1 && welcomePending)
    {
      Toast.makeText(page.getApplicationContext(), page.getResources().getString(StringRes.introduce_welcome), Toast.LENGTH_SHORT).show();
      page.completeIntroduction();
      boolean flag;
      if(welcomePending)
        flag = false;
      else
        flag = true;
      welcomePending = flag;
    }
  }

  public void onPageSelected(int position)
  {
    page.selectedPage = position;
    page.pendingPage = 0;
    for(int i = 0; i < page.pointViews.length; i++)
      if(i == position)
        page.pointViews[i].setBackgroundResource(DrawableRes.white_point);
      else
        page.pointViews[i].setBackgroundResource(DrawableRes.black_point);

  }

  IntroPageChangeListener(ClientIntroducePage page)
  {
    super();
    this.page = page;
    welcomePending = true;
  }
}
