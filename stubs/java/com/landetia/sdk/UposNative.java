package com.landetia.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the SDK's native printer calls (JNI on the device): nothing is printed. What is
 * sent (command bytes, strings, bitmap bytes) is kept in sent, in order, where a test or a person
 * can read it back; the status calls answer status. Every other call answers 0.
 */
public class UposNative {
	public static final List<Object> sent = Collections.synchronizedList(new ArrayList<Object>());
	public static int status = 0;

	public static int native_ESCPrinter_open() {
		return 0;
	}

	public static int native_ESCPrinter_open(String vid_pid) {
		return 0;
	}

	public static int native_ESCPrinter_Escposcmd(byte[] bytes) {
		sent.add(bytes);
		return 0;
	}

	public static int native_ESCPrinter_Escpos_stringcmd(String str) {
		sent.add(str);
		return 0;
	}

	public static int native_ESCPrinter_getprinterstatus(byte[] bytes) {
		return status;
	}

	public static int native_ESCPrinter_getPaperStatus() {
		return status;
	}

	public static int native_ESCPrinter_close() {
		return 0;
	}

	public static int native_ESCPrinter_sendBitmap(int width, int height, int len, byte[] bytes) {
		sent.add(bytes);
		return 0;
	}
}
