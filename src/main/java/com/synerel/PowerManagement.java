/*
 * Reads power-status lines from a serial port and writes the values into sysfs power-supply files
 * through shell commands. The constructor opens the port at 9600 baud, but only on an rk3288_box
 * device; elsewhere the streams stay null and reads return 0. Each Run call appends the received
 * bytes to ComRespBuf, and each carriage return closes a line that Parse_Resp_Packet splits into
 * integers in resp_para. Five parsed values trigger HandlePMData, which runs shell commands
 * through do_exec. ComRespBuf and comresptotalcount keep a partial line between Run calls.
 */
package com.synerel;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class PowerManagement {
	Context mContext;
	SerialPort sp;
	public FileInputStream mInputStream; 
	public FileOutputStream mOutputStream;
	/**
	 * Bounds both one read chunk and one line; a line reaching 64 bytes without a carriage return
	 * wraps to index 0 and is overwritten.
	 */
	public final int MAXCOMBUFCOUNT = 64;
	public final byte CARRIAGE = 0x0D ;
	public final byte SPACE = 0x20 ;
	public final int MAXRESPPARACOUNT = 5 ;
	/**
	 * Holds the current line across Run calls; comresptotalcount is the next write index and, at
	 * parse time, the line length including the carriage return.
	 */
	byte[] ComRespBuf = new byte[MAXCOMBUFCOUNT];
    byte[] buffer = new byte[MAXCOMBUFCOUNT];
	int comresptotalcount;
    int[] resp_para;
    int resp_para_count;
	public PowerManagement(Context context)
	{
		mContext = context; 
		mInputStream = null; 
		mOutputStream = null;
		comresptotalcount = 0;
		// The boolean result is dropped, so a failed open leaves both streams null.
		UartInit(9600);
		resp_para = new int[MAXRESPPARACOUNT];	
	}

    /**
     * Calls SystemProperties.get(key, "unknown") by reflection, so an unset property yields
     * "unknown"; if reflection throws, the empty initial value is returned.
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
        Log.d("MPosApplication",getprop("ro.product.device"));
        try
        {
            if(getprop("ro.product.device").equals("rk3288_box")){
                Log.d("MPosApplication","UartInit RK3288"+String.format(" baudrate = %d", nBaudRate));
                sp = new SerialPort(new File("/dev/ttyS4"),nBaudRate,0);
            }
            else {
                return false;
            }
        }
        catch (SecurityException e) { e.printStackTrace(); }
        catch (IOException e) { e.printStackTrace(); }

		// opening the port may have failed
		if (sp == null)
			return false;
		// These casts throw ClassCastException unless SerialPort hands back file streams.
		mOutputStream = (FileOutputStream)sp.getOutputStream();
		mInputStream = (FileInputStream)sp.getInputStream();
		return true;
	}
	public int ReadData(byte[] rxdata, int RxLength)
	{
		int r_n = 0;
		try { 
			if(mInputStream != null)
			{
					// Fills at most rxdata.length bytes and returns the count, or -1 at end of
					// stream; with no open stream the result stays 0.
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
		// The result is the caller's txlength; the whole txdata array is written.
		int wlength=txlength;
		if (mOutputStream!=null)
		{
			try{
				mOutputStream.write(txdata);
			}catch (IOException e) { e.printStackTrace();}
		}
			return wlength; 
	}
	public void Run()
	{
		int n = ReadData (buffer,MAXCOMBUFCOUNT);
		  if (n > 0) {
		        
			  for (int total = 0; total < n; total++)
		        {
		            // Example: reads "5 620" then "0 1 1\r" build one 12-byte line; only the
		            // carriage return starts parsing and resets the index.
		            ComRespBuf[comresptotalcount] = buffer[total];
		                 
		            if(ComRespBuf[comresptotalcount] == CARRIAGE)
		            {
		                comresptotalcount++;
		                Parse_Resp_Packet();
		                comresptotalcount=0;
		            }
		            else 
		            {
		                comresptotalcount++;
		                if(comresptotalcount==MAXCOMBUFCOUNT)
		                    comresptotalcount=0;
		            }
		        }

		    }
	}
	private void Parse_Resp_Packet()
	{
        int ptr1, ptr2, i;
        resp_para_count = 0;
        ptr2 = 0;
        
        for (i = 0; i < comresptotalcount; i++) 
       	{
            // Each space or carriage return ends a token spanning ptr2 up to i; two adjacent
            // separators give an empty token.
            if((ComRespBuf[i] == SPACE) || (ComRespBuf[i] == CARRIAGE))
            {
            	ptr1 = i;
            	byte byteArray[] = new byte[ptr1 - ptr2];
                System.arraycopy(ComRespBuf, ptr2, byteArray, 0, byteArray.length);  
                String strValue = new String(byteArray); 
               
                    try {
                    	// An empty or non-numeric token aborts the whole line, so HandlePMData is
                    	// not reached.
                    	resp_para[resp_para_count] = Integer.parseInt(strValue);
                    } catch (NumberFormatException e) {
                    	   System.out.println(e);
                    	   return ;
                    }
                
                resp_para_count++;
                ptr2 = ptr1 + 1;
            }
            
            // Only a line with at least five numeric tokens triggers handling; stopping at five
            // keeps resp_para_count inside the array.
            if(resp_para_count == MAXRESPPARACOUNT)
            {
            	HandlePMData();
            	break;	
            }
        }
	}
	private void HandlePMData()
	{
		Log.d("MPosApplication", "HandlePMData");
		
		String cmd = "";
		// Example: parameters 5 620 0 1 1 give 620 > 500, so AC online is set to 1, then status 1
		// and capacity 100 are written.
		if(resp_para[1] > 500)
			cmd = String.format("echo 1 > /sys/class/power_supply/test_ac/online");
		else 
			cmd = String.format("echo 0 > /sys/class/power_supply/test_ac/online");

		do_exec(cmd);
		if(resp_para[3] == 1)
			cmd = String.format("echo 1 > /sys/class/power_supply/test_battery/status");
		do_exec(cmd);
		if(resp_para[4] == 1)
			cmd = String.format("echo 100 > /sys/class/power_supply/test_battery/capacity");
		do_exec(cmd);
		if(resp_para[3] == 0 && resp_para[4] == 0)
			cmd = String.format("echo 3 > /sys/class/power_supply/test_battery/status");
		do_exec(cmd);
	}
	private static String do_exec(String cmd)
	{
		String s = "\n";
		try {
			// Running through sh -c lets the shell perform the > redirection into the sysfs file.
			String[] stringCmd  = new String[]{"sh","-c", cmd};
    		Process p = Runtime.getRuntime().exec(stringCmd);
			InputStream is = p.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;
			// Collects stdout lines after a leading newline for the log; stderr is closed without
			// being read.
			while ((line = br.readLine()) != null) {
				s += line + "\n";
			}
			br.close();
			p.getErrorStream().close();
			p.getOutputStream().close();
			p.destroy();
			
			Log.d("MPosApplication", s);
		} catch (IOException e) { 
			e.printStackTrace();
		}
		return s;
	}


}
