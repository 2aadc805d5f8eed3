/*
 * A ListView with a pull-down header that starts a refresh and shows an ad picture for accounts
 * whose getCorpMail() is true. onTouchEvent follows a drag that begins on the first row through
 * DONE, PULL_TO_REFRESH and RELEASE_To_REFRESH, sizing the header to half the finger travel;
 * releasing in the release state enters REFRESHING, which shows the spinner, clears the cached ad,
 * requests a new ad and calls the data listener. finishRefreshing or cancelRefresh return to DONE,
 * where the header collapses at once or after the minimum refresh time. Pull handling runs only
 * after setOnGetDataListener, and the ad and refresh code read the account given to setAccount.
 */
package com.cyrovio.mailapp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn21.android.util.CloudClient;
import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.ImageFileCache;
import com.cn21.android.utils.JsonUtils;
import com.cyrovio.mailapp.CorpAccount;
import com.cyrovio.mailapp.DimenResources;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.corpmailapi.GamePlayApi;
import com.cyrovio.mailapp.corpmailapi.LogoFetchTask;
import com.cyrovio.mailapp.mailapi.GameApi;
import com.cyrovio.mailapp.mailapi.StartImageTask;
import com.cyrovio.mailapp.mailapi.model.AdPicture;
import com.fsck.k9.Account;
import com.fsck.k9.K9;

import java.io.File;

@SuppressLint("NewAPI")
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener 
{

    //最短刷新时间（毫秒）
    private final static int MIN_REFRESH_TIME = 3000;

    //自动收起下拉刷新界面的延时（毫秒）
    private final static int TIME_TO_HIDE = 5000;

    /**
     * Values for state: DONE at rest, PULL_TO_REFRESH while the drag is short of the threshold,
     * RELEASE_To_REFRESH past it, REFRESHING after release.
     */
    private final static int RELEASE_To_REFRESH = 2;
    private final static int PULL_TO_REFRESH = 1;
    private final static int REFRESHING = 3;
    private final static int DONE = 0;
    private final static int LOADING = 4;

    private LayoutInflater inflater;

    private FrameLayout headerView;

    RelativeLayout headerContainer;

    WebView adWebView;

    ImageView adImage;

    private View headerFloat;

    private LinearLayout searchTipsHeader;

    private LinearLayout searchBarLayout;

    private LinearLayout searchBarTipsView;

    public boolean enabled = true;

    TextView pullText;

    ImageView pullImage;

    ProgressBar pullProgress;

    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;

    /**
     * Set by onScroll and again at the start of each onTouchEvent; a pull can begin only when it
     * is 0.
     */
    private int firstVisibleItem;
    /**
     * True from the touch that starts a pull until ACTION_UP or resetPulling; touchStartY means
     * something only while this is set.
     */
    private boolean pulling;
    /**
     * Set on entering RELEASE_To_REFRESH so that falling back to PULL_TO_REFRESH plays the
     * flip-down animation once.
     */
    private boolean flipPending;
    /**
     * Gates all pull handling in onTouchEvent; only setOnGetDataListener sets it.
     */
    private boolean dataListenerSet;

    int state;
    private OnActionListener dataListener;
    private OnToggleListener touchingListener;
    private OnDoneListener loadingFinishListener;
    private View.OnClickListener searchClickListener;

    private int refreshingHeight;

    private int touchStartY;
    /**
     * Measured header height, never below the default dimension; it scales the collapse duration
     * and the ad fade.
     */
    private int headerHeight;
    /**
     * Starts equal to headerHeight and is raised to the maximum dimension when a web-page ad is
     * shown; setHeaderHeight uses it to position the web view.
     */
    private int currentHeaderHeight;
    /**
     * Half-drag distance at or past which a release triggers a refresh.
     */
    private int defaultHeaderHeight;
    /**
     * Upper limit on the header height while in RELEASE_To_REFRESH.
     */
    private int screenWidth;

    Context context;
    LinearLayout.LayoutParams headerLayoutParams;
    private RelativeLayout.LayoutParams adLayoutParams;

    //标记触发刷新时的系统时间 
    private long refreshStartTime;

    //是否正在刷新
    boolean refreshing;

    Account account;

    SharedPreferences prefs;

    private GameApi mailApi;

    private GamePlayApi corpApi;

    private StartImageTask mailService;

    private LogoFetchTask adTask;

    private ImageFileCache imageCache;

    private AdPicture adInfo;

    String adUrl;

    /**
     * Bound to the thread that constructs the view, so autoHideTask runs on that thread.
     */
    private final Handler mainHandler = new Handler();

    private AdPictureHandler adHandler;

    private CorpAdPictureHandler adLoadHandler;

    private String placeholder = "";

    //是否还需请求商务广告，请求一次后置为false
    boolean adRequested = true;

    //定时收起刷新view的任务
    private final Runnable autoHideTask = new Runnable()
    {
        // Clears refreshing before setting DONE so that updateRefreshState takes the collapse
        // branch instead of scheduling this task again.
        public void run()
        {
            refreshing = false;
            state = DONE;
            updateRefreshState();
        }
    };
    
    public PullToRefreshListView(Context context)
    {
        super(context);
        adHandler = new AdPictureHandler(this);
        adLoadHandler = new CorpAdPictureHandler(this);
        initView(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        adHandler = new AdPictureHandler(this);
        adLoadHandler = new CorpAdPictureHandler(this);
        initView(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        adHandler = new AdPictureHandler(this);
        adLoadHandler = new CorpAdPictureHandler(this);
        initView(context);
    }

    /**
     * Sets the header height and, when animate is true, fades the ad by how far newHeight is past
     * alpha_offset_height relative to headerHeight.
     */
    @SuppressLint("NewApi")
    void setHeaderHeight(int newHeight, boolean animate)
    {
        float newAlpha = 0;

        headerLayoutParams.height = newHeight;
        headerContainer.requestLayout();

        if (animate)
        {
            float base = context.getResources().getDimensionPixelSize(DimenResources.alpha_offset_height);
            // With base 40 and headerHeight 200, a height of 120 gives (120 - 40) / 160 = 0.5;
            // values below 0 are raised to 0 and above 1 lowered to 1.
            newAlpha = ((newHeight - base) * 1.0f / (headerHeight - base));

            if (newAlpha < 0.0f)
            {
                newAlpha = 0.0f;
            }
            else if (newAlpha > 1.0f)
            {
                newAlpha = 1.0f;
            }
        }
        else
        {
            newAlpha = 1.0f;
        }

        // Image ads only fade; the web-view branch also shifts the page up by half of the hidden
        // height while the header is shorter than currentHeaderHeight.
        if (adImage.getVisibility() == View.VISIBLE)
        {
            if (animate)
            {
                // View.setAlpha(float) does not exist on old platform versions, so the
                // NoSuchMethodError is caught and only logged.
                try
                {
                    adImage.setAlpha(newAlpha);
                }
                catch (java.lang.NoSuchMethodError nsme)
                {
                    nsme.printStackTrace();
                }
            }
        }
        else
        {
            // With currentHeaderHeight 300 and newHeight 100, topMargin is (100 - 300) / 2 = -100;
            // heights of 300 or more give 0.
            int actualHeight = (newHeight > currentHeaderHeight) ? currentHeaderHeight : newHeight;
            adLayoutParams.topMargin = (actualHeight - currentHeaderHeight) / 2;

            adWebView.requestLayout();

            if (animate)
            {
                try
                {
                    adWebView.setAlpha(newAlpha);
                }
                catch (java.lang.NoSuchMethodError nsme)
                {
                    nsme.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the arrow animations, inflates the pull header and the search header, fixes the pull
     * header's full height by measuring it, and starts with that header collapsed to height 0.
     */
    private void initView(Context context)
    {
        this.context = context;

        // The two 250 ms rotations about the image center mirror each other; setFillAfter keeps
        // the arrow turned after each ends.
        flipUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(250);
        flipDownAnimation.setFillAfter(true);

        setCacheColorHint(this.context.getResources().getColor(android.R.color.transparent));

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = (FrameLayout) inflater.inflate(LayoutIds.pull_to_refresh_header, null);
        headerContainer = (RelativeLayout) headerView.findViewById(ViewIds.header);

        adImage = (ImageView) headerView.findViewById(ViewIds.ad_image);
        adWebView = (WebView) headerView.findViewById(ViewIds.ad_web);
        headerFloat = headerView.findViewById(ViewIds.header_float);

        pullText = (TextView) headerView.findViewById(ViewIds.pull_to_refresh_text);
        pullImage = (ImageView) headerView.findViewById(ViewIds.pull_to_refresh_image);
        pullProgress = (ProgressBar) headerView.findViewById(ViewIds.pull_to_refresh_progress);

        // Measured before it is attached, with specs from measureView, because its height is
        // needed here before any layout pass.
        measureView(headerContainer);

        headerHeight = headerContainer.getMeasuredHeight();
        int defHeight = getResources().getDimensionPixelSize(DimenResources.pull_to_refresh_view_defalut_height);
        // Takes the larger of the measured and default heights: measured 80 with default 120 gives
        // 120.
        headerHeight = (headerHeight < defHeight) ? defHeight : headerHeight;
        defaultHeaderHeight = defHeight;

        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;

        refreshingHeight = getResources().getDimensionPixelSize(DimenResources.pull_to_refreshing_view_height);

        currentHeaderHeight = headerHeight;

        // Height 0 hides the pull header until a drag gives it a height.
        headerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
        headerContainer.setLayoutParams(headerLayoutParams);

        headerView.invalidate();

        // Added first and not selectable, so the pull header is row 0 and the search header
        // follows it.
        addHeaderView(headerView, null, false);

        searchTipsHeader = (LinearLayout) inflater.inflate(LayoutIds.search_bar_tips_layout, null);
        searchBarLayout = (LinearLayout)searchTipsHeader.findViewById(ViewIds.search_bar_layout);
        searchBarTipsView = (LinearLayout) searchTipsHeader.findViewById(ViewIds.search_bar_tips_view);

        // A spec of 0 is UNSPECIFIED with size 0, so the search bar reports its natural size.
        searchBarLayout.measure(0, 0);

        addHeaderView(searchTipsHeader, null, false);

        setOnScrollListener(this);

        state = DONE;
        dataListenerSet = false;

        prefs = com.fsck.k9.Preferences.getPreferences(this.context).getPreferences();

        // Keeps the web view's own params object so setHeaderHeight can change its top margin in
        // place.
        adLayoutParams = (RelativeLayout.LayoutParams) adWebView.getLayoutParams();

        adWebView.setBackgroundColor(0xfff0f0f0);
        AdWebViewClient webClient = new AdWebViewClient(this);
        adWebView.setWebViewClient(webClient);
    }

    /**
     * Width spec comes from the child's width param against a zero parent size; height is EXACTLY
     * for a positive fixed height, otherwise UNSPECIFIED so the child reports its natural height.
     */
    private void measureView(View child)
    {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null)
        {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0)
        {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        }
        else
        {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Shows the first view and hides the second as GONE; nothing changes when visibleTarget is
     * null, and views already in the wanted state are left untouched.
     */
    private void switchVisibility(View visibleTarget, View invisibleTarget)
    {
        if (visibleTarget != null)
        {
            if (visibleTarget.getVisibility() != View.VISIBLE)
                visibleTarget.setVisibility(View.VISIBLE);

            if (invisibleTarget != null)
            {
                if (invisibleTarget.getVisibility() == View.VISIBLE)
                    invisibleTarget.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks the header content at the start of each pull. For an account whose getCorpMail() is
     * true, a cached ad record in prefs selects a web view (type 1) or a scaled image (type 2); a
     * missing record or cached file falls back to the default picture and the ad_game_url string;
     * other accounts hide both views.
     */
    private void loadAdHeader()
    {
        //判断是否商务邮箱
        if ((account != null) && (((CorpAccount) account).getCorpMail()))
        {
            if (account == null)
            {
                adImage.setVisibility(View.GONE);
                adWebView.setVisibility(View.GONE);
            }
            else
            {
                String adPicture = context.getString(StringRes.ad_picture);
                if (imageCache == null)
                {
                    imageCache = new ImageFileCache(adPicture);
                }

                // The record is stored under the account uuid, a dot and the ad_picture string; an
                // empty result means nothing is cached.
                String infoJson = prefs.getString(account.getUuid() + "." + adPicture, "");
                if (!TextUtils.isEmpty(infoJson))
                {
                    adInfo = JsonUtils.fromJson(infoJson, AdPicture.class);
                    if (adInfo != null)
                    {
                        //从缓存获取广告图片
                        File imgBitmap = imageCache.getFile(adInfo.value, getFileCacheKey());
                        if (imgBitmap != null)
                        {
                            adUrl = adInfo.url;
                            if (adInfo.type == 1)
                            {
                                if (adWebView != null)
                                {
                                    currentHeaderHeight = context.getResources().getDimensionPixelSize(DimenResources.pull_to_refresh_view_max_height);
                                    switchVisibility(adWebView, adImage);
                                    adWebView.loadUrl("file://" + imgBitmap.getAbsolutePath());
                                }
                            }
                            else if (adInfo.type == 2)
                            {
                                if (adImage != null)
                                {
                                    switchVisibility(adImage, adWebView);
                                    Bitmap bp = BitmapFactory.decodeFile(imgBitmap.getPath());
                                    if (bp != null && !bp.isRecycled())
                                    {
                                        DisplayMetrics metrics = new DisplayMetrics();
                                        metrics = getResources().getDisplayMetrics();
                                        // Scales to screen width keeping the aspect ratio: a
                                        // 480x160 bitmap on a 1080 px screen gets scale 2.25 and
                                        // height 160 * 2.25 + 0.5 = 360.5, cut to 360.
                                        float scale = metrics.widthPixels * 1.0f / bp.getWidth();
                                        Bitmap nbit = Bitmap.createScaledBitmap(bp, metrics.widthPixels,
                                                (int) (bp.getHeight() * scale + 0.5), true);
                                        adImage.setImageBitmap(nbit);
                                    }
                                }
                            }
                        }
                        else if (adImage != null)
                        {
                            // The cached file is gone, so adInfo is cleared and adUrl takes the
                            // ad_game_url string.
                            adInfo = null;
                            adUrl = context.getString(StringRes.ad_game_url);
                            switchVisibility(adImage, adWebView);
                            adImage.setImageResource(DrawableRes.pull_default);
                        }
                    }
                }
                else if (adImage != null)
                {
                    adUrl = context.getString(StringRes.ad_game_url);
                    switchVisibility(adImage, adWebView);
                    adImage.setImageResource(DrawableRes.pull_default);
                }
            }
        }
        else
        {
            adImage.setVisibility(View.GONE);
            adWebView.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the current state to the header: DONE collapses it or schedules the collapse, the
     * two pull states set up the arrow, and REFRESHING hands over to startRefreshing.
     */
    private void updateRefreshState()
    {
        switch (state)
        {
            case DONE:
                if (refreshing)
                {
                    // Removing first leaves at most one pending autoHideTask.
                    mainHandler.removeCallbacks(autoHideTask);
                    // Finishing 1200 ms after the start posts autoHideTask with an 1800 ms delay;
                    // finishing 3000 ms or more after it posts with no delay.
                    long hideTime = System.currentTimeMillis() - refreshStartTime;
                    if (hideTime < MIN_REFRESH_TIME)
                    {
                        hideTime = MIN_REFRESH_TIME - hideTime;
                    }
                    else
                    {
                        hideTime = 0;
                    }
                    // While refreshing, the header stays open until MIN_REFRESH_TIME ms have
                    // passed since the refresh started, then collapses.
                    mainHandler.postDelayed(autoHideTask, hideTime);
                }
                else
                {
                    collapseHeader();
                }
                break;
            case PULL_TO_REFRESH:
                pullProgress.setVisibility(View.GONE);
                pullText.setVisibility(View.VISIBLE);
                pullImage.clearAnimation();
                pullImage.setVisibility(View.VISIBLE);
                // Only a return from RELEASE_To_REFRESH, marked by flipPending, plays the
                // flip-down; a new pull from DONE shows the arrow unrotated.
                if (flipPending)
                {
                    flipPending = false;
                    pullImage.clearAnimation();
                    pullImage.startAnimation(flipDownAnimation);
                }

                break;
            case RELEASE_To_REFRESH:
                pullImage.setVisibility(View.VISIBLE);
                pullProgress.setVisibility(View.GONE);
                pullText.setVisibility(View.VISIBLE);
                pullImage.clearAnimation();
                // Runs each time this state is applied; onTouchEvent applies it only on the
                // transition into it.
                pullImage.startAnimation(flipUpAnimation);
                break;
            case REFRESHING:
                startRefreshing();
                break;
        }

    }

    /**
     * Duration is proportional to the current height, 300 ms for a full headerHeight, so 100 px of
     * 200 takes 150 ms; the animation and its listener both receive this view.
     */
    final void collapseHeader()
    {
        Animation animation = new HeaderCollapseAnimation(this);
        animation.setDuration((int) ((300 * headerLayoutParams.height) / (headerHeight * 1.0f)));
        animation.setAnimationListener(new HeaderCollapseListener(this));
        headerContainer.startAnimation(animation);
    }

    /**
     * Requests a new ad for accounts whose getCorpMail() is true; adRequested is cleared before
     * the task starts, so later calls skip the request while it stays false.
     */
    private void loadAdData()
    {
        if (account != null)
        {
            String email = account.getEmail();
            if (((CorpAccount) account).getCorpMail())
            {
                if (adRequested == true)
                {
                    adRequested = false;
                    if (corpApi == null)
                    {
                        if (TextUtils.isEmpty(AccountUtils.getAliasEmail(context, email)))
                        {
                        }
                        // Created once and reused for the following requests.
                        corpApi = GamePlayApi.create();
                    }
                    adTask = new LogoFetchTask(new CloudClient(), context, getFileCacheKey(), corpApi, adLoadHandler, account);
                    // Runs on the background executor from the application object, with no
                    // arguments.
                    adTask.executeOnExecutor(((MailCorpApp) K9.app).getBackgroundExecutor(), new Void[0]);
                }
            }
        }
    }

    /**
     * The key is the decimal hashCode of the account's alias email, or of its plain email when
     * there is no alias; with no account set no hash is computed.
     */
    private String getFileCacheKey()
    {
        String skey = "";
        if (account != null)
        {
            String email = AccountUtils.getAliasEmail(context, account.getEmail());
            if (TextUtils.isEmpty(email))
            {
                email = account.getEmail();
            }
            skey = String.valueOf(email.hashCode());
        }
        return skey;
    }

    private void notifyLoadData()
    {
        if (dataListener != null)
        {
            dataListener.onTrigger();
        }
    }

    /**
     * Fixes the header at the refreshing height, swaps the arrow for the spinner, and records
     * refreshStartTime for the minimum display time; then it drops the cached ad image and its
     * prefs record before asking for a new ad.
     */
    public void startRefreshing()
    {
        refreshing = true;
        // Passing false leaves the ad alpha unchanged, while the web-view margin is still
        // recomputed for the new height.
        setHeaderHeight(context.getResources().getDimensionPixelSize(DimenResources.pull_to_refreshing_view_height), false);
        pullProgress.setVisibility(View.VISIBLE);
        pullImage.clearAnimation();
        pullImage.setVisibility(View.GONE);
        pullText.setText("收信中...");
        refreshStartTime = System.currentTimeMillis();
        if (imageCache != null)
        {
            imageCache.remove(getFileCacheKey());
        }
        if (prefs != null)
        {
            //清除广告缓存
            SharedPreferences.Editor edit = prefs.edit();
            edit.remove(account.getUuid() + "." + context.getString(StringRes.ad_picture));
            // commit writes synchronously, so the record is gone before loadAdData runs.
            edit.commit();
        }
        loadAdData();
    }

    /**
     * Requires setOnLoadingFinishListener to have been called. If refreshing is still true, DONE
     * keeps the header open until the minimum time has passed.
     */
    public void finishRefreshing()
    {
        loadingFinishListener.onDone();
        state = DONE;
        updateRefreshState();
    }

    /** Ends the refresh now: the header collapses without waiting. */
    public void cancelRefresh()
    {
        // Clearing refreshing before finishRefreshing sends updateRefreshState down the
        // immediate-collapse branch.
        mainHandler.removeCallbacks(autoHideTask);
        refreshing = false;
        finishRefreshing();
    }

    /**
     * Drops a pull in progress; state and the header height are left as they are.
     */
    public void resetPulling()
    {
        pulling = false;
        flipPending = false;
    }

    public OnToggleListener getOnListTouchingListener()
    {
        return touchingListener;
    }

    public void onScroll(AbsListView mListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Caches the first visible position; onTouchEvent also reads it directly.
        this.firstVisibleItem = firstVisibleItem;
    }

    public void onScrollStateChanged(AbsListView mListView, int scrollState)
    {
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        // With enabled false the list scrolls normally and no pull logic runs.
        if (!enabled)
        {
            return super.onTouchEvent(event);
        }
        firstVisibleItem = getFirstVisiblePosition();
        if (dataListenerSet)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    // A pull starts only with row 0, the pull header, on screen and no refresh
                    // running; loadAdHeader then prepares the ad for this drag.
                    if (firstVisibleItem == 0)
                    {
                        if (!pulling && !refreshing)
                        {
                            pulling = true;
                            touchStartY = (int) event.getY();
                            loadAdHeader();
                        }
                    }

                    break;

                case MotionEvent.ACTION_UP:
                    // touchingListener hears true on each move and false on release.
                    if (touchingListener != null)
                        touchingListener.onToggle(false);

                    if (state == DONE)
                    {
                        if ((searchBarTipsView.getVisibility() == View.VISIBLE))
                        {
                            int top = searchTipsHeader.getTop();
                            if ((top > 0) && (top < searchBarTipsView.getHeight()))
                            {
                            }
                        }

                    }
                    // These checks run in sequence on the updated state, so at most one fires per
                    // release: a short pull collapses, a pull past the threshold starts the
                    // refresh.
                    if (state == PULL_TO_REFRESH)
                    {
                        state = DONE;
                        updateRefreshState();
                    }
                    if (state == RELEASE_To_REFRESH)
                    {
                        // updateRefreshState runs before notifyLoadData so refreshing and
                        // refreshStartTime are set before loading starts.
                        state = REFRESHING;
                        updateRefreshState();
                        notifyLoadData();
                    }

                    pulling = false;
                    flipPending = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (touchingListener != null)
                        touchingListener.onToggle(true);

                    // The raw y position; the drag distance is its difference from touchStartY.
                    int offset = (int) (event.getY());
                    // A pull can also begin mid-move, once the list reaches its first row during
                    // the drag.
                    if (!pulling && firstVisibleItem == 0 && !refreshing)
                    {
                        pulling = true;
                        touchStartY = offset;
                    }

                    if (state == LOADING)
                    {
                        break;
                    }

                    if (state == REFRESHING)
                        break;
                    if (!pulling)
                        break;
                    if (refreshing)
                        break;

                    // 实际下拉距离为手指移动距离的一半
                    int curOffset = (offset - touchStartY) / 2;

                    if (state == RELEASE_To_REFRESH)
                    {
                        // Keeps the list at its top while the header stretches.
                        setSelection(0);

                        // Falls back to PULL_TO_REFRESH when the half drag drops below
                        // defaultHeaderHeight but still points down, or to DONE when the finger is
                        // at or above its start.
                        if ((curOffset < defaultHeaderHeight) && (offset - touchStartY > 0))
                        {
                            state = PULL_TO_REFRESH;
                            updateRefreshState();
                        }
                        else if ((offset - touchStartY) <= 0)
                        {
                            state = DONE;
                            updateRefreshState();
                        }
                    }

                    // Tested on the state as just updated, so a fall back from the release state
                    // is handled in the same event.
                    if (state == PULL_TO_REFRESH)
                    {
                        if (searchBarTipsView.getVisibility() == View.GONE)
                        {
                            // Shows the search bar layout when the tips view is GONE.
                            setSearchViewVisibility(View.VISIBLE);
                        }
                        setSelection(0);
                        // With defaultHeaderHeight 120, finger travel of 240 or more enters
                        // RELEASE_To_REFRESH and marks the arrow for a later flip back.
                        if (curOffset >= defaultHeaderHeight)
                        {
                            state = RELEASE_To_REFRESH;
                            flipPending = true;
                            updateRefreshState();
                        }
                        else if ((offset - touchStartY) <= 0)
                        {
                            state = DONE;
                            updateRefreshState();
                        }
                    }

                    if (state == DONE)
                    {
                        // 开始下拉
                        if ((offset - touchStartY) > 0)
                        {
                            state = PULL_TO_REFRESH;
                            updateRefreshState();
                        }
                    }
                    if (state == PULL_TO_REFRESH)
                    {
                        setHeaderHeight(curOffset, true);
                    }
                    // In the release state the header follows the drag only while the half drag is
                    // at most screenWidth; past that it keeps its last height.
                    if (state == RELEASE_To_REFRESH && curOffset <= screenWidth)
                    {
                        setHeaderHeight(curOffset, true);
                    }
                    break;

            }
        }
        // The event always reaches ListView as well, so the list still scrolls and handles clicks
        // during a pull.
        return super.onTouchEvent(event);
    }

    /**
     * Casts to CorpAccount, so the account must be one. The header click handler is attached only
     * when getCorpMail() is true, and a later account does not remove it.
     */
    public void setAccount(Account param)
    {
        this.account = param;
        if (((CorpAccount) this.account).getCorpMail())
        {
            headerFloat.setOnClickListener(new HeaderFloatClickListener(this));
        }
    }

    public void setAdapter(BaseAdapter adapter)
    {
        super.setAdapter(adapter);
    }

    /**
     * Also turns on pull handling in onTouchEvent; with a null listener it is still on, and
     * notifyLoadData skips the call.
     */
    public void setOnGetDataListener(OnActionListener l)
    {
        dataListener = l;
        dataListenerSet = true;
    }

    public void setOnListTouchingListener(OnToggleListener l)
    {
        touchingListener = l;
    }

    public void setOnLoadingFinishListener(OnDoneListener l)
    {
        loadingFinishListener = l;
    }

    /**
     * Attached to the tips view, not to the search bar layout.
     */
    public void setOnSearchClickListener(View.OnClickListener l)
    {
        searchClickListener = l;
        searchBarTipsView.setOnClickListener(searchClickListener);
    }

    /**
     * Changes only the search bar layout inside the second header.
     */
    public void setSearchViewVisibility(int paramInt)
    {
        searchBarLayout.setVisibility(paramInt);
    }

}
