/*
 * Gives one weight interface over four scale models, chosen by the trimmed device model name at
 * construction. PES1380R uses a bound IWeightService, WTA902 a ScaleDevice on a serial path, M102
 * a raw serial port read by a background thread, and rk3288_box the WeightScale2 singleton. Every
 * public method branches on the same name, and any other model gets empty or zero results and no
 * action. For PES1380R, getWeight records lastValue and stableValue, which isStable compares.
 * disconnect releases what the constructor set up.
 */
package com.telnono.smartpos.hsjapos.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import android_serialport_api.SerialPort;

import com.thyb.weightservice.IWeightService;
import com.thyb.weightservice.Weight;
import com.telnono.smartpos.hsjapos.util.DecimalUtil;
import com.telnono.smartpos.hsjapos.util.DeviceUtil;
import com.telnono.smartpos.hsjapos.util.NumberUtil;
import com.telnono.smartpos.hsjapos.util.RegexValidator;
import com.telnono.smartpos.hsjapos.util.StringUtil;
import com.telnono.smartpos.hsjapos.util.scale.ScaleDevice;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class WeightScale {

    private Context context;
    private String modelName;
    private Timer timer;
    /**
     * Set and cleared only by the connection callbacks; volatile because the timer thread and
     * unsynchronized methods read it too.
     */
    public volatile IWeightService weightService;
    /**
     * stableValue is the PES1380R reference reading, replaced by the next reading while it equals
     * "0"; lastValue is the latest PES1380R reading.
     */
    private String stableValue = "0";
    private String lastValue = "";

    //WTA902
    private ScaleDevice serialScale;

    //M102
    private InputStream inputStream;
    private SerialPort serialPort;
    private ReaderThread readerThread;
    /**
     * The last complete M102 frame, written by the reader thread and read by getWeight and
     * isStable; volatile so each new frame is seen.
     */
    private volatile String rawData;
    private StringBuffer buffer;

    //RK3288_BOX
    private WeightScale2 boxWeighter;

    /**
     * Builds M102 frames from serial chunks. Each chunk is appended to buffer, and a chunk that is
     * exactly G ends the frame, which is published to rawData before the buffer is emptied. A G
     * inside a larger chunk does not end the frame.
     */
    protected void onSerialData(byte[] buffer, int size) {
        String data = new String(buffer, 0, size);
        if ("G".equals(data)) {
            this.buffer.append(data);
            rawData = this.buffer.toString();
            this.buffer.setLength(0);
        } else {
            this.buffer.append(data);
        }
    }

    private class ReaderThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Reads 64-byte chunks until interrupted; a null stream or a read error ends the
            // thread, and nothing restarts it.
            while (!isInterrupted()) {
                try {
                    byte[] buffer = new byte[64];
                    if (null == inputStream) {
                        return;
                    }
                    int size = inputStream.read(buffer);
                    if (size > 0) {
                        onSerialData(buffer, size);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            weightService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            weightService = IWeightService.WeightServiceStub.asInterface(binder);
        }
    };

    public WeightScale(Context context) {
        this.context = context;
        modelName = DeviceUtil.getDeviceModel().trim();
        if ("PES1380R".equals(modelName)) {
            timer = new Timer();
            // Tries to bind every 200 ms, starting at once, until weightService is set, then
            // cancels its own timer. Each tick without a connection calls bindService again.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (weightService == null) {
                        bindWeightService();
                    } else {
                        timer.cancel();
                    }
                }
            }, 0, 200);
        } else if ("WTA902".equals(modelName)) {
            serialScale = new ScaleDevice("/dev/ttySAC3");
            serialScale.tare();

        } else if("M102".equals(modelName)){
            try {
                this.buffer = new StringBuffer();
                // If opening /dev/ttyS1 fails, no reader thread starts, rawData stays null and
                // M102 reads return an empty string.
                serialPort = new SerialPort(new File("/dev/ttyS1"), 9600, 0);
                inputStream = serialPort.getInputStream();
                readerThread = new ReaderThread();
                readerThread.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if("rk3288_box".equals(modelName)){
            boxWeighter = WeightScale2.getInstance(context);
            boxWeighter.initLoadcell();
        }
    }

    private void bindWeightService() {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.thyb.weightservice", "com.thyb.weightservice.WeightService");
        intent.setComponent(comp);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Returns null when the service call throws, including when weightService is null; callers
     * treat null as no reading.
     */
    private Weight fetchWeight() {
        Weight weight = null;
        try {
            weight = weightService.getWeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weight;
    }

    public synchronized String getWeight() {
        String result = "";
        if ("WTA902".equals(modelName)) {
            byte[] data = serialScale.readWeight();
            String value = serialScale.bytesToString(data, 20);
            // WTA902 frame as a 20-char string: char 0 is the stability flag, chars 1–6 are the
            // weight, and chars 8–13 are read by readTareWeight.
            result = value.substring(1, 7);
        } else if ("PES1380R".equals(modelName)) {
            if (isNull(weightService)) {
                return "0";
            }
            Weight weight = fetchWeight();
            if (isNull(weight)) {
                return "0";
            }
            // The raw service value is passed with 1000 to DecimalUtil.divideToThreeDecimals.
            // lastValue always takes the new reading, while stableValue takes it only when it is
            // "0", either at start or after isStable reset it.
            String currentValue = String.valueOf(DecimalUtil.divideToThreeDecimals(weight.getWeightValue(), 1000));
            lastValue = currentValue;
            if ("0".equals(stableValue)) {
                stableValue = currentValue;
            }
            result = currentValue;
        } else if("M102".equals(modelName)){
            try {
                if(!TextUtils.isEmpty(rawData)){
                    String data = rawData.trim();
                    // The trimmed frame must have at least 14 characters, and characters 7 to 13
                    // are the weight. A shorter frame throws, is caught and leaves the result
                    // empty.
                    result = data.substring(7, 14);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if("rk3288_box".equals(modelName)){
            if(boxWeighter==null){
                return "0";
            }
            result = StringUtil.toSafeString(DecimalUtil.divideToThreeDecimals(boxWeighter.readWeight(), 1000));
        }
        return result;
    }

    public synchronized String readTareWeight() {
        String result = "";
        if ("WTA902".equals(modelName)) {
            byte[] data = serialScale.readWeight();
            String value = serialScale.bytesToString(data, 20);
            String ret = value.substring(8, 14);
            if (!TextUtils.isEmpty(ret)) {
                result = String.valueOf(ret);
            }
        } else if ("PES1380R".equals(modelName)) {
            if (isNull(weightService)) {
                return "0";
            }
            Weight weight = fetchWeight();
            if (isNull(weight)) {
                return "0";
            }
            // PES1380R reports the service net value here, scaled the same way as getWeight.
            result = String.valueOf(DecimalUtil.divideToThreeDecimals(weight.getNetValue(), 1000));
        } else if("rk3288_box".equals(modelName)){
            if(boxWeighter==null){
                return "0";
            }
            result = StringUtil.toSafeString(DecimalUtil.divideToThreeDecimals(boxWeighter.getTareWeight(), 1000));
        }
        return result;
    }

    /**
     * Only WTA902 uses val; PES1380R and rk3288_box ignore it and tare plainly. PES1380R tares
     * only while the service reports status 1.
     */
    public void presetTare(double val) {
        if ("WTA902".equals(modelName)) {
            serialScale.presetTare(val);
        } else if ("PES1380R".equals(modelName)) {
            if (isNull(weightService)) {
                return;
            }
            try {
                Weight weight = weightService.getWeight();
                int status = weight.getStatus();
                if (1 == status) {
                    weight = fetchWeight();
                    if (isNull(weight)) {
                        return;
                    }
                    weightService.tare();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if("rk3288_box".equals(modelName)){
            if(boxWeighter==null){
                return;
            }
            boxWeighter.tare();
        }
    }

    public void tare() {
        if ("WTA902".equals(modelName)) {
            serialScale.tare();
        } else if ("PES1380R".equals(modelName)) {
            if (isNull(weightService)) {
                return;
            }
            Weight weight = fetchWeight();
            if (isNull(weight)) {
                return;
            }
            try {
                weightService.tare();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if("rk3288_box".equals(modelName)){
            if(boxWeighter==null){
                return;
            }
            boxWeighter.tare();
        }
    }

    public void zero() {
        if ("WTA902".equals(modelName)) {
            serialScale.zero();
        } else if ("PES1380R".equals(modelName)) {
            if (weightService == null) {
                return;
            }
            try {
                weightService.zero();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if("rk3288_box".equals(modelName)){
            if(boxWeighter==null){
                return;
            }
            boxWeighter.zero();
        }
    }

    public synchronized int isStable() {
        int result = 0;
        // WTA902: the first frame character, when it parses as a signed integer, is masked with 1,
        // so 7 gives 1 and 2 gives 0. A flag that is not an integer falls through to 0.
        if ("WTA902".equals(modelName)) {
            byte[] data = serialScale.readWeight();
            String value = serialScale.bytesToString(data, 20);
            String stable = value.substring(0, 1);
            if (TextUtils.isEmpty(stable.trim())) {
                return 0;
            }
            if (RegexValidator.isSignedInteger(stable.trim())) {
                return 1 & Integer.parseInt(stable);
            }
        } else if ("PES1380R".equals(modelName)) {
            // PES1380R returns the service status as is, except when status is 1 and lastValue
            // differs from stableValue: stableValue is then reset to "0" and 0 is returned. For
            // example, stableValue "1.2" with lastValue "1.2" gives 1, and lastValue "1.3" gives
            // 0, after which the next getWeight sets a new reference.
            Weight weight = fetchWeight();
            if (isNull(weight)) {
                return 0;
            }
            int status = weight.getStatus();
            result = status;
            if (!TextUtils.isEmpty(stableValue)) {
                if (status == 1) {
                    if (!stableValue.equals(lastValue)) {
                        if(NumberUtil.parseDouble(lastValue)<=0.002){
                            stableValue="0";
                            return 0;
                        }
                        if(NumberUtil.parseDouble(lastValue)==0.0){
                            return 1;
                        }
                        stableValue="0";
                        return 0;
                    }
                }
            }
        }else if("M102".equals(modelName)){
            // M102 counts as stable when the last complete frame contains ST.
            if(!TextUtils.isEmpty(rawData)){
                if(rawData.contains("ST")){
                    return 1;
                }
            }
        }else if("rk3288_box".equals(modelName)){
            if(boxWeighter==null){
                return 0;
            }
            // rk3288_box reports 1 only for a WeightScale2 status of 1.
            int status = boxWeighter.getWeightStatus();
            if(1==status){
                return 1;
            }
        }
        return result;
    }

    /**
     * PES1380R stops the bind timer and unbinds, M102 closes the port and interrupts the reader,
     * and rk3288_box stops WeightScale2; WTA902 does nothing.
     */
    public synchronized void disconnect() {
        if ("WTA902".equals(modelName)) {

        } else if ("PES1380R".equals(modelName)) {
            if (timer != null) {
                timer.cancel();
            }
            context.unbindService(connection);
        }else if("M102".equals(modelName)){
            if (serialPort != null) {
                serialPort.close();
            }
            if (readerThread != null) {
                readerThread.interrupt();
            }
        } else if("rk3288_box".equals(modelName)){
            if(boxWeighter==null){
                return;
            }
            boxWeighter.stop();
        }
    }

    private boolean isNull(Object object) {
        return object == null;
    }
}
