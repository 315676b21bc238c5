package com.smartpos.dualscreen;

import android.content.Context;

/**
 * Stand-in for the vendor dual-screen API (AECR C7 model). "current_mode" answers the static
 * currentMode (a device with a customer screen by default; a test may set another), other keys
 * answer null. Forcing the main screen to be mirrored is kept in mirrorMainScreen.
 */
public class DualScreen {
    public static volatile Mode currentMode = new Mode(true);
    public static volatile boolean mirrorMainScreen;

    public DualScreen(Context context) {
    }

    public Object getConfig(String key) {
        return "current_mode".equals(key) ? currentMode : null;
    }

    public Provisional getProvisional() {
        return new Provisional();
    }

    public static class Mode {
        private final boolean subScreen;

        public Mode(boolean subScreen) {
            this.subScreen = subScreen;
        }

        public boolean hasSubScreen() {
            return subScreen;
        }
    }

    public static class Provisional {
        public void setMirrorMainScreenByForce(boolean force) throws NoSupportException {
            if (!currentMode.hasSubScreen()) {
                throw new NoSupportException("no sub screen");
            }
            mirrorMainScreen = force;
        }
    }

    public static class NoSupportException extends Exception {
        public NoSupportException(String message) {
            super(message);
        }
    }
}
