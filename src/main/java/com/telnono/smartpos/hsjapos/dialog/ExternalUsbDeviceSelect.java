/*
 * Shows a list of external USB device names and remembers the one picked. Tapping a row saves that
 * name in preferences under "EXTERNL_DEVICE", notifies the listener and closes the dialog. Only
 * one instance is kept at a time; dismiss clears it, so the next getInstance builds a fresh dialog
 * with the new context and list.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.adapter.DeviceListAdapter;
import com.telnono.smartpos.hsjapos.base.BaseDialog;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;

import java.util.List;

/**
 *  外部USB设备选择
 */
public class ExternalUsbDeviceSelect extends BaseDialog {
    @Bind(R.id.dialog_exteral_ll)
    LinearLayout dialogExteralLl;
    @Bind(R.id.lv)
    ListView lv;

    // 对话框单例
    private static ExternalUsbDeviceSelect instance;
    private Context context;
    private List<String> devices;
    private DeviceSelectListener listener;

    /**
     * While an instance exists, the context and device list passed here are ignored, and the
     * earlier ones stay in use until dismiss.
     */
    public static ExternalUsbDeviceSelect getInstance(Context context, List<String> devices){
        if(instance==null){
            instance = new ExternalUsbDeviceSelect(context, devices);
        }
        return instance;
    }

    private ExternalUsbDeviceSelect(Context context, List<String> devices) {
        super(context);
        this.context = context;
        this.devices = devices;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        DeviceListAdapter deviceListAdapter = new DeviceListAdapter(context, devices);
        lv.setAdapter(deviceListAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list handed to the adapter. setListener must have been
                // called before a row is tapped, because the listener is called without a null
                // check.
                PreferenceUtil.put(context, "EXTERNL_DEVICE", devices.get(position));
                listener.onDeviceSelected();
                dismiss();
            }
        });
    }

    public void setListener(DeviceSelectListener listener) {
        this.listener = listener;
    }

    public interface DeviceSelectListener{
        void onDeviceSelected();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_externaldevice;
    }

    @Override
    public void dismiss() {
        // Clearing the static reference after dismissing is what lets the next getInstance create
        // a new dialog.
        super.dismiss();
        instance = null;
    }
}
