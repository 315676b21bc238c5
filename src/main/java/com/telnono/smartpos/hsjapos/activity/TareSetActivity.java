/*
 * Lets the user enter four tare weights and stores them as preferences. The back view closes the
 * screen. The save view reads the four entry fields, trims them and writes each one as text under
 * the keys TARE1 to TARE4, then shows a toast. The fields are bound in initListeners, so they are
 * null until onCreate has called it.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseActivity;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;

public class TareSetActivity extends BaseActivity {

    @Bind(R.id.tare1)
    EditText tare1;
    @Bind(R.id.tare2)
    EditText tare2;
    @Bind(R.id.tare3)
    EditText tare3;
    @Bind(R.id.tare4)
    EditText tare4;
    @Bind(R.id.tare_set_back)
    TextView tareSetBack;
    @Bind(R.id.tare_set_ok)
    Button tareSetSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding happens inside initListeners, so it must run before anything reads the entry
        // fields; initData has no body.
        initListeners();
        initData();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // The fields and click handlers are bound here rather than in onCreate.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tare_set_back, R.id.tare_set_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tare_set_back:
                TareSetActivity.this.finish();
                break;
            case R.id.tare_set_ok:
                // There is no parsing or range check: an empty field passes an empty string to
                // PreferenceUtil.put, and text like "abc" is stored as it is.
                String tare1Weight = tare1.getText().toString().trim();
                String tare2Weight = tare2.getText().toString().trim();
                String tare3Weight = tare3.getText().toString().trim();
                String tare4Weight = tare4.getText().toString().trim();
                PreferenceUtil.put(this, "TARE1", tare1Weight);
                PreferenceUtil.put(this, "TARE2", tare2Weight);
                PreferenceUtil.put(this, "TARE3", tare3Weight);
                PreferenceUtil.put(this, "TARE4", tare4Weight);
                // The toast follows the four puts and is not tied to any check of their outcome.
                AppHelper.showToast("保存成功!");
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // The layout this activity shows.
        return R.layout.activity_tare_set;
    }
}
