/*
 * Sends text lines to a serial printer, each followed by a three-byte command that selects one of
 * four modes. The port and its output stream are static and shared by all instances: the
 * constructor stores the port, openStream must run before any print, and every printWithMode call
 * closes the port in its finally block. Write errors are only printed, never rethrown to the
 * caller.
 */
package com.telnono.smartpos.hsjapos.util.printer;

import android_serialport_api.SerialPort;

import com.telnono.smartpos.hsjapos.util.AppHelper;

import java.io.IOException;
import java.io.OutputStream;

public class SerialPrinter {

	private static SerialPort port;
	private static OutputStream outputStream;


	public SerialPrinter(SerialPort port) {
		// On null only a toast is shown, and the static port keeps whatever value it had before.
		if(port == null) {
			AppHelper.showToast("串口打开失败!");
			return;
		}
		this.port = port;
	}

	public static void openStream(){
		outputStream = port.getOutputStream();
	}

	public void printWithMode49(String msg){
		try {
			sendMode49(msg);
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			// The port is closed whether or not the write succeeded, so each print call consumes
			// the opened port.
			closePort();
		}
	}

	public void printWithMode50(String msg){
		try {
			sendMode50(msg);
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			closePort();
		}
	}

	public void printWithMode51(String msg){
		try {
			sendMode51(msg);
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			closePort();
		}
	}

	public void printWithMode52(String msg){
		try {
			sendMode52(msg);
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			closePort();
		}
	}

	public void closePort(){
		port.close();

	}

	private void sendMode49(String msg) throws IOException {
		// The method names follow the mode byte in decimal: 0x31 is 49, 0x32 is 50, 0x33 is 51 and
		// 0x34 is 52.
		writeCommand(msg,0x31);
	}

	private void sendMode50(String msg) throws IOException {
		writeCommand(msg,0x32);
	}

	private void sendMode51(String msg) throws IOException {
		writeCommand(msg,0x33);
	}

	private void sendMode52(String msg) throws IOException {
		writeCommand(msg,0x34);

	}

	// Writes the text line, then ESC 's' followed by the mode byte
	private  void writeCommand(String msg, int command) throws IOException {
		// Example: "AB" with mode 49 is sent as the bytes of "AB\r" in the default charset, then
		// 1B 73 31.
		msg = msg + "\r";
		outputStream.write(msg.getBytes());
		byte[] bytes = new byte[3];
		bytes[0] = 0x1B;
		bytes[1] = 0x73;
		bytes[2] = (byte) command;
		outputStream.write(bytes);
	}

	/**
	 * Does nothing if openStream was never called, and a failure while closing is only printed.
	 */
	public static void closeStream() {
		if(outputStream != null){
			try {
				outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
