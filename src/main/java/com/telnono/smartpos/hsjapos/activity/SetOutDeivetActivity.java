/*
 * Sets whether the scale is built in or external, and which external scale and printer to use,
 * storing each choice under a PreferenceUtil key. onCreate binds the views and fills the two
 * spinner name lists in initListeners. It then calls initData, which restores the IN/OUT choice,
 * creates the shared loading dialog, and attaches adapters and selection listeners to both
 * spinners. In each spinner, entry 0 is a prompt and entry 1 is the only device; choosing entry 1
 * stores that model, and for the scale it also opens a USB device dialog. The connect button shows
 * the dialog and asks the application's printer manager to connect over USB.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseActivity;
import com.telnono.smartpos.hsjapos.base.BaseApplication;
import com.telnono.smartpos.hsjapos.base.LoadingDialog;
import com.telnono.smartpos.hsjapos.dialog.UsbDeviceDialog;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;

import java.util.ArrayList;

public class SetOutDeivetActivity extends BaseActivity {

    private ArrayAdapter outDeviceAdapter;
    /**
     * 外围电子秤名称
     */
    private ArrayList<String> outDeviceNames;
    /**
     * 外界打印机名称
     */
    private ArrayList<String> outPrintDeviceNames;

    /**
     * This field is public and static, so other classes can reach it. initData replaces it each
     * time the activity is created, and onDestroy dismisses it and sets it to null.
     */
    public static LoadingDialog progressDialog = null;
    @Bind(R.id.set_out_return)
    TextView setOutReturn;
    @Bind(R.id.set_outdevice_ok)
    Button setOutdeviceOk;
    @Bind(R.id.in_device)
    RadioButton inDevice;
    @Bind(R.id.out_device)
    RadioButton outDevice;
    @Bind(R.id.sp_out_device)
    Spinner spOutDevice;
    @Bind(R.id.sp_out_print_device)
    Spinner spOutPrintDevice;
    @Bind(R.id.line_out_print)
    Button lineOutPrint;
    @Bind(R.id.clear_out_print)
    Button clearOutPrint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // initListeners has to run first, because it creates the name lists that initData passes
        // to the spinner adapters.
        initListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Clearing the static field here stops it from pointing at a dialog built for an activity
        // that has ended.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        return;
    }

    @Override
    protected void initData() {
        // DEVICE_PAHT holds "IN" or "OUT". A missing key counts as "IN", which has no external
        // scale name; an external scale keeps the name picked in the spinner.
        String path = (String) PreferenceUtil.get(getApplication(), "DEVICE_PAHT", "IN");
        // The reset of OUT_DEVICE_NAME happens on every open in IN mode, not only when the IN
        // button is clicked.
        if ("IN".equals(path)) {
            PreferenceUtil.put(getApplication(), "OUT_DEVICE_NAME", "");
            inDevice.setChecked(true);
        } else {
            outDevice.setChecked(true);
        }

        // The line_out_print case calls isShowing on this dialog, so the dialog must be created
        // here before any button is used.
        progressDialog = new LoadingDialog(SetOutDeivetActivity.this);
        progressDialog.setMessage("正在连接打印机!");

        outDeviceAdapter = new ArrayAdapter<String>(getApplication(), R.layout.spinner_dropiitem, outDeviceNames);
        outDeviceAdapter.setDropDownViewResource(R.layout.spinner_dropiitem);
        spOutDevice.setAdapter(outDeviceAdapter);
        spOutDevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the prompt entry and writes nothing. Position 1 is the second
                // string added in initListeners, so that list's order and this index must change
                // together.
                if (position == 1) {
                    PreferenceUtil.put(getApplication(), "OUT_DEVICE_NAME", "ACS-30ab");
                    UsbDeviceDialog kitchenBtDeviceBondDialog = new UsbDeviceDialog(SetOutDeivetActivity.this);
                    kitchenBtDeviceBondDialog.show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter   outPrintDeviceAdapter = new ArrayAdapter<String>(getApplication(), R.layout.spinner_dropiitem, outPrintDeviceNames);
        outPrintDeviceAdapter.setDropDownViewResource(R.layout.spinner_dropiitem);
        spOutPrintDevice.setAdapter(outPrintDeviceAdapter);
        spOutPrintDevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The same index rule as the scale spinner applies. Picking entry 1 only stores
                // the model name; connecting waits for the line_out_print button.
                if (position == 1) {
                    PreferenceUtil.put(getApplication(), "OUT_DEVICE_PRINT", "KS-2170IV");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void initListeners() {
        // Entry order here fixes the positions tested in both selection listeners and the display
        // text compared in onClick.
        outDeviceNames = new ArrayList<>();
        outPrintDeviceNames = new ArrayList<>();
        outDeviceNames.add("请选择外界电子秤");
        outDeviceNames.add("大华 ACS-30ab");

        outPrintDeviceNames.add("请选择外界打印机");
        outPrintDeviceNames.add("佳博KS-2170IV/GP-2170IV");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_out_device;
    }

    @OnClick({R.id.set_out_return, R.id.set_outdevice_ok, R.id.in_device, R.id.out_device,R.id.line_out_print,R.id.clear_out_print})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_out_print:
                // Writes an empty string instead of removing the key, and leaves the spinner
                // selection unchanged.
                PreferenceUtil.put(getApplication(), "OUT_DEVICE_PRINT", "");
                AppHelper.showToast("清除成功!");
                break;
            case R.id.line_out_print:

                // The selected item is matched by its display text, so it must equal the string
                // added in initListeners. With the prompt entry selected, nothing happens.
                String name =(String) spOutPrintDevice.getSelectedItem();
                if("佳博KS-2170IV/GP-2170IV".equals(name)){
                    // The dialog is shown only if it is not already visible, and then this
                    // activity is passed to the USB connect call. Within this class, only
                    // onDestroy dismisses the dialog.
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    BaseApplication.getGpPrinterManager().connectUsbPrinter(this);
                }
                break;
            case R.id.set_out_return:
                finish();
                break;
            case R.id.set_outdevice_ok:
                AppHelper.showToast("设置完成");
                break;
            case R.id.in_device:
                // Disabling the scale spinner and clearing OUT_DEVICE_NAME leaves the same stored
                // state that initData sets up when the screen opens in IN mode.
                spOutDevice.setEnabled(false);
                PreferenceUtil.put(getApplication(), "DEVICE_PAHT", "IN");
                PreferenceUtil.put(getApplication(), "OUT_DEVICE_NAME", "");
                break;
            case R.id.out_device:
                // Choosing OUT only enables the spinner. OUT_DEVICE_NAME is written later, when
                // entry 1 is picked.
                spOutDevice.setEnabled(true);
                PreferenceUtil.put(getApplication(), "DEVICE_PAHT", "OUT");
                break;
        }
    }
}
