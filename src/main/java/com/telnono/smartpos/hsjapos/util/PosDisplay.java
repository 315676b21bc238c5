/*
 * Sends four lines of customer-display text to whichever display hardware the device has, chosen
 * from Build.MODEL, a stored screen width and DeviceUtil's model. Depending on the branch, the
 * text goes as JSON to a Sunmi secondary screen, as raw bytes over a serial port, through the
 * CustomerDisplay API, as HTML through HtmlCommandSender, or through a SerialPrinter. Several
 * branches send only one argument with its label prefix stripped, and the G200-family and rk30sdk
 * branches pick that argument by lineposition. I/O errors are printed or shown as a toast rather
 * than thrown, and a model matching no branch shows nothing.
 */
package com.telnono.smartpos.hsjapos.util;

import android.content.Context;
import android.os.Build;

import android_serialport_api.SerialPort;

import com.posin.device.CustomerDisplay;
import com.telnono.smartpos.hsjapos.util.printer.SerialPrinter;
import com.telnono.smartpos.hsjapos.util.display.PacketFactory;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import sunmi.ds.DSKernel;
import sunmi.ds.callback.IConnectionCallback;
import sunmi.ds.callback.IReceiveCallback;
import sunmi.ds.callback.ISendCallback;
import sunmi.ds.data.DSData;
import sunmi.ds.data.DSFile;
import sunmi.ds.data.DSFiles;

public class PosDisplay {
    /**
     * Shared across calls; the G200-family branch replaces it with a new SerialPrinter on each
     * call.
     */
    private static SerialPrinter printer;

    // 根据设备型号选择客显输出方式
    public static void showOnDisplay(String arg1, String arg2, String arg3, String arg4, Context context, String htmlflag, String lineposition) {
        SerialPort serialPort;
        OutputStream outputStream = null;

        // Defaults to 0 when no width is stored, which sends rk3188 devices to the serial LED
        // branch rather than the four-line display.
        int screenWidth = (int) PreferenceUtil.get(context, "screenWidth", 0);
        String deviceModeLabel = Build.MODEL.toString().trim();

        // The Sunmi branch sends only arg1 as the title and arg4 as the content.
        if ("t1host".equals(deviceModeLabel)) {
            sendJsonToSunmi(arg1, arg4, context);
        } else if ("rk3188".equals(deviceModeLabel) && screenWidth != 1024) {
            try {
                // Serial LED display at 2400 baud. Only the amount in arg4 is shown, with its
                // label removed.
                serialPort = new SerialPort(new File("/dev/ttyLedDisplays"), 2400, 0);
                if (serialPort == null) {
                    AppHelper.showToast("客显连接失败!");
                    return;
                }
                outputStream = serialPort.getOutputStream();
                if (outputStream == null) {
                    AppHelper.showToast("客显数据传输失败!");
                } else {
                    arg4 = arg4.replace("总计:", "");
                    arg4 = arg4.replace("未付:", "");

                    // A fixed two-byte prefix is written before the text, which is encoded as
                    // GB2312.
                    outputStream.write(new byte[]{(byte) 27, (byte) 64});
                    outputStream.write(arg4.getBytes("gb2312"));
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        } else if ("PES1380R".equals(DeviceUtil.getDeviceModel().trim())) {
            arg1 = arg1 + "\n" + arg2 + "\n" + arg3 + "\n" + arg4;
            writeDisplay(arg1);
        } else if ("rk3188".equals(deviceModeLabel) && screenWidth == 1024) {
            // Writes four rows on the CustomerDisplay, one argument per row.
            showFourLines(arg1, arg2, arg3, arg4);
        } else if ("A612".equals(deviceModeLabel)) {
            HtmlCommandSender sender = HtmlCommandSender.getInstance();
            // Lines are joined with </br> tags for the HTML-rendering display.
            sender.sendHtmlMessage((arg1 + "</br>" + arg2) + "</br>" + arg3 + "</br>" + arg4);
        } else if ("G200".equals(deviceModeLabel)
                || "M102".equals(deviceModeLabel)
                || "M102L".equals(deviceModeLabel)) {
            try {
                // Opens /dev/ttyACM0 at 2400 baud. lineposition picks one value and print mode: 1
                // prints arg2, 2 and 3 print arg4, and 4 prints arg3, each with its label removed.
                // Any other value prints nothing.
                serialPort = new SerialPort(new File("/dev/ttyACM0"), 2400, 0);
                if (serialPort == null) return;
                try {
                    // If the constructor throws, nothing is printed on this call.
                    printer = new SerialPrinter(serialPort);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    return;
                }
                SerialPrinter.openStream();
                if ("1".equals(lineposition)) {
                    arg2 = arg2.replace("单价:", "");
                    printer.printWithMode49(arg2);
                } else if ("2".equals(lineposition)) {
                    arg4 = arg4.replace("总计:", "");
                    System.out.println(arg4);
                    printer.printWithMode50(arg4);
                } else if ("3".equals(lineposition)) {
                    arg4 = arg4.replace("找零:", "");
                    printer.printWithMode52(arg4);
                } else if ("4".equals(lineposition)) {
                    arg3 = arg3.replace("已收:", "");
                    printer.printWithMode51(arg3);
                }
            } catch (IOException exception3) {
                exception3.printStackTrace();
            }
            // closeStream runs after the try even when an IOException was caught. The early
            // returns above happen before openStream.
            SerialPrinter.closeStream();
        } else if ("rk30sdk".equals(deviceModeLabel)) {
            try {
                // rk30sdk writes only for lineposition 2; other values open the port and send
                // nothing.
                serialPort = new SerialPort(new File("/dev/ttyS3"), 2400, 0);
                outputStream = serialPort.getOutputStream();
                if ("2".equals(lineposition)) {
                    // A 13-byte frame: three fixed header bytes, then ten text bytes that stay 0
                    // where the amount is shorter, so "12.50" fills five of them. The text uses
                    // the platform default charset.
                    byte[] content = new byte[]{(byte) 27, (byte) 81, (byte) 65,
                            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
                            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
                    arg4 = arg4.replace("总计:", "");
                    // The copy length is the encoded byte count, capped at the 10 bytes of the
                    // frame.
                    byte[] textBytes = arg4.getBytes();
                    System.arraycopy(textBytes, 0, content, 3, Math.min(textBytes.length, 10));
                    outputStream.write(content);
                    outputStream.flush();
                    outputStream.close();
                    serialPort.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A separate CustomerDisplay instance is reset and closed first, then a new one is cleared and
     * written row by row at column 0. If newInstance fails, internal_display stays null, and the
     * clear() below throws NullPointerException inside the inner try. That error is printed, and
     * the finally block skips close().
     */
    private static void showFourLines(String argString1, String argString2, String argString3, String argString4) {
        resetDisplay();

        CustomerDisplay internal_display = null;
        try {
            internal_display = CustomerDisplay.newInstance();
            internal_display.clear();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        String[] strings = new String[]{argString1, argString2, argString3, argString4};

        try {
            try {
                internal_display.clear();
                int n1 = 0;
                do {
                    // The loop exits through return once rows 0 to 3 are written, and the finally
                    // block then closes the display.
                    if (n1 >= 4) {
                        return;
                    } else {
                        internal_display.setCursorPos(n1, 0);
                        internal_display.write(strings[n1]);
                        ++n1;
                    }
                } while (true);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } finally {
            if (internal_display != null)
                internal_display.close();
        }
    }

    private static void sendJsonToSunmi(String argString1, String argStr2, Context context) {
        // The payload is a JSON object with title and content keys. A JSONException only prints,
        // and whatever was put before it is kept.
        JSONObject jsonObject = new JSONObject();
        String data;
        try {
            jsonObject.put("title", argString1);
            jsonObject.put("content", argStr2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data = jsonObject.toString();

        // A new DSKernel is created and initialised on every call with empty callbacks, so
        // connection state, incoming data and send results are all ignored.
        DSKernel dsKernel = DSKernel.newInstance();
        dsKernel.init(context, new IConnectionCallback() {
            @Override
            public void onDisConnect() {
            }

            @Override
            public void onConnected(ConnState connState) {
            }
        });

        dsKernel.addReceiveCallback(
                new IReceiveCallback() {
                    @Override
                    public void onReceiveData(DSData dsData) {
                    }

                    @Override
                    public void onReceiveCMD(DSData dsData) {
                    }

                    @Override
                    public void onReceiveFiles(DSFiles dsFiles) {
                    }

                    @Override
                    public void onReceiveFile(DSFile dsFile) {
                    }
                });
        // The text packet is addressed to DSKernel.getDSDPackageName() and sent straight after
        // init.
        DSData textPacket = PacketFactory.buildTextPacket(DSKernel.getDSDPackageName(), data,
                new ISendCallback() {
                    @Override
                    public void onSendSuccess(long l) {
                    }

                    @Override
                    public void onSendFail(int i, String s) {
                    }

                    @Override
                    public void onSendProcess(long l, long l1) {
                    }
                });
        dsKernel.sendData(textPacket);
    }

    /**
     * Opens its own CustomerDisplay, resets it, and closes it whenever it was created; any failure
     * is only printed.
     */
    private static void resetDisplay() {
        CustomerDisplay customerDisplay = null;
        try {
            customerDisplay = CustomerDisplay.newInstance();
            customerDisplay.reset();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (customerDisplay != null) {
                customerDisplay.close();
            }
        }
    }

    /**
     * Writes the whole string in one call on a fresh CustomerDisplay, which is closed afterwards
     * whenever it was created.
     */
    private static void writeDisplay(String argStr) {
        CustomerDisplay customerDisplay = null;
        try {
            customerDisplay = CustomerDisplay.newInstance();
            customerDisplay.write(argStr);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (customerDisplay != null) {
                customerDisplay.close();
            }
        }
    }
}
