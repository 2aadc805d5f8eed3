/*
 * Adds an inflated custom action bar over the root view of the preference list and pushes it down
 * by the status bar height with a top margin. That height is read by reflection from the
 * platform's internal dimension resources, so the bar sits below the status bar rather than under
 * it. The title and back button of that bar are looked up and kept in fields.
 */
package com.cyrovio.mailapp.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;

import java.lang.reflect.Field;

public class MyPreferenceActivity extends K9PreferenceActivity {

    private ImageButton backButton = null;
    private TextView titleView = null;

    /**
     * Loads the internal R$dimen class by name, reads its status_bar_height field as a resource
     * id, and turns that id into a pixel size. Any failure, such as a missing class or field, is
     * caught and leaves the result at 0.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Inflated with a null parent, so the layout params it needs are built and set by hand
        // below.
        RelativeLayout menubarLayout = (RelativeLayout) RelativeLayout.inflate(getApplicationContext(), LayoutIds.more_menu_actionbar, null);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.LEFT);
        // Keeps the bar out from under the status bar. When the reflective lookup fails, the
        // margin is 0 and the bar starts at the very top.
        layoutParams.topMargin = getStatusBarHeight();
        menubarLayout.setLayoutParams(layoutParams);

        titleView = (TextView) menubarLayout.findViewById(ViewIds.menu_more_title);
        backButton = (ImageButton) menubarLayout.findViewById(ViewIds.menu_morebar_back);
        
        ((ViewGroup)getListView().getRootView()).addView(menubarLayout);
    }
}
