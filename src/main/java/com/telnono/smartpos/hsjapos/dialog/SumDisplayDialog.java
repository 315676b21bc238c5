/*
 * Dialog that lets the user pick one of two sizes and one of two modes, saving each choice to
 * preferences as soon as it is clicked. The key "size" holds "7" or "14", and "model" holds "1" or
 * "2". Choosing the out button shows the mode group and choosing income hides it, so a mode can
 * only be picked after out.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseDialog;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;

public class SumDisplayDialog extends BaseDialog {

    @Bind(R.id.sum_mode)
    RadioGroup sumMode;
    @Bind(R.id.sum_radiobutton_income)
    RadioButton sumRadiobuttonIncome;
    @Bind(R.id.sum_mode_2)
    RadioButton sumMode2;
    @Bind(R.id.sum_mode_1)
    RadioButton sumMode1;
    @Bind(R.id.sum_radiobutton_out)
    RadioButton sumRadiobuttonOut;
    @Bind(R.id.sum_radio_buttons)
    RadioGroup sumRadioButtons;

    /**
     * These hold the last value written to preferences, and nothing in this class reads them back.
     */
    private String modeValue,sizeValue;
    /**
     * Set in onCreate, and every PreferenceUtil call in onClick uses it.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the required view lookups fail.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        context = getContext();
    }

    @OnClick({R.id.sum_mode_1, R.id.sum_mode_2, R.id.sum_radiobutton_income, R.id.sum_radiobutton_out,R.id.sum_radio_buttons, R.id.sum_mode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sum_radiobutton_income://收入
                // Example: tapping income writes "7" under "size" and hides the mode group, but
                // any "model" value saved earlier stays stored.
                sizeValue = "7";
                sumMode.setVisibility(View.GONE);
                PreferenceUtil.put(context, "size",sizeValue);//缓存size
                break;
            case R.id.sum_radiobutton_out://支出
                // Tapping out writes "14" and shows the mode group so mode 1 or 2 can then be
                // picked.
                sizeValue = "14";
                sumMode.setVisibility(View.VISIBLE);
                PreferenceUtil.put(context, "size",sizeValue);//缓存size
                break;
            case R.id.sum_mode_1://模式--1
                modeValue = "1";
                PreferenceUtil.put(context, "model", modeValue);//缓存模式
                break;
            case R.id.sum_mode_2://模式--2
                modeValue = "2";
                PreferenceUtil.put(context, "model", modeValue);//缓存模式
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sum_set;
    }

    protected SumDisplayDialog() {
        super(null);
    }

}
