/*
 * Keeps one lazily opened serial port, plus public stream fields that calling classes fill in
 * themselves. getSerialPortA and getSerialPortB behave the same way: the first call opens the port
 * and later calls return the cached one, ignoring their new path and baud arguments.
 * closeSerialPort closes the port and clears it, so the next getter call opens a new port.
 */
package com.landetia.sdk;

import android.serialport.api.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;

public class ApplicationSerial {
	public SerialPort mSerialPort = null;
	public OutputStream mOutputStream = null;
	public InputStream mInputStream = null;
	
    public SerialPort getSerialPortA(String serialport, int baudrate) throws IOException {
            if (mSerialPort == null) {

                    String path = serialport;
                    int baudrate_1 = baudrate;

                    // An empty path or a baud rate of -1 raises the unchecked
                    // InvalidParameterException; a null path fails earlier, at length().
                    if ( (path.length() == 0) || (baudrate_1 == -1)) {
                            throw new InvalidParameterException();
                    }
                    mSerialPort = new SerialPort(new File(path), baudrate_1, 0);
            }
            return mSerialPort;
    }
    
    public SerialPort getSerialPortB(String serialport, int baudrate) throws IOException {
            if (mSerialPort == null) {

                    /* Read serial port parameters */
                    String path = serialport;
                    int baudrate_1 = baudrate;

                    /* Check parameters */
                    if ( (path.length() == 0) || (baudrate_1 == -1)) {
                            throw new InvalidParameterException();
                    }

                    /* Open the serial port */
                    mSerialPort = new SerialPort(new File(path), baudrate_1, 0);
            }
            return mSerialPort;
    }

    public void closeSerialPort() {
            if (mSerialPort != null) {
                    mSerialPort.close();
                    // Clearing the port lets the next getter call reopen it; the stream fields are
                    // left as they are.
                    mSerialPort = null;
            }
    }
}
