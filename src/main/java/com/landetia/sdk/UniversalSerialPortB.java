/*
 * Drives one serial port through a new ApplicationSerial instance. open opens the port with
 * getSerialPortB and stores only its output stream. Any failure is printed and swallowed, which
 * leaves the streams null. write and close use mApplication, so open must be called first. read
 * reads only when mInputStream has been set, and open does not set it.
 */
package com.landetia.sdk;

import android.util.Log;

import java.io.IOException;

public class UniversalSerialPortB {
private ApplicationSerial mApplication = null;
	
	 private static final String TAG = "upos UniversalSerialPortB"; 
	 
	 public void open(String serialport,int baudrate){
		 
		 Log.d(TAG,"fun==open");
			
		 mApplication = new ApplicationSerial();
        /* Open the I/O port */
        try {
                // getSerialPortB already caches the port in mSerialPort, so this assignment stores
                // the same object again.
                mApplication.mSerialPort = mApplication.getSerialPortB(serialport,baudrate);
                mApplication.mOutputStream = mApplication.mSerialPort.getOutputStream();

        } catch (Exception e) {
                
        	e.printStackTrace();
        }
	}
    
	public void read(byte[] devBuffer) {
		
		Log.d(TAG,"fun==read");
		
		byte[] buffer;
        if(mApplication.mInputStream != null) {
                buffer = new byte[128];
                try {
                        @SuppressWarnings("unused")
						int ret;
                        // Bytes land directly in the caller's devBuffer; the count is discarded,
                        // so callers cannot tell how many bytes arrived.
                        ret = mApplication.mInputStream.read(devBuffer);
                } catch (IOException e) {
                        e.printStackTrace();
                }

        }
	}

	public void write(byte[] devBuffer) {
		Log.d(TAG,"fun==write");
		
        try {
                // This needs an open that succeeded; otherwise mOutputStream is still null.
                mApplication.mOutputStream.write(devBuffer);
        } catch (IOException e) {
                e.printStackTrace();
        }
	}

    
    public void close() {
    	Log.d(TAG,"fun==close");
    		
        mApplication.closeSerialPort();
    }
}
