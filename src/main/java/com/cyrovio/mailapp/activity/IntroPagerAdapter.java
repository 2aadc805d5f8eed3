/*
 * Serves a fixed list of views to the intro ViewPager. instantiateItem adds the view for a
 * position and returns that view as the page key, isViewFromObject matches keys by identity, and
 * destroyItem removes the view again.
 */
package com.cyrovio.mailapp.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import java.util.List;

class IntroPagerAdapter extends PagerAdapter
{
  final ClientIntroducePage page;
  private List<View> views;
  public IntroPagerAdapter(ClientIntroducePage page, List views)
  {
    super();
    this.page = page;
    this.views = views;
  }
  
  public void destroyItem(View container, int position, Object object)
  {
	  // Keys are normally the views themselves. Otherwise the view is looked up in the page's
	  // pages list, and if that list is null or too short the user is told to restart and the page
	  // finishes.
	  if(object instanceof View){
		  ((ViewPager) container).removeView((View)object);
	  } else {
		  if (page.pages != null && position < page.pages.size()) {
			  ((ViewPager) container).removeView(page.pages.get(position));
		  } else {
			  Toast.makeText(page, "请重新启动客户端...", Toast.LENGTH_SHORT).show();
			  page.finish();
		  }
	  }
  }

  public void finishUpdate(View container)
  {
  }

  public int getCount()
  {
    return views.size();
  }

  public Object instantiateItem(View container, int position)
  {
    ((ViewPager)container).addView(views.get(position), 0);
    return views.get(position);
  }

  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }

  public void restoreState(Parcelable state, ClassLoader loader)
  {
  }

  /**
   * No pager state is saved, so restoreState has nothing to restore.
   */
  public Parcelable saveState()
  {
    return null;
  }

  public void startUpdate(View container)
  {
  }
}
