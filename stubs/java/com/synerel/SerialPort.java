package com.synerel;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the board's native serial port: the same file-backed port as the
 * android_serialport_api stand-in (see there how a test or a person feeds and reads /dev/X through
 * the system property "serialport.dir"), closed by Close() as its callers name it.
 */
public class SerialPort extends android_serialport_api.SerialPort {

	public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
		super(device, baudrate, flags);
	}

	public void Close() {
		close();
	}
}
