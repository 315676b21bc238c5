/*
 * Wraps a serial port whose device node is chosen from the device model, with read and write
 * helpers around its streams. The constructor runs JNIDevelopment's default setup but opens no
 * port. UartInit must succeed before ReadData or WriteData move any data. CloseDevice also needs
 * it, because it uses sp directly.
 */
package com.synerel;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class UARTDriver {
	Context mContext;
	SerialPort sp;
	public FileInputStream mInputStream; 
	public FileOutputStream mOutputStream;
	public UARTDriver(Context context)
	{
		mContext = context; 
		mInputStream = null; 
		mOutputStream = null;
		// Only this setup runs here; sp and the streams stay unset until UartInit.
		JNIDevelopment JNIDev = new JNIDevelopment(mContext);
        JNIDev.doDefaultDevelopment();
	}
	public void OpenDevice()
	{		
	}
	public void CloseDevice()
	{		
		// Throws NullPointerException if UartInit never set sp.
		sp.Close();
	}
	public boolean ResumeUsbList()
	{		
		return true;
	}
	public boolean UsbFeatureSupported()
	{		
		return true;
	}
    /**
     * Same lookup as in PowerManagement: an unset property gives "unknown", and a reflection
     * failure gives the empty initial value.
     */
    public static String getprop(String property)
    {
        String mdeviceId = "";
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", new Class<?>[]{String.class, String.class});
            Object value = method.invoke(spClz, new Object[]{property, "unknown"});
            mdeviceId = (String) value;
        } catch (Exception e) {
            Log.d("MPosApplication", "get property error, " + e.getMessage());
        }

        return mdeviceId;
    }
	public boolean UartInit(int nBaudRate)
	{
			try {
                Log.d("MPosApplication",getprop("ro.product.device"));
                // The rk3288_box, cyberway, rk3288_edp_lvds, UAN_1B3B and UAN_2B3B models open
                // /dev/ttyS1; any other value, "unknown" included, opens /dev/ttyHSL2.
                if(getprop("ro.product.device").equals("rk3288_box")){
                    Log.d("MPosApplication","UartInit RK3288"+String.format(" baudrate = %d", nBaudRate));
                    sp = new SerialPort(new File("/dev/ttyS1"),nBaudRate,0);
                }else if(getprop("ro.product.device").equals("cyberway")){
                    Log.d("MPosApplication","UartInit cyberway ttyS1");
                    sp = new SerialPort(new File("/dev/ttyS1"),nBaudRate,0);
                }else if(getprop("ro.product.device").equals("rk3288_edp_lvds")){
                    Log.d("MPosApplication","UartInit rk3288_edp_lvds ttyS1");
                    sp = new SerialPort(new File("/dev/ttyS1"),nBaudRate,0);
                }else if(getprop("ro.product.device").equals("UAN_1B3B") || getprop("ro.product.device").equals("UAN_2B3B")){
                    Log.d("MPosApplication","UAN_1B3B||UAN_2B3B");
                    sp = new SerialPort(new File("/dev/ttyS1"),nBaudRate,0);
                } else {
                    Log.d("MPosApplication","UartInit Sunmi S2");
                    sp = new SerialPort(new File("/dev/ttyHSL2"),nBaudRate,0);
                }
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		// opening the port may have failed
		if (sp == null)
			return false;
		mOutputStream = (FileOutputStream)sp.getOutputStream();
		mInputStream = (FileInputStream)sp.getInputStream();
		return true;
	}
	public boolean SetConfig(int baud,byte DataBit,byte StopBit,byte Parity,byte FlowControl)
	{		
		return true;
	}
	public int ReadData(byte[] rxdata, int RxLength)
	{
		int r_n = 0;
		try { 
			if(mInputStream != null)
			{
					// Reads up to rxdata.length bytes and returns -1 at end of stream; RxLength
					// does not limit the read.
					r_n = mInputStream.read(rxdata); 
			}
			return r_n;
		} catch (IOException e) { 
			e.printStackTrace(); 
			return 0;
		}
	}
	public int WriteData(byte[] txdata, int txlength)
	{
		int wlength=txlength;
		if (mOutputStream!=null)
		{
			try{
				mOutputStream.write(txdata);
			}catch (IOException e) { e.printStackTrace(); wlength = 0;}
		}
			return wlength; 
	}

}
