/*
 * Base FragmentActivity for the app's screens. Before the framework create step it applies the
 * app's chosen language to resources; it then builds date and time formats, wires a swipe detector
 * and restores the active account when the system recreates the screen. Each pause and resume
 * reports the page to the Umeng and UmsAgent analytics agents, with NetStat reporting only when
 * its feature flag is on. On resume, a screen whose application is in background mode finishes
 * itself; otherwise it refreshes its formats and may open the gesture-password screen.
 * onSaveInstanceState and restoreAppState pass the active account through the saved Bundle.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import com.cyrovio.mailapp.FeatureFlags;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.gesturelock.GesturePasswordStore;
import com.cyrovio.mailapp.gesturelock.SetGesturePasswordActivity;
import com.cn21.android.util.CloudClient;
import com.eshore.network.stat.NetStat;
import com.fsck.k9.helper.DateFormatHelper;
import com.fsck.k9.helper.PasswordHelper;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.text.DateFormat;
import java.util.Locale;

public class K9Activity extends FragmentActivity {
    private GestureDetector gestureDetector;
    /**
     * Created lazily by getUtilHelper and stays null until something asks for it; released in
     * onPause when the activity is finishing and in onDestroy.
     */
    private CloudClient utilHelper;

    /**
     * Rebuilt by initFormats both in initActivity and on each resume that does not finish the
     * screen, so a changed system date or time setting is picked up when the user returns.
     */
    private DateFormat dateFormat;
    private DateFormat timeFormat;

    protected ScrollView scrollView;

    protected void onPrepareLayout()
    {

    }

    protected void onPostLayout()
    {

    }

    private void initFormats() {
        dateFormat = DateFormatHelper.getDateFormat(this);
        timeFormat = android.text.format.DateFormat.getTimeFormat(this);
    }

    /**
     * Turns a language code into a Locale and pushes it into this context's resources. A null or
     * empty code falls back to the device default. A five-character code with '_' at index 2 is
     * split, e.g. "zh_CN" gives new Locale("zh", "CN"), with the first two characters as the
     * language argument and the last two as the country. Any other string, such as "en", becomes a
     * language-only Locale.
     */
    public static void setLocale(Context context, String language) {
        Locale locale = null;
        if(language == null || language.equals(""))
        {
            locale = Locale.getDefault();
        }
        else
        {
            if(language.length() == 5 && language.charAt(2) == '_')
            {
                String country = language.substring(0,2);
                String variant = language.substring(3);
                locale = new Locale(country, variant);
            }
            else
            {
                locale = new Locale(language);
            }
        }
        // The fresh Configuration carries only the locale and is applied together with the current
        // display metrics.
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config,
                context.getResources().getDisplayMetrics());
    }

    protected void restoreAppState(Bundle savedInstanceState) {
        ((MailCorpApp)getApplication()).restoreActiveAccount(savedInstanceState);
    }

    /**
     * Does the work normally done in onCreate. The locale goes in before super.onCreate so the
     * screen is built with the chosen language; formats, the swipe detector and the analytics
     * agents follow. The warning is suppressed for the deprecated single-argument GestureDetector
     * constructor.
     */
    @SuppressWarnings("deprecation")
    public void initActivity(Bundle savedInstanceState, boolean doCrashCheck)
    {
        String lang = MailCorpApp.getLanguage();
        setLocale(this, lang);
        super.onCreate(savedInstanceState);
        initFormats();
        // Swipe
        // listener
        gestureDetector = new GestureDetector(new SwipeGestureListener(K9Activity.this));

        MobclickAgent.setDebugMode(false);
        MobclickAgent.onError(this);
        UmsAgent.a(this, com.cyrovio.mailapp.util.ServerSetting.url("http://203.0.113.10/stats"));

    }

    /**
     * Writes the static MailCorpApp.serviceActive flag, so the value is shared by every screen;
     * onResume reads it back through getAppFlag when deciding whether the gesture lock opens.
     */
    protected void setAppFlag(boolean noPush)
    {
        MailCorpApp.serviceActive = noPush;
    }

    protected boolean getAppFlag(){
        return MailCorpApp.serviceActive;
    }

    /**
     * Moves the view from its own place to one full parent width to the left (0 to -1 of the
     * parent's width), with no vertical movement.
     */
    protected Animation createSlideInAnimation() {
        return createSlideAnimation(0.0F, -1.0F);
    }

    /**
     * Both x values are fractions of the parent's width. The slide lasts 125 ms and speeds up as
     * it goes, and fillBefore applies the start position before the animation begins.
     */
    private Animation createSlideAnimation(float fromX, float toX) {
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                fromX, Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT,
                0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);

        slide.setDuration(125L);
        slide.setFillBefore(true);
        slide.setInterpolator(new AccelerateInterpolator());
        return slide;
    }

    /**
     * The no-title feature is requested before initActivity because window features must be set
     * before content is added. The saved account is restored only when the system is recreating
     * the screen.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initActivity(savedInstanceState, true);
        if (savedInstanceState != null)
        {
            restoreAppState(savedInstanceState);
        }
    }

    /**
     * Normal dispatch runs first, then every event also goes to the swipe detector, and the
     * detector's result is what this method returns.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(utilHelper != null)
            utilHelper.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding the keyboard is best effort: with no focused view, getCurrentFocus returns null,
        // and the resulting exception is swallowed along with any other.
        try
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        catch (Exception localException)
        {
        }

        // Releases the helper only when the activity is going away, not on an ordinary pause.
        if((utilHelper != null) && isFinishing())
        {
            utilHelper.release();
        }

        //for Umeng analyse
        MobclickAgent.onPause(this);

        UmsAgent.onPause(this);

        // NetStat page reporting runs only when its feature flag is enabled; onResume checks the
        // same flag.
        if (FeatureFlags.isNetStatEnabled()) {
            NetStat.onPausePage("189Activity");
        }

    }

    @Override
    public void onResume()
    {
        if (FeatureFlags.isNetStatEnabled()) {
            NetStat.onResumePage();
        }
        super.onResume();

        //for Umeng analyse
        MobclickAgent.onResume(this);

        UmsAgent.onResume(this);


        MailCorpApp app = ((MailCorpApp)getApplication());
        // In background mode the screen closes itself on resume and, with NetStat enabled, ends
        // the NetStat session.
        if (app != null && app.isBackgroundMode())
        {
            finish();

            if (FeatureFlags.isNetStatEnabled()) {
                NetStat.exit();
            }
        }
        else
        {
            // Reloads the formats in case the system date or time setting changed while paused,
            // then sets the shared static startup flag.
            initFormats();
            MailCorpApp.startupDone = true;

            //check gesturePassword show in gesture_track_show
            if(!PasswordHelper.isPasswordEmpty(GesturePasswordStore.getPassword(K9Activity.this)) && getAppFlag() ) {
                // The gesture-password screen opens only when a gesture password is stored and the
                // shared service flag is true.
                SetGesturePasswordActivity.start(this, false, false, true,MailCorpApp.gestureTrackShow);
            }
        }
    }

    /**
     * Creates the CloudClient on the first call and returns that same instance afterwards.
     */
    public CloudClient getUtilHelper()
    {
        if(utilHelper == null)
        {
            utilHelper = new CloudClient();
        }
        return utilHelper;
    }

    /** getUtilHelper under the name many screens call it by. */
    public CloudClient getCloudClient() { return getUtilHelper(); }

    //for recovering the state of user switching.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The active account is written into the Bundle after the framework's own state, and
        // restoreAppState reads it back when the activity is recreated.
        super.onSaveInstanceState(outState);
        ((MailCorpApp)getApplication()).saveActiveAccount(outState);
    }
}
