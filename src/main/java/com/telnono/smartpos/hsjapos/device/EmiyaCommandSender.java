/*
 * Sends a single type 3 command carrying a fixed text line through the EmiyaHandler singleton, and
 * only when the device model is A612. The callback ignores both outcomes, so callers get no sign
 * of success or failure.
 */
package com.telnono.smartpos.hsjapos.device;

import android.content.Context;

import com.example.emiyajlpossdk.EmiyaHandler.model.Answer;
import com.example.emiyajlpossdk.EmiyaHandler.model.Command;
import com.example.emiyajlpossdk.EmiyaHandler.service.EmiyaHandler;
import com.telnono.smartpos.hsjapos.util.DeviceUtil;

public class EmiyaCommandSender {
    /**
     * The shared instance keeps the first Context it was given; later getInstance calls ignore
     * their argument.
     */
    private static EmiyaCommandSender instance;

    private Context context;

    public static EmiyaCommandSender getInstance(Context context) {
        if (instance == null) {
            instance = new EmiyaCommandSender(context);
        }
        return instance;
    }

    private EmiyaCommandSender(Context context) {
        this.context = context;
    }

    public void sendHeader() {
        String deviceModel = DeviceUtil.getDeviceModel();
        if ("A612".equals(deviceModel)) {
            Command model = new Command();
            model.type = 3;
            model.data.add("示例+前台终端");
            EmiyaHandler.getInstance().sendCommand(model, new EmiyaHandler.Callback() {
                @Override
                public void onSuccess(Answer answer, String msg) {

                }

                @Override
                public void onFail(Answer answer, String msg) {

                }
            });
        }
    }
}
