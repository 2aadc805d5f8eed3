/*
 * Custom checkbox setting row that draws its checked state as a background image on a right-side
 * icon view instead of relying only on the standard checkbox widget, refreshing that image
 * whenever the row is bound.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.ViewIds;

/**
 * 设置页勾选框自定义
 *
 *
 */
public class MyCheckBoxPreference extends CheckBoxPreference {

    public MyCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCheckBoxPreference(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Runs on every bind, so the icon tracks isChecked() after each toggle that rebinds the
        // row. The bound layout must contain a view with ViewIds.right_icon, or the cast result is
        // null and the next call throws.
        ImageView right_icon = (ImageView)view.findViewById(ViewIds.right_icon);
        if(this.isChecked()){
            right_icon.setBackgroundResource(DrawableRes.setting_check_on);
        }else{
            right_icon.setBackgroundResource(DrawableRes.setting_check_off);
        }
    }
}
