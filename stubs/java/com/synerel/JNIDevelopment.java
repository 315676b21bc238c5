package com.synerel;

import android.content.Context;

/**
 * Stand-in for the board vendor's native set-up (JNI on the device). What the native side sets up
 * is not visible from the callers, so here it does nothing.
 */
public class JNIDevelopment {
	public JNIDevelopment(Context context) {
	}

	public void doDefaultDevelopment() {
	}
}
