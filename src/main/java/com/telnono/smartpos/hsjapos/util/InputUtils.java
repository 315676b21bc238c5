/*
 * Static helpers for touch, window and soft-keyboard handling: a hit test against an EditText's
 * window rectangle, immersive full-screen flags, a typed view lookup, and a way to keep the
 * on-screen keyboard from showing for an EditText. disableSoftKeyboard combines two private
 * helpers, one that stops the keyboard from opening on focus and one that hides it again on every
 * layout pass.
 */
package com.telnono.smartpos.hsjapos.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;

/**
 * 用于收集所有界面中有关键盘事件统一处理的代码
 *
 */
public class InputUtils {

    /**
     * Returns true only when v is an EditText and the touch lies outside its bounds; null or any
     * other view gives false. The bounds come from getLocationInWindow, so the event coordinates
     * must be relative to the same window. Edges count as outside: with left 100 and width 200, x
     * of 100 or 300 is outside.
     */
    public static boolean isOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }



    /**
     * 去除虚拟按键的方法，调用即可除去底部虚拟键
     */
    public static void setFullScreen(Activity activity) {
        // API 12 to 18 hides only the navigation bar, and API 11 and below is left unchanged. API
        // 19 and up also hides the status bar and uses sticky immersive mode, so the bars hide
        // again after the user swipes them in.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = activity.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);

        }
    }
  @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View v, int id) {

        // Unchecked cast: a wrong T fails with ClassCastException where the result is assigned,
        // and an id that is not found gives null.
        return (T) v.findViewById(id);
    }

  public static void disableSoftKeyboard(final EditText editText, final Context context) {
      editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
              // Runs on every global layout of the field, so the keyboard is closed again whenever
              // the layout changes.
              hideKeyboard(editText,context);
          }
      });
      editText.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
              suppressSoftInput(editText);
              // Returning false lets the EditText still handle the touch, so focus and cursor
              // placement keep working.
              return false;
          }
      });
  }

  private static void suppressSoftInput(EditText editText) {
      // On API 10 and below the input type becomes TYPE_NULL, which also discards the field's
      // previous input type.
      if (android.os.Build.VERSION.SDK_INT <= 10) {
          editText.setInputType(InputType.TYPE_NULL);
      } else {
          try {
              // Each method name is tried through reflection in its own try, and a failed lookup
              // is ignored, so whichever method the device provides takes effect.
              Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
              method.setAccessible(true);
              method.invoke(editText, false);
          } catch (Exception e) {
          }

          try {
              Method method = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
              method.setAccessible(true);
              method.invoke(editText, false);
          } catch (Exception e) {
          }
      }
  }

    private static void hideKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
