/*
 * Shows a popup of buttons for the custom payment methods in the list the constructor receives.
 * The first show() call, or the first after the window was cleared, inflates the layout, fills it
 * with buttons and builds the PopupWindow; later calls reuse that window. fillButtons keeps only
 * entries whose isSystem flag is "0" and splits their buttons across two rows. Touching the
 * content view dismisses the window and sets it to null, so the next show() rebuilds it from a
 * fresh inflate.
 */
package com.telnono.smartpos.hsjapos.cart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.bean.PayInfoBean;
import com.telnono.smartpos.hsjapos.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 :OtherPayPopup 其他支付方式弹窗集合
 */
public class OtherPayPopup {
    private PopupWindow popupWindow;
    private Context context;

    private View contentView;
    private List<PayInfoBean> allPays;
    private String[] payNames;
    private List<PayInfoBean> visiblePays = new ArrayList<>();
    private boolean buttonsBuilt = false;

    public OtherPayPopup(Context context, List<PayInfoBean> pays) {
        this.context = context;
        allPays = pays;
    }

    public void show(View gravityView, String[] vipPayNames) {
        payNames = vipPayNames;
        if (popupWindow != null) {
            popupWindow.showAtLocation(gravityView, Gravity.END, 200, 0);
        } else {
            // popupWindow is null here, so createPopup must run before showAtLocation can use it.
            createPopup();
            popupWindow.showAtLocation(gravityView, Gravity.END, 200, 0);
        }
    }

    private void createPopup() {
        // Inflating with a null root leaves the popup's size to the WRAP_CONTENT values passed to
        // the PopupWindow below.
        contentView = LayoutInflater.from(context).inflate(R.layout.but_payother_pop, null, false);
        fillButtons(contentView);
        // The final true makes the window focusable, so it takes input focus from the screen below
        // while shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (contentView != null) {
                    if (contentView.isShown()) {
                        popupWindow.dismiss();// 关闭
                        // Clearing the field makes the next show() go through createPopup again
                        // instead of reusing the dismissed window.
                        popupWindow = null;

                    }
                }

                // Returning false leaves the touch unconsumed.
                return false;
            }
        }); // 触摸内容视图时关闭弹窗

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));   //设置背景色为透明。
    }

    private void fillButtons(View view) {
        LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.other_paymethod_ll);
        LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.other_paymethod_ll2);

        if (!buttonsBuilt) {
            // 重新创建弹窗时避免重复添加
            visiblePays.clear();
            // 过滤掉非自定义支付方式
            for (int i = 0; i < allPays.size(); i++) {
                // The literal goes first, so an entry whose flag is null is skipped without an
                // exception, like any value other than "0".
                if ("0".equals(allPays.get(i).getIsSystem())) {
                    visiblePays.add(allPays.get(i));
                }
            }
            for (int i = 0; i < visiblePays.size(); i++) {
                Button b = new Button(context);
                styleButton(b);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                b.setText(visiblePays.get(i).getPayName());

                // The first five buttons go to the first row and the rest to the second; with
                // seven custom methods, indices 0 to 4 land in ll1 and 5 and 6 in ll2.
                if (i < 5) {
                    ll1.addView(b);
                } else {
                    ll2.addView(b);
                }
            }
        }
    }


    private void styleButton(Button button) {
        // Height and width come from dimension resources converted to whole pixels;
        // setTextSize(22f) is read as scaled pixels.
        button.setHeight(AppHelper.getDimenPixels(R.dimen.y27));
        button.setWidth(AppHelper.getDimenPixels(R.dimen.x67));
        button.setTextColor(Color.WHITE);
        button.setTextSize(22f);
        button.setBackgroundResource(R.drawable.but_pay_method);
    }
}
