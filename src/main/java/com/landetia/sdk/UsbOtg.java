/*
 * Switches GPIO 11 as an output: open initializes the controller, configures the pin and drives it
 * high, while close only drives it low.
 */
package com.landetia.sdk;

import android.util.Log;

import com.mediatek.engineermode.io.GpioController;

public class UsbOtg {

	private static final String TAG = "upos UsbOtg";

	GpioController gpioUse = new GpioController();

	public void open(){
		
		Log.d(TAG,"fun==open");
		
		gpioUse.initGpio();
		gpioUse.setOutputMode(11);
		gpioUse.setDataHigh(11);

	}
	
	public void close(){
		
		Log.d(TAG,"fun==close");
		
		gpioUse.setDataLow(11);

	}

}
