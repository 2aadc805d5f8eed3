/*
 * Setting row that shows an integer with minus and plus buttons and stores it as an int in the
 * app's default shared preferences under the row's key. The constructor loads or seeds the stored
 * value; a bind looks up the text and buttons and wires both listeners to this object. Single taps
 * go through onClick, which persists and rebinds. Holding a finger and moving it goes through
 * onTouch, which repeats the step, persists and updates the text directly. The "tag" attribute
 * selects both the display format and the lower bound.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyrovio.mailapp.ViewIds;

/**
 * 计数器
 *
 *
 */
public class MyCounterPreference extends Preference implements View.OnClickListener, View.OnTouchListener{

    private int count = 0;
    private int minValue = 0;
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;
    /**
     * Chooses the display format and minimum; only "time" and "seal_number" are recognised.
     */
    private String tag = "time";
    private String key = null;
    private ImageButton cutButton = null;
    private ImageButton plusButton = null;
    private TextView counterText = null;
    /**
     * Time of the last step taken or of the press, used to throttle repeated steps in onTouch.
     */
    private long lastRepeatTime = 0;


    public MyCounterPreference(Context context) {
        this(context, null);
    }

    public MyCounterPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCounterPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(attrs != null){
            // android:defaultValue and android:key come from the platform namespace, while "tag"
            // is read without a namespace.
            count = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
                    "defaultValue", 0);
            key = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "key");
            tag = attrs.getAttributeValue(null , "tag");
        }

        // This is the same file the platform's default shared preferences use.
        preferences = context.getSharedPreferences(context.getPackageName()+"_preferences", Context.MODE_PRIVATE);
        editor = preferences.edit();

        // A stored -1 is treated as "nothing stored", so the XML default wins. The value is
        // written back either way, which guarantees the key exists after construction.
        int tempCount = preferences.getInt(key, -1);
        if(tempCount != -1)
            count = tempCount;
        editor.putInt(key, count);
        editor.commit();

        // Any other tag leaves minValue at 0.
        if("time".equals(tag))
            minValue = 0;
        else if ("seal_number".equals(tag))
            minValue = 10;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        counterText = (TextView)view.findViewById(ViewIds.counter);
        // For "time", a count of 0 gets its own label instead of the number followed by a unit.
        if("time".equals(tag)){
            if(count == 0)
                counterText.setText("\u4ece\u4e0d");
            else
                counterText.setText(count + "\u5206\u949f");
        }else if ("seal_number".equals(tag)){
            counterText.setText(count + "\u5c01");
        }
        cutButton = (ImageButton)view.findViewById(ViewIds.cut_btn);
        cutButton.setOnClickListener(this);
        cutButton.setOnTouchListener(this);
        plusButton = (ImageButton)view.findViewById(ViewIds.plus_btn);
        plusButton.setOnClickListener(this);
        plusButton.setOnTouchListener(this);

        // Disabling the minus button at the floor stops taps below minValue, for example count 10
        // with tag "seal_number".
        if(count <= minValue)
            cutButton.setClickable(false);
        else
            cutButton.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        if(v == cutButton){
            // Example with minValue 10: count 11 drops to 10 and minus becomes unclickable; at 10
            // nothing changes. Plus has no upper limit.
            if(count > minValue){
                -- count;
                cutButton.setClickable(true);
                if(count == minValue)
                    cutButton.setClickable(false);
            }else{
                cutButton.setClickable(false);
            }
        }else if (v == plusButton){
            ++ count;
            plusButton.setClickable(true);
        }
        editor.putInt(key, count);
        editor.commit();
        // notifyChanged rebinds the row, so onBindView refreshes the text and the minus button's
        // clickability.
        notifyChanged();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()){
        case MotionEvent.ACTION_DOWN:
            // Records the press time so the first repeat waits 100 ms. Returning false lets the
            // button still handle the press and produce its click on release.
            if(view == cutButton || view == plusButton){
                lastRepeatTime = System.currentTimeMillis();
                return false;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // repeat the step while the button is held, at most every 100 ms
            long currentTime = System.currentTimeMillis();
            // Example: pressed at 1000 ms, a move at 1050 is ignored, and a move at 1120 steps
            // once and resets the timer to 1120.
            if(currentTime - lastRepeatTime < 100)
                return false;
            lastRepeatTime = currentTime;
            if(view == cutButton){
                if(cutButton.isPressed()){
                    if(count > minValue){
                        -- count;
                        cutButton.setClickable(true);
                        if(count == minValue){
                            // Clearing the pressed state at the floor makes later move events skip
                            // the decrement branch.
                            cutButton.setPressed(false);
                            cutButton.setClickable(false);
                        }
                    }else{
                        cutButton.setPressed(false);
                        cutButton.setClickable(false);
                    }
                }
            }else if(view == plusButton){
                if(plusButton.isPressed()){
                    ++ count;
                    plusButton.setClickable(true);
                }
            }
            // Repeated steps update counterText directly without notifyChanged, so this formatting
            // must match onBindView's.
            editor.putInt(key, count);
            editor.commit();
            if("time".equals(tag)){
                if(count == 0)
                    counterText.setText("\u4ece\u4e0d");
                else
                    counterText.setText(count + "\u5206\u949f");
            }else if ("seal_number".equals(tag)){
                counterText.setText(count + "\u5c01");
            }
            break;
        }

        return false;
    }

    @Override
    public void setDefaultValue(Object defalut) {
        super.setDefaultValue(defalut);
        // The object must be an Integer; it replaces the count and is persisted immediately.
        count = (Integer) defalut;
        editor.putInt(key, count);
        editor.commit();
        notifyChanged();
    }

}
