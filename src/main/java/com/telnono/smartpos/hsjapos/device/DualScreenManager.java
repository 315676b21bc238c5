/*
 * Wraps the dual-screen library in one shared instance that reads the device's current screen mode
 * once and then forces the secondary display to mirror the main screen. initDualScreen must run
 * before enableMirrorMode, because mode stays null until then and mirroring is skipped.
 */
package com.telnono.smartpos.hsjapos.device;

import android.content.Context;

import com.smartpos.dualscreen.DualScreen;

public class DualScreenManager {
    private static DualScreenManager instance;
    private Context context;

    private DualScreen dualScreen;
    private DualScreen.Mode mode;

    private DualScreenManager(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is kept; later arguments are ignored.
     */
    public static synchronized DualScreenManager getInstance(Context context) {
        if (instance == null) {
            instance = new DualScreenManager(context);
        }
        return instance;
    }

    public void initDualScreen() {
        dualScreen = new DualScreen(context);
        try {
            mode = (DualScreen.Mode) dualScreen.getConfig("current_mode");
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void enableMirrorMode() {
        if (mode == null || !mode.hasSubScreen()) return;
        try {
            dualScreen.getProvisional().setMirrorMainScreenByForce(true);
        } catch (DualScreen.NoSupportException e) {
            e.printStackTrace();
        }
    }
}
