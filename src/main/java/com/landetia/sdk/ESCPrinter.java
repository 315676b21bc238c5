/*
 * Passes each printer call straight to a static UposNative method and returns that method's int
 * result unchanged. sendCmd and sendContent reach the same natives as Escposcmd and
 * Escpos_stringcmd. getTempStatus returns the same paper-status native result as getPaperStatus.
 */
package com.landetia.sdk;

import android.util.Log;

public class ESCPrinter {

	private static final String TAG = "upos ESCPrinter";

	public int open() {
		return UposNative.native_ESCPrinter_open();
	}

	/**
	 * This overload passes a vid_pid string to the native open; the no-argument form uses the
	 * native overload without it.
	 */
	public int open(String vid_pid){
		return UposNative.native_ESCPrinter_open(vid_pid);
	}

	public int Escposcmd(byte[] bytes){
		return UposNative.native_ESCPrinter_Escposcmd(bytes);
	}

	public int Escpos_stringcmd(String str){

		// The full string is logged before it is sent.
		Log.d(TAG,"fun==Escpos_stringcmd,str==" + str);

		return UposNative.native_ESCPrinter_Escpos_stringcmd(str);
	}

	public int sendCmd(byte[] bytes){
		return UposNative.native_ESCPrinter_Escposcmd(bytes);
	}

	public int sendContent(String str){
		return UposNative.native_ESCPrinter_Escpos_stringcmd(str);
	}

	public int getprinterstatus(byte[] bytes){
		return UposNative.native_ESCPrinter_getprinterstatus(bytes);
	}

	public int getPaperStatus(){
		return UposNative.native_ESCPrinter_getPaperStatus();
	}

	public int getTempStatus(){
		return UposNative.native_ESCPrinter_getPaperStatus();
	}

	public int  close(){
		return UposNative.native_ESCPrinter_close();
	}
	
	public int sendBitmap(int width, int height, int len, byte[] bytes){
		return UposNative.native_ESCPrinter_sendBitmap(width, height, len, bytes);
	}


}
