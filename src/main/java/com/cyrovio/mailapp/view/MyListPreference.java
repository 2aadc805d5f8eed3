/*
 * Single-choice list setting that keeps its own copy of the selected value and persists it as a
 * string under the row's key in the app's default shared preferences. The constructor loads or
 * seeds that value and reads two custom unnamespaced attributes, for label visibility and icon
 * background. The dialog is primed from the stored copy, and on close the copy is refreshed from
 * the value and saved again.
 */
package com.cyrovio.mailapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.ViewIds;

/**
 * 下拉选择列表输入框
 *
 *
 */
public class MyListPreference extends ListPreference {

    private int backgroundResId = 0;
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;
    private String currentValue = "0";
    private boolean textVisible = false;

    public MyListPreference(Context context) {
        this(context, null);
    }

    public MyListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        preferences = context.getSharedPreferences(context.getPackageName()+"_preferences", Context.MODE_PRIVATE);
        editor = preferences.edit();
        if(attrs != null)
            currentValue = attrs.getAttributeValue("http://schemas.android.com/apk/res/android",
                    "defaultValue");
        textVisible = attrs != null && attrs.getAttributeBooleanValue(null, "txt_visiable", false);
        // A stored "-1" counts as absent, so the XML default is kept. Writing back ensures the key
        // exists.
        String tempValue = preferences.getString(getKey(), "-1");
        if(!"-1".equals(tempValue))
            currentValue = tempValue;
        editor.putString(getKey(), currentValue);
        editor.commit();
        // The icon falls back to list_down_blue when there are no attributes or the "background"
        // attribute is missing.
        backgroundResId = attrs == null ? DrawableRes.list_down_blue
                : attrs.getAttributeResourceValue(null, "background", DrawableRes.list_down_blue);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Shows the entry label matching the stored value, followed by a space.
        if(textVisible)
            ((TextView)view.findViewById(ViewIds.txt)).setText(
                    getEntries()[findIndexOfValue(currentValue)] + " ");
        ((ImageView)view.findViewById(ViewIds.right_icon)).setBackgroundResource(backgroundResId);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Read after super handles the result; a cancelled dialog leaves the value set in
        // onPrepareDialogBuilder, so the same string is saved again.
        currentValue = getValue();
        editor.putString(getKey(), currentValue);
        editor.commit();
        notifyChanged();
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // Sets the value before the builder is prepared, so the dialog's checked item matches
        // currentValue.
        setValue(currentValue);
        super.onPrepareDialogBuilder(builder);
    }
}
