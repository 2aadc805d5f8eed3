/*
 * Plain setting row that only adds a fixed arrow image as the background of its right-side icon
 * view on every bind, leaving click handling to the standard preference.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.ViewIds;

/**
 * 自定义设置项，右侧显示箭头图标
 *
 *
 */
public class MyPreference extends Preference {

    public MyPreference(Context context) {
        super(context);
    }

    public MyPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onBindView(View view) {
        // The bound layout must provide ViewIds.right_icon; the arrow drawable is set on each
        // bind.
        super.onBindView(view);
        ((ImageView)view.findViewById(ViewIds.right_icon)).setBackgroundResource(DrawableRes.list_arrow_blue);
    }
}
