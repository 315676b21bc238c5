/*
 * Controls GPIO 45 as an output: open initializes the controller, configures the pin and drives it
 * high, while close only drives it low and does not set the pin up again.
 */
package com.landetia.sdk;

import android.util.Log;

import com.mediatek.engineermode.io.GpioController;

public class DetectLight {
	
	private static final String TAG = "upos Detectlight";

	GpioController gpioUse = new GpioController();

	public void open() {
		
		Log.d(TAG,"fun==open");
		
		gpioUse.initGpio();
		gpioUse.setOutputMode(45);
		gpioUse.setDataHigh(45);
	}

	public void close() {
		
		Log.d(TAG,"fun==close");
		
		gpioUse.setDataLow(45);
	}
}
