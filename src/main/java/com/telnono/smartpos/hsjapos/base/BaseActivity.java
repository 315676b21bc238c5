/*
 * Base for the app's full-screen activities. onCreate drops the title bar and sets full-screen
 * flags. On all but three listed device models it also sets sticky immersive mode, then it
 * inflates the layout a subclass names through getLayoutId. Immersive mode is re-applied on every
 * focus change, a tap outside the focused text field hides the soft keyboard, and each resumed
 * activity is recorded for getCurrentActivity.
 */
package com.telnono.smartpos.hsjapos.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.telnono.smartpos.hsjapos.util.DeviceUtil;
import com.telnono.smartpos.hsjapos.util.InputUtils;

public abstract class BaseActivity extends Activity {

    private static Activity currentActivity;
    private String deviceModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, hence before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        deviceModel = DeviceUtil.getModel().trim();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        applyFullScreen();
        setContentView(getLayoutId());
    }

    /**
     * 应用程序内隐藏虚拟按键功能(非全局)
     */
    private void applyFullScreen() {
        // On these models, compared after trimming, the immersive flags are skipped and only the
        // FLAG_FULLSCREEN added in onCreate applies.
        if (("WTA902".equals(deviceModel))||("M102".equals(deviceModel))||("G200".equals(deviceModel))) {
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setStickFullScreen(getWindow().getDecorView());
    }

    /**
     * 当窗口获得或失去焦点时的回调函数
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, gained or lost, so the flags are set again whenever the
        // window regains focus.
        applyFullScreen();
    }

    /**
     * 设置常驻沉浸式全屏
     */
    public static void setStickFullScreen(View decorView) {
        // The new flags are ORed into the current ones, so flags already set on the decor view are
        // kept.
        decorView
                .setSystemUiVisibility(decorView.getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION//布局延伸到导航栏下
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN//布局延伸到状态栏下
                        | View.SYSTEM_UI_FLAG_FULLSCREEN//隐藏状态栏
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY//常驻，用户交互后不消失
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION//隐藏导航栏
                );
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only on a touch down does it hide the keyboard when the touch falls outside the focused
        // EditText, then it passes the event on normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (InputUtils.isOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other events go to the window's views first and reach onTouchEvent only if none of them
        // consumed the event.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // It is not cleared in onPause, so getCurrentActivity returns the last resumed activity
        // even after that activity pauses; before any resume it returns null.
        currentActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    public static Activity getCurrentActivity() {
        return currentActivity;
    }


    public abstract int getLayoutId();

    /**
     * onCreate here does not call these, so subclasses must call them themselves.
     */
    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

}
