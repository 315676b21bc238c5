/*
 * Sends one pulse on GPIO 105 each time open is called: it sets up the pin as an output, drives it
 * high, waits 200 ms, then drives it low.
 */
package com.landetia.sdk;

import android.util.Log;

import com.mediatek.engineermode.io.GpioController;

public class CashBox {

	private static final String TAG = "upos CashBox";

	GpioController gpioUse = new GpioController();

	public void open(){

		Log.d(TAG,"fun==open");

		gpioUse.initGpio();
		gpioUse.setOutputMode(105);
		gpioUse.setDataHigh(105);

		try {
			// If the sleep is interrupted, the exception skips setDataLow, and the pin stays high.
			Thread.sleep(200);
			
			gpioUse.setDataLow(105);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
