package com.szsicod.print.escpos;

import android.graphics.Bitmap;

import com.szsicod.print.io.USBAPI;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the SZSICOD ESC/POS printer SDK's PrinterAPI (USB receipt/label printer of the
 * rk3288_box model). There is no printer behind it: each command is kept in JOBS as one line (its
 * name and arguments; printString keeps the text, printRasterBitmap the bitmap size) and each printed
 * bitmap in RASTERS, for a test or a person to read. Every command answers 0 (done) while connected
 * and -1 when not; getStatus answers 0 (ready).
 */
public class PrinterAPI {
    public static final List<String> JOBS = Collections.synchronizedList(new ArrayList<String>());
    /** The bitmaps printed by printRasterBitmap, in order. */
    public static final List<Bitmap> RASTERS = Collections.synchronizedList(new ArrayList<Bitmap>());

    private boolean connected;

    private int rec(String job) {
        if (!connected) {
            return -1;
        }
        JOBS.add(job);
        return 0;
    }

    public int connect(USBAPI io) {
        connected = true;
        return 0;
    }

    public int disconnect() {
        connected = false;
        return 0;
    }

    public int printString(String text, String charset) throws UnsupportedEncodingException {
        text.getBytes(charset);
        return rec("printString " + text);
    }

    public int printRasterBitmap(Bitmap bitmap) throws IOException {
        int done = rec("printRasterBitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
        if (done == 0) {
            RASTERS.add(bitmap);
        }
        return done;
    }

    public int cutPaper(int mode, int feed) { return rec("cutPaper " + mode + "," + feed); }

    public int setLineSpace(int space) { return rec("setLineSpace " + space); }

    public int setCharSize(int width, int height) { return rec("setCharSize " + width + "," + height); }

    public int setLeftMargin(int nL, int nH) { return rec("setLeftMargin " + nL + "," + nH); }

    public int setPrnAreaWidth(int nL, int nH) { return rec("setPrnAreaWidth " + nL + "," + nH); }

    public int setCharRightSpace(int space) { return rec("setCharRightSpace " + space); }

    public int setChineseLeftRightMargin(int left, int right) { return rec("setChineseLeftRightMargin " + left + "," + right); }

    public int setBarCodeHeight(int height) { return rec("setBarCodeHeight " + height); }

    public int printBarCode(int type, int length, String data) { return rec("printBarCode " + type + "," + length + "," + data); }

    public int setBarCodeWidth(int width) { return rec("setBarCodeWidth " + width); }

    public int setBarCodeHRI(int position) { return rec("setBarCodeHRI " + position); }

    public int getStatus() { return connected ? 0 : -1; }

    public int SetPaperType(int type) { return rec("SetPaperType " + type); }

    public int LabelLocate() { return rec("LabelLocate"); }

    public int LabelGoStep(int steps) { return rec("LabelGoStep " + steps); }

    public int SetLabelHead2SensorLen(int length) { return rec("SetLabelHead2SensorLen " + length); }

    public int SetLabelRewindStep(int steps) { return rec("SetLabelRewindStep " + steps); }

    public int LabelSensorTest() { return rec("LabelSensorTest"); }

    public int TakeupSensorTest(int value) { return rec("TakeupSensorTest " + value); }

    public int initprinter() { return rec("initprinter"); }

    public int SetLabelConstrastSpeed(int value) { return rec("SetLabelConstrastSpeed " + value); }
}
