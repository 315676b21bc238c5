/*
 * Dialog with a choice of two radio buttons and a numeric keypad next to a money field. The
 * comment on the class calls these income and expenditure. onCreate sets the layout, binds the
 * views and creates an empty inputBuffer. Every keypad and radio button click arrives at the one
 * onClick method, which sorts the ids into four cases.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseDialog;

/**交易弹框（收入和支出）
 */
public class TradingDialog extends BaseDialog {
    @Bind(R.id.radiobutton_income)
    RadioButton radiobuttonIncome;
    @Bind(R.id.radiobutton_out)
    RadioButton radiobuttonOut;
    @Bind(R.id.radio_buttons)
    RadioGroup radioButtons;
    @Bind(R.id.morebutton_text)
    TextView morebuttonText;
    @Bind(R.id.morebutton_et_money)
    EditText morebuttonEtMoney;
    @Bind(R.id.morebutton_7)
    Button morebutton7;
    @Bind(R.id.morebutton_8)
    Button morebutton8;
    @Bind(R.id.morebutton_9)
    Button morebutton9;
    @Bind(R.id.morebutton_left)
    Button morebuttonLeft;
    @Bind(R.id.morebutton_4)
    Button morebutton4;
    @Bind(R.id.morebutton_5)
    Button morebutton5;
    @Bind(R.id.morebutton_6)
    Button morebutton6;
    @Bind(R.id.morebutton_clear)
    Button morebuttonClear;
    @Bind(R.id.morebutton_1)
    Button morebutton1;
    @Bind(R.id.morebutton_2)
    Button morebutton2;
    @Bind(R.id.morebutton_3)
    Button morebutton3;
    @Bind(R.id.morebutton_point)
    Button morebuttonPoint;
    @Bind(R.id.morebutton_zero)
    Button morebuttonZero;
    @Bind(R.id.morebutton_twozero)
    Button morebuttonTwozero;
    @Bind(R.id.morebutton_ok)
    Button morebuttonOk;

    /**
     * Created empty in onCreate, so it is null until the dialog has been created. StringBuffer's
     * methods are synchronized.
     */
    private StringBuffer inputBuffer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, or the required view lookups fail.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        inputBuffer = new StringBuffer();
    }

    /**
     * The id list here matches the seventeen views that get listeners in the binder, and the radio
     * group, text view and money field are not in it.
     */
    @OnClick({R.id.radiobutton_income, R.id.radiobutton_out, R.id.morebutton_7, R.id.morebutton_8, R.id.morebutton_9, R.id.morebutton_left, R.id.morebutton_4, R.id.morebutton_5, R.id.morebutton_6, R.id.morebutton_clear, R.id.morebutton_1, R.id.morebutton_2, R.id.morebutton_3, R.id.morebutton_point, R.id.morebutton_zero, R.id.morebutton_twozero, R.id.morebutton_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            // Nine digit keys, zero, the double-zero key and clear all share one case.
            case R.id.morebutton_7:
            case R.id.morebutton_8:
            case R.id.morebutton_9:
            case R.id.morebutton_4:
            case R.id.morebutton_5:
            case R.id.morebutton_6:
            case R.id.morebutton_1:
            case R.id.morebutton_2:
            case R.id.morebutton_3:
            case R.id.morebutton_zero:
            case R.id.morebutton_twozero:
            case R.id.morebutton_clear:
                break;
            // The left, point and OK keys each have their own case. The two radio button ids are
            // listed in @OnClick but match no case.
            case R.id.morebutton_left:
                break;
            case R.id.morebutton_point:
                break;
            case R.id.morebutton_ok:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.morebutton_nontrade;
    }

    protected TradingDialog() {
        super(null);
    }
}
