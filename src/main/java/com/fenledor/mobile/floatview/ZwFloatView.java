/*
 * Shows a draggable floating button in a popup over an activity, and a second popup menu that
 * opens when the button is tapped. One shared instance holds all the state. createFloatView stores
 * the activity, reads the screen size, shows the button popup and starts a 100 ms timer that
 * switches the button to an edge-docked background after 35 ticks. Touches stop the timer, drag
 * the button popup, snap it to the left or right edge on release and restart the timer; clicks
 * toggle the menu, which is placed from the recorded side and measured widths. floatViewHide,
 * floatViewShow and onDestroyFloatView pause, resume and reset this state.
 */
package com.fenledor.mobile.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.fenledor.mobile.util.GUtils;
import com.fenledor.mobile.util.ResourceUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ZwFloatView implements View.OnTouchListener, View.OnClickListener, ViewTreeObserver.OnPreDrawListener {


    private RelativeLayout mFloatLayout;
    private ImageButton mFloatView;
    private PopupWindow mPopupWindow;
    private PopupWindow mFirstPop;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; each move is measured from here.
     */
    private int lastX;
    private int lastY;
    /**
     * Popup position computed on each ACTION_MOVE; on ACTION_UP dy becomes mScreenY.
     */
    private int dx;
    private int dy;
    /**
     * Where the button was left after the last release: x is 0 on the left edge or mScreenWidth on
     * the right, and y is the last drag height.
     */
    private int mScreenX;
    private int mScreenY;
    /**
     * Measured button size, refreshed by onPreDraw on every draw pass; it stays 0 until the first
     * pass.
     */
    private int mFloatView_width;
    private int mFloatView_height;
    /**
     * Estimated menu width, set by popupWindows and used to place the menu when the button is
     * docked right.
     */
    private int mTotalWidth;

    private RadioGroup mRG_floatView_menu;
    private RadioButton mRbtnHomepage;
    private RadioButton mRbtnMSG;
    private RadioButton mRbtnGift;
    private RadioButton mRbtnDownload;
    private View parentView;
    /**
     * Edge the button is docked on; switched by floatViewWhereToGo and reset to left by
     * onDestroyFloatView.
     */
    private String mPosition = "left";
    private static ZwFloatView instance;
    /**
     * Set when the timer docks the button, so the next ACTION_DOWN restores the full background
     * and consumes that touch.
     */
    private boolean mIsFloatViewSmall;
    private static final String POSITION_LEFT = "left";
    private static final String POSITION_RIGHT = "right";
    private Timer mTimer;
    /**
     * Timer ticks since counting started; only cancelTimer resets it to 0.
     */
    private int mCnt;
    private Activity mActivity;

    /**
     * Lazily creates the single shared instance on the first call and returns that same object on
     * later calls.
     */
    public static ZwFloatView getInstance() {
        if (instance == null)
            instance = new ZwFloatView();
        return instance;
    }

    /**
     * The activity is kept for resources, the UI thread and measurement; calling again replaces it
     * and the popup, but reuses the inflated layout.
     */
    public void createFloatView(Activity activity) {
        mActivity = activity;
        // Screen size has to be known before the button is shown, because docking and menu
        // placement use it.
        initMeasure();
        inflaterLayout(mActivity);
    }

    private void initMeasure() {
        mScreenWidth = GUtils.getScreenWidth(mActivity);
        mScreenHeight = GUtils.getScreenHeight(mActivity);
    }

    private void inflaterLayout(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mFloatLayout == null) {
            // Inflated only once, with no parent; later calls show the same view tree through a
            // new popup.
            mFloatLayout = (RelativeLayout) inflater.inflate(ResourceUtil.getLayoutId(mActivity, "zw_floatwindow"), null, false);
        }

        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's first child is the anchor for both popups and is kept as parentView.
        View view = viewGroup.getChildAt(0);

        mFloatView = (ImageButton) mFloatLayout.findViewById(ResourceUtil.getId(activity, "img_floatwindows"));
        mFloatView.setOnTouchListener(this);
        mFloatView.setOnClickListener(this);

        ViewTreeObserver vto_img_floatView = mFloatView.getViewTreeObserver();
        vto_img_floatView.addOnPreDrawListener(this);
        // A popup still showing holds the reused layout: close it before the layout moves to the new one.
        if (mFirstPop != null && mFirstPop.isShowing()) {
            mFirstPop.dismiss();
        }
        // Gravity.LEFT at offset 0,0 puts the button on the left edge, which matches the initial
        // mPosition.
        mFirstPop = new PopupWindow(mFloatLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mFirstPop != null && !mFirstPop.isShowing()) {
            mFirstPop.showAtLocation(view, Gravity.LEFT, 0, 0);
        }
        parentView = view;

        // Starts the docking countdown for the newly shown button.
        startTimer();
    }

    private void startTimer() {
        // Cancelling the previous timer first keeps only one countdown running.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mCnt += 1;
                // With a 100 ms period and no initial delay, the 35th tick comes about 3.4 s after
                // start if nothing touches the button. The UI work is posted to the activity
                // because TimerTask runs on the timer's own thread.
                if (mCnt == 35) {
                    mIsFloatViewSmall = true;
                    mActivity.runOnUiThread(new Runnable() {
                        @SuppressLint("NewApi")
                        @Override
                        public void run() {
                            Resources resources = mActivity.getResources();
                            Drawable drawable;
                            if (mPosition == POSITION_LEFT) {
                                drawable = resources
                                        .getDrawable(ResourceUtil.getDrawableId(mActivity, "tw_toolbar_normalbtn_left"));
                                mFloatView.setBackground(drawable);
                            } else if (mPosition == POSITION_RIGHT) {
                                drawable = resources.getDrawable(
                                        ResourceUtil.getDrawableId(mActivity, "tw_toolbar_normalbtn_right"));
                                mFloatView.setBackground(drawable);
                            }
                            // Stopping here leaves the button docked until a touch or closing the
                            // menu restarts the countdown.
                            cancelTimer();
                        }
                    });
                }
            }
        }, 0, 100);
    }

    /**
     * Requires startTimer to have run at least once, because mTimer is used here without a null
     * check.
     */
    private void cancelTimer() {
        mTimer.cancel();
        mCnt = 0;
    }

    @Override
    public void onClick(View v) {
        // Only the button toggles the menu. Every other click comes from a menu radio button,
        // which hides the button and closes the menu.
        if (v == mFloatView) {
            initPopupWindow(parentView);
        } else {
            mFloatView.setVisibility(View.GONE);
            mPopupWindow.dismiss();
        }
    }

    /*
     * 初始化PopupWindow
     */
    private void initPopupWindow(View v) {
        // An open menu is closed and the countdown resumes. Otherwise the countdown stops, and a
        // fresh menu is built and shown.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            startTimer();
        } else {
            cancelTimer();
            popupWindows();
            whereFloatMenuShow(v);
        }
    }

    /*
     * 浮动菜单所在位置（左，右）
     */
    private void whereFloatMenuShow(View v) {
        Resources resources = mActivity.getResources();

        // The button's screen y decides how far up the menu is lifted from below the anchor. For
        // example, with screen height 1920 and button y 800, yoff is -1120.
        int v_XY[] = new int[2];
        mFloatView.getLocationOnScreen(v_XY);

        int v_XY_v[] = new int[2];
        v.getLocationOnScreen(v_XY_v);

        Drawable drawable;

        if (mPosition.equals(POSITION_LEFT)) {
            drawable = resources.getDrawable(0);
            mPopupWindow.setBackgroundDrawable(drawable);
            // The x offset is the button width plus a tenth of it, e.g. 120 + 12 = 132 px, which
            // leaves a small gap beside the button.
            mPopupWindow.showAsDropDown(v, mFloatView_width + mFloatView_width / 10, -(mScreenHeight - v_XY[1]));
        } else if (mPosition.equals(POSITION_RIGHT)) {
            drawable = resources.getDrawable(0);
            mPopupWindow.setBackgroundDrawable(drawable);
            // On the right, the menu's x is the screen width minus the button width minus
            // mTotalWidth, e.g. 1080 - 120 - 400 = 560.
            mPopupWindow.showAsDropDown(v,
                    mScreenWidth - mFloatView_width - mTotalWidth,
                    -(mScreenHeight - v_XY[1]));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch stops the docking countdown; ACTION_UP restarts it when no menu is open.
        cancelTimer();
        if (v == mFloatView) {
            return touchLayoutFloatView(v, event);
        }

        return false;
    }

    @Override
    public boolean onPreDraw() {
        // Returning true lets the draw go ahead after the sizes are recorded.
        mFloatView_width = mFloatView.getMeasuredWidth();
        mFloatView_height = mFloatView.getMeasuredHeight();
        return true;
    }

    @SuppressLint("NewApi")
    private boolean touchLayoutFloatView(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the popup itself moves, so coordinates relative
                // to the view would shift during a drag.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                // The first press on a docked button only restores its background. It returns true
                // so the gesture is consumed and not taken as a click.
                if (mIsFloatViewSmall) {
                    Resources resources = mActivity.getResources();
                    Drawable drawable = resources.getDrawable(0);
                    mFloatView.setBackground(drawable);
                    mIsFloatViewSmall = false;
                    return true;
                } else {
                    // Returning false leaves the gesture to the button's own handling, so a tap
                    // can still reach onClick.
                    return false;
                }
            case MotionEvent.ACTION_MOVE:
                // Dragging is frozen while the menu is open, so the menu stays beside the button.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    return false;
                }
                // The new position is the drag distance added to where the button was left, e.g.
                // down at x 100, now 160, mScreenX 0 gives dx 60.
                dx = (int) event.getRawX() - lastX + mScreenX;
                dy = (int) event.getRawY() - lastY + mScreenY;
                mFirstPop.update(dx, dy, -1, -1);
                break;
            case MotionEvent.ACTION_UP:
                // Only y is kept here; x is replaced by the edge that floatViewWhereToGo chooses.
                mScreenY = dy;
                floatViewWhereToGo(v, event);
                // This runs after floatViewWhereToGo has cancelled the timer, so the count
                // restarts from zero.
                if (mPopupWindow == null || !mPopupWindow.isShowing()) {
                    startTimer();
                }
                // Movement under 5 px on both axes counts as a tap, and returning false lets it
                // reach onClick. A larger move is consumed so that a drag does not open the menu.
                if (Math.abs((int) event.getRawX() - lastX) < 5 && Math.abs((int) event.getRawY() - lastY) < 5) {
                    return false;
                } else {
                    return true;
                }
        }
        return false;
    }

    private void popupWindows() {
        View view = LayoutInflater.from(mActivity.getApplicationContext()).inflate(0, null, false);
        view.setBackgroundColor(Color.TRANSPARENT);

        mRG_floatView_menu = (RadioGroup) view.findViewById(0);
        mRbtnHomepage = (RadioButton) view.findViewById(0);
        mRbtnMSG = (RadioButton) view.findViewById(0);
        mRbtnGift = (RadioButton) view.findViewById(0);
        mRbtnDownload = (RadioButton) view.findViewById(0);
        // Menu width estimate: the four buttons' widths plus side margins, scaled by 2.16. For
        // example, four buttons of 50 + 5 + 5 give 240 × 2.16 = 518 after truncation.
        mTotalWidth = (int) ((getViewWindowWidth(mRbtnHomepage) + getViewWindowWidth(mRbtnMSG)
                + getViewWindowWidth(mRbtnGift) + getViewWindowWidth(mRbtnDownload)) * 2.16);

        // The menu buttons share this class as their click listener, so onClick sends them to its
        // else branch.
        mRbtnHomepage.setOnClickListener(this);
        mRbtnMSG.setOnClickListener(this);
        mRbtnGift.setOnClickListener(this);
        mRbtnDownload.setOnClickListener(this);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int getViewWindowWidth(View view) {
        // The view's params must be LinearLayout params. A WRAP_CONTENT or MATCH_PARENT width adds
        // its negative constant to the sum.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        return params.width + params.leftMargin + params.rightMargin;
    }

    private void floatViewWhereToGo(View v, MotionEvent event) {
        int v_XY[] = new int[2];
        v.getLocationOnScreen(v_XY);

        // The side is chosen by whether the button's left edge is left of half the screen width,
        // e.g. 1080 >> 1 = 540.
        if (v_XY[0] < (mScreenWidth >> 1)) {
            mScreenX = 0;
            mPosition = POSITION_LEFT;
            // x is set to minus the release's raw x, pushing the popup left to the screen edge.
            mFirstPop.update(-(int) event.getRawX(), mScreenY, -1, -1);
        } else {
            mPosition = POSITION_RIGHT;
            mScreenX = mScreenWidth;
            // Setting x to the full screen width pushes the popup to the right edge.
            mFirstPop.update(mScreenWidth, mScreenY, -1, -1);
        }
        cancelTimer();
    }

    /**
     * Hides the button without dismissing its popup, so floatViewShow can bring it back at the
     * same position.
     */
    public void floatViewHide() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (mFloatView != null) {
            mFloatView.setVisibility(View.GONE);
            cancelTimer();
        }
    }

    public void floatViewShow() {
        if (mFloatView != null) {
            mFloatView.setVisibility(View.VISIBLE);
            startTimer();
        }
    }

    /**
     * Dismisses both popups and resets the drag state and side to left, so the next
     * createFloatView starts from the left edge. The shared instance and the inflated layout are
     * kept.
     */
    public void onDestroyFloatView() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (mFirstPop != null && mFirstPop.isShowing()) {
            mFirstPop.dismiss();
        }
        if (mTimer != null) {
            cancelTimer();
        }
        lastX = 0;
        lastY = 0;
        dx = 0;
        dy = 0;
        mScreenX = 0;
        mScreenY = 0;
        mPosition = POSITION_LEFT;
    }
}
