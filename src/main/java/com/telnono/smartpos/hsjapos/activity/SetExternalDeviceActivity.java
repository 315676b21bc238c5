/*
 * Lets the user pick the 13 or 18 label option, clear the saved printer address, and save label
 * and barcode sizes, all stored as PreferenceUtil key-value pairs. onCreate binds the views with
 * ButterKnife and then calls initData to restore the radio choice. Every later action goes through
 * the single onClick switch. The label form saves width, height and gap as integers and fills
 * blank fields with defaults. On the rk3288_box device model, the new width and height are also
 * sent straight to the label printer.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseActivity;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DeviceUtil;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;

public class SetExternalDeviceActivity extends BaseActivity {

    @Bind(R.id.set_externaldevice_return)
    TextView setExternaldeviceReturn;
    @Bind(R.id.activity_external_rb13)
    RadioButton activityExternalRb13;
    @Bind(R.id.activity_external_rb18)
    RadioButton activityExternalRb18;
    @Bind(R.id.activity_external_clear_ok)
    Button activityExternalClearOk;
    @Bind(R.id.acitivity_externanl_lb_ok)
    Button acitivityExternanlLbOk;
    @Bind(R.id.activity_external_width)
    EditText activityExternalWidth;
    @Bind(R.id.activity_external_height)
    EditText activityExternalHeight;
    @Bind(R.id.activity_external_jg)
    EditText activityExternalJg;
    @Bind(R.id.activity_external_setLab)
    Button activityExternalSetLab;
    @Bind(R.id.activity_barcode_width)
    TextView barCodeWidth;
    @Bind(R.id.activity_barcode_height)
    EditText barCodeHeight;
    @Bind(R.id.activity_barcode_set)
    Button barCodeSetOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding has to come before initData, because initData uses the bound radio button.
        ButterKnife.bind(this);

        initData();
    }

    @Override
    protected void initViews() {

    }

    /**
     * Only DEVICE_LAB_13 is read here. When it is false or absent, no button is checked by this
     * code, so the 18 button shows whatever state the layout gives it.
     */
    @Override
    protected void initData() {
        if ((Boolean) PreferenceUtil.get(this, "DEVICE_LAB_13", false)) {
            activityExternalRb13.setChecked(true);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_externaldevice;
    }

    @OnClick({R.id.set_externaldevice_return, R.id.activity_external_rb13, R.id.activity_external_rb18, R.id.activity_external_clear_ok, R.id.acitivity_externanl_lb_ok, R.id.activity_external_setLab, R.id.activity_barcode_set})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_externaldevice_return:
                finish();
                break;
            // The two keys are always written as a pair, so after either click at most one of
            // DEVICE_LAB_13 and DEVICE_LAB_18 is true.
            case R.id.activity_external_rb13:
                PreferenceUtil.put(this, "DEVICE_LAB_13", true);
                PreferenceUtil.put(this, "DEVICE_LAB_18", false);
                break;
            case R.id.activity_external_rb18:
                PreferenceUtil.put(this, "DEVICE_LAB_18", true);
                PreferenceUtil.put(this, "DEVICE_LAB_13", false);
                break;
            case R.id.activity_external_clear_ok:
                // Stores an empty string under EXTERNL_DEVICE rather than removing the key.
                PreferenceUtil.put(this, "EXTERNL_DEVICE", "");
                AppHelper.showToast("打印机地址清除成功!");

                break;
            case R.id.acitivity_externanl_lb_ok:
                AppHelper.showToast("标签位数保存成功!");
                break;
            case R.id.activity_external_setLab:

                String width = this.activityExternalWidth.getText().toString().trim();
                String height = this.activityExternalHeight.getText().toString().trim();
                String jg = this.activityExternalJg.getText().toString().trim();
                if (TextUtils.isEmpty(width)) {
                    width = "40";
                }
                if (TextUtils.isEmpty(height)) {
                    height = "30";
                }
                // A blank gap becomes 2, except on rk3288_box. There jg stays empty, the J_G check
                // below skips it, and any value saved earlier is kept.
                if (TextUtils.isEmpty(jg)) {
                    if (!"rk3288_box".equals(DeviceUtil.getDeviceModel())) {
                        jg = "2";
                    }
                }

                // Blank fields were already replaced, so the smallest case parses "40" and "30".
                // Text that is not a decimal integer makes Integer.valueOf throw
                // NumberFormatException.
                int W = Integer.valueOf(width);
                int H = Integer.valueOf(height);
                // Width must be at least the height. For example, 40 by 30 or 30 by 30 passes,
                // while 30 by 40 shows a toast and leaves the switch before anything is saved.
                if (W < H) {
                    AppHelper.showToast("宽度不能小于高度!");
                    break;
                }
                // width and height can no longer be empty here, so both keys are always written
                // once the size check passes.
                if (!TextUtils.isEmpty(width)) {
                    PreferenceUtil.put(SetExternalDeviceActivity.this, "WIDTH", W);
                }
                if (!TextUtils.isEmpty(height)) {
                    PreferenceUtil.put(SetExternalDeviceActivity.this, "HEIGHT", H);
                }
                if (!TextUtils.isEmpty(jg)) {
                    PreferenceUtil.put(SetExternalDeviceActivity.this, "J_G", Integer.valueOf(jg));
                }
                //rk3288_box 设备同步设置标签尺寸
                if ("rk3288_box".equals(DeviceUtil.getDeviceModel())) {
                    AppHelper.getLabelPrinter().setLabelSize(W,H);
                }
                AppHelper.showToast("标签基本数据保存成功!");
                break;
            case R.id.activity_barcode_set:
                String bw = this.barCodeWidth.getText().toString().trim();
                String bh = this.barCodeHeight.getText().toString().trim();
                // Blank barcode fields default to 200 by 80. Both values are stored as integers
                // with no range check.
                if (TextUtils.isEmpty(bw)) {
                    bw = "200";
                }
                if (TextUtils.isEmpty(bh)) {
                    bh = "80";
                }
                PreferenceUtil.put(SetExternalDeviceActivity.this, "BarCodeW", Integer.valueOf(bw));
                PreferenceUtil.put(SetExternalDeviceActivity.this, "BarCodeH", Integer.valueOf(bh));

                AppHelper.showToast("设置成功!");
                break;
        }
    }
}
