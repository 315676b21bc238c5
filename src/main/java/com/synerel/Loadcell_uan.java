/*
 * Drives a weighing AD board over a UART. The constructor power-cycles the board, loads the saved
 * range, opens the port at 9600 baud, requests continuous weight output and starts a read thread.
 * That thread collects bytes until ETX, then Parse_Resp_Packet reads the packet's two-digit id and
 * its ESC-separated integer fields, runs the matching handler to update shared fields, and
 * notifies mHandler with what=200 and an arg1 code. Each public command builds bytes through
 * lc_str, writes them and then sleeps 100 ms. Getters copy whatever the read thread last stored,
 * which may come from an earlier reply.
 */
package com.synerel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;


/**
 * Runs as the read thread's Runnable. It is built directly with a Context and a UI Handler, not
 * started as an Activity.
 */
public class Loadcell_uan extends Activity implements Runnable {
	public int actualNumBytes;

	// Protocol control characters
	public final byte EOT = (byte) 0x04;
	/**
	 * STX marks where a response packet begins, ETX ends it and triggers parsing, and ESC comes
	 * before each numeric field.
	 */
	public final byte STX = (byte) 0x02;
	public final byte ETX = (byte) 0x03;
	public final byte ESC = (byte) 0x1b;
	public final byte ENQ = (byte) 0x05;

	public final int COMSTATUSOK = 0;
	public final int COMSTATUSBAD = 1;
	public final int MAXCOMBUFCOUNT = 1024;
	/**
	 * Some of these ids are compared with the two-digit id parsed from each response in
	 * Parse_Resp_Packet. Only those comparisons affect dispatch.
	 */
	public final int SETPRICECMD = 1;
	public final int SETPRICETARECMD = 3;
	public final int SETPRICEDESCCMD = 4;
	public final int SETPRICETAREDESCCMD = 5;
	public final int REQUESTSTATUSCMD = 8;
	public final int REQUESTWEIGHTCMD = 10;
	public final int ZEROCMD = 11;
	public final int TARECMD = 12;
	public final int REQUESTWEIGHTTARECMD = 13;
	public final int ENTERCALCMD = 80;
	public final int SETCALPARACMD = 81;
	public final int READZEROCMD = 82;
	public final int READSPANCMD = 83;
	public final int SAVEPARACMD = 84;
	public final int ABORTCALCMD = 85;

	public final int OPENCASHDRAWCMD = 90;
	public final int FIRMWAREOPCMD = 91;
	public final int RESTARTCMD = 92;
	public final int CREEPSWCMD = 93;
	public final int CREEPPARACMD = 94;
	public final int CALSWITCHCMD = 95;
	public final int CPUTEMPCMD = 96;
	public final int TCSWITCHCMD = 97;
	public final int TCPARAWRCMD = 98;
	public final int TCPARARD = 99;
	public final int SEALPARARDCMD = 70;
	public final int SEALPARACLRCMD = 71;
	public final int ACCELPARARDCMD = 72;
	public final int ACCELCALRDCMD = 73;
	public final int FWVERRD = 74;
	public final int WRITESNCMD = 76;
	public final int READSNCMD = 77;
	public final int GETCALPARACMD = 78;
	
	public final int STOPWEIGHTSENDCMD = 6868;
	public final int WEIGHTRESPCMD = 2;
	/**
	 * Has the same value, 13, as REQUESTWEIGHTTARECMD.
	 */
	public final int EXTWEIGHTRESPCMD = 13;
	public final int STATUSRESPCMD = 9;

	/**
	 * Caps the number of fields taken from one packet and sizes resp_para.
	 */
	public final int MAXRESPPARACOUNT = 10;
	/**
	 * tcc_para is given this count plus one slots. Handle_read_tcc_Response fills indexes 0 to 8
	 * from fields 1 to 9.
	 */
	public final int MAXTCCRESPPARACOUNT = 9;
	public final int ACCELEDATACOUNT = 3;
	public final int CALCAPACITYCOUNT = 2;

	public byte[] writeBuffer;
	public byte[] readBuffer;
	public int numBytes;
	public byte count;
	public int status;
	public byte writeIndex = 0;
	public byte readIndex = 0;
	public byte baudRate_byte;
	public byte stopBit;
	public byte dataBit;
	public byte parity;
	public byte flowControl;

	/**
	 * The read loop runs only while this is true. closecomport clears it to end the loop.
	 */
	private volatile boolean isOpen; // Is Serial Port Open
	xmodem xmodem;

	// UI Handler
	private Handler mHandler;

	// Context
	private Context mContext;

	// uartdriver
	UARTDriver uartdriver;
	
	// Power Management
	PowerManagement PMTask;
	/**
	 * Builds the command byte arrays. cmdstr holds the last one built.
	 */
	loadcellcmdstr lc_str;
	byte[] cmdstr;
	/**
	 * Bytes of the packet being received. comresptotalcount is the index where the next byte goes.
	 */
	byte[] ComRespBuf;
	int comresptotalcount;
	int resp_id;
	int[] resp_para;
	
	int[] tcc_para;
	int[] accele_para;
	int[] accele_calpara;
	
	int[] cal_capacity;
	int[] cal_increment;
	int cal_filter;
	int cal_geo;
	
	int seal_status;
	/**
	 * Number of fields parsed from the latest packet. Slots at or past this index keep values from
	 * earlier packets.
	 */
	int resp_para_count;
	/**
	 * Set by set_wt_mode_uan. When it is 0 and adboardrange is 6 or more, received weights are
	 * multiplied by 10.
	 */
	int adweightmode;
	int adfwver;
	/**
	 * Loaded from the range file at construction and updated by SaveFilterRange.
	 */
	int adboardrange;
	int ADParameterflag;
	int ADPoweronzeroflag;
	int netweight;
	int tareweight;
	/**
	 * These three flags form bits 0, 2 and 1 of GetWTStatus.
	 */
	int wtstableflag;
	int overrange;
	int lessthan20d;
	int calswitch_status;
	int adboardtemp;
	private final static String procpath = "/proc/rpdzkj/rp_gpio_ctrl";

	/**
	 * The board is reset before the UART opens. handler must exist before start(), because run()
	 * posts "running" through it.
	 */
	public Loadcell_uan(Context mContext, Handler mHandler) {
		this.mContext = mContext;
		this.mHandler = mHandler;
		// Power cycle the AD Board
		ResetADBoard();
		lc_str = new loadcellcmdstr();
		adboardrange=GetFilterRange();
		uartdriver = new UARTDriver(this.mContext);		// Power Management
		PMTask = new PowerManagement(this.mContext);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				postmessage((String) msg.obj);
			}
		};

		// start
		start();
	}

	

	
	int GetWTStatus(){
		// Example: stable 1, lessthan20d 0, overrange 1 gives 1 | 0 | 4 = 5.
		return(wtstableflag | (lessthan20d<<1)  |(overrange<<2));
	}
	
	/**
	 * Sends what=200 with the event code in arg1. Codes 6 and 7 are used both for the acknowledge
	 * check on each non-status reply and for seal and accelerometer replies.
	 */
	void NotifyMainActivity(int id){
		
		Message message = Message.obtain();
		message.arg1 = id;
		message.what=200;
		if (mHandler != null) {
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Stop sets this to null, which ends the read loop.
	 */
	volatile Thread myThread = null;

	/**
	 * Reallocates the handler arrays on every call. The thread starts only if the port opened and
	 * no thread exists yet. Returns whether the port is open.
	 */
	public boolean start() {
		isOpen = false;
		tcc_para=new int[MAXTCCRESPPARACOUNT+1];
		accele_para=new int[ACCELEDATACOUNT];
		accele_calpara=new int[ACCELEDATACOUNT];
		cal_capacity=new int[CALCAPACITYCOUNT];
		cal_increment=new int[CALCAPACITYCOUNT];
		
		opencomport(9600);
		if(isOpen){
			ReqWeightOutput();
			if(myThread == null) {
				myThread = new Thread(this);
				myThread.start();
			}
		}
		return isOpen;
	}

	@Override
	public void run() {
		// enable data buffer
		byte[] buffer = new byte[64];

		// Allocated inside the read thread, so parsing cannot touch them before the thread runs.
		ComRespBuf = new byte[MAXCOMBUFCOUNT];
		comresptotalcount=0;
		resp_para=new int[MAXRESPPARACOUNT];
		thread_postmessage("running");
		int n;
		while ((myThread != null) && isOpen) {

			// A read of zero or fewer bytes sleeps 50 ms before polling again.
			if ((n = uartdriver.ReadData(buffer, 64)) > 0) {
			
				int i;
		        for(i=0;i<n;i++)
		        {
		               ComRespBuf[comresptotalcount]=buffer[i];
		               // The ETX is stored first, so Parse_Resp_Packet sees comresptotalcount
		               // pointing at it.
		               if(ComRespBuf[comresptotalcount]==ETX)
		               {
		            	    Parse_Resp_Packet();
		                    comresptotalcount=0;
		               }
		               else
		               {
		            	   comresptotalcount++;
		            	   // If 1024 bytes arrive without an ETX, writing restarts at index 0 and
		            	   // the partial data is overwritten.
		            	   if( comresptotalcount==MAXCOMBUFCOUNT)
		            		   comresptotalcount=0;
		               }
		        }
			} else {
				try {
					Thread.sleep(50);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		Log.d("MPosApplication", "myThread exits");
	}

	/**
	 * Clearing myThread first stops the loop. closecomport then clears isOpen and closes the
	 * device.
	 */
	public void Stop() {
		postmessage("stopping");
		if (myThread != null) {
			myThread = null;
			closecomport();
		}
	}

	/**
	 * Does nothing if the port is already open. isOpen becomes true only after UartInit succeeds.
	 */
	private void opencomport(int baudrate) {
		if (!isOpen) {

			if (!uartdriver.UartInit(baudrate)) {
				Log.d("MPosApplication", "opencomport fail");
				return;
			}
			Log.d("MPosApplication", "opencomport ok");

			isOpen = true;
		}

	}

	private void closecomport() {
		if (isOpen) {
			// Stop the read thread
			isOpen = false;

			uartdriver.CloseDevice();

		}
	}

	/**
	 * Succeeds only when WriteData reports the full length. The 100 ms pause means a caller
	 * reading a field right after sees the reply only if it was parsed within that time.
	 */
	private boolean sendcomdata(byte[] Str) {
		int Length = Str.length;
		if(Length == uartdriver.WriteData(Str, Length))
		{
			try {
				Thread.currentThread().sleep(100);
			} catch (InterruptedException e1) {
			}
			return true;
		}
		else
			return false;			

	}
	private void delay(int ms){
	      try {
	    	  Thread.currentThread().sleep(ms);
	            } catch (InterruptedException e) {
	                e.printStackTrace();
	            }
	  }
	/**
	 * Example packet STX '0' '2' ESC "0" ESC "1250" ESC "0" ... ETX gives resp_id 2,
	 * resp_para[0]=0 and resp_para[1]=1250.
	 */
	private void Parse_Resp_Packet(){
		 int i,j;
		 int packetlen=comresptotalcount;
		 resp_para_count=0;
		 // Scans backward from the ETX index so the last STX before it is used. Earlier bytes are
		 // ignored.
		 for(i=packetlen;i>=0;i--)
		 {
			 if(ComRespBuf[i]==STX)
			 {
				 int packetlenbackup=comresptotalcount;
				 
				 byte[] sztmp=new byte[2];
				 // The two bytes after STX must be decimal digits. Otherwise the packet is dropped
				 // without dispatch.
				 System.arraycopy(ComRespBuf, i+1, sztmp, 0, sztmp.length);
				 String x= new String(sztmp);
				 try {
					 resp_id = Integer.parseInt(x);
			     } catch(NumberFormatException e) {    
			          System.out.println(e);
			          return;
			     }
				 comresptotalcount=packetlenbackup;
				 packetlen=comresptotalcount;
				 for(j=i; j<packetlen;j++)
				 {
					 if(ComRespBuf[j]==ESC)
					 {
						 int start=j+1;
						 int end=start;
						 // Stops at packetlen, the ETX index, so each field ends at the next ESC
						 // or at the ETX.
						 while(end<(packetlen+1))
						 {
							 if(ComRespBuf[end]==ESC||ComRespBuf[end]==ETX)
							 {
								 byte[] sztmpy=new byte[end-start];
								 System.arraycopy(ComRespBuf, start, sztmpy, 0, sztmpy.length);
								 String y= new String(sztmpy);
								 
								 // For a serial-number reply, field index 1 is copied as raw bytes
								 // before the integer parse. A field that does not parse is
								 // skipped without advancing resp_para_count.
								 if((resp_para_count==1)&&(READSNCMD==resp_id))
								 {
									Handel_Read_SN_Response(y.getBytes());
								 }
								 try {
									 resp_para[resp_para_count] = Integer.parseInt(y);
								 } catch(NumberFormatException e) { 
									 System.out.println(e);
									 break;
								 } 
								 resp_para_count++;
								 break;
							 }
							 end++;
						 }
					 }
					 // Stops after ten fields so resp_para indexes stay in bounds.
					 if(resp_para_count==MAXRESPPARACOUNT)
						 break;
				 }
				 // Every non-status reply first reports 6 when field 0 is 0, otherwise 7, and then
				 // any handler-specific code.
				 if(STATUSRESPCMD!=resp_id) {
					 if(resp_para[0]==0) {
						 NotifyMainActivity(6);
					 }else{
						 NotifyMainActivity(7);
					 }
				 }
				 if(resp_id==WEIGHTRESPCMD)
				 {
					 Handle_Weight_Resp();
					 NotifyMainActivity(1);
				 }
				 if(resp_id==EXTWEIGHTRESPCMD)
				 {
					 Handle_ExtWeight_Resp();
					 NotifyMainActivity(1);
				 }
				 
				 if(resp_id==STATUSRESPCMD)
				 {
					 Handle_QueryStatus_Resp();
					 NotifyMainActivity(2);
				 }
				 if(CALSWITCHCMD==resp_id)
				 {
					 Handel_CalSwitch_Response();
					 NotifyMainActivity(3);
				 }	 
				 if(CPUTEMPCMD==resp_id)
				 {
					 Handel_AD_temp_Response();
					 NotifyMainActivity(4);
				 }	 
				 if(FWVERRD==resp_id)
				 {
					 Handel_AD_fwver_Response();
					 NotifyMainActivity(9);
				 }
				 
				 if(TCPARARD==resp_id)
				 {
					 Handle_read_tcc_Response();
					 NotifyMainActivity(5);
				 }	 
				 if(SEALPARARDCMD==resp_id)
				 {
					 Handle_read_sealpara_Response();
					 NotifyMainActivity(6);
				 }	
				 if(ACCELPARARDCMD==resp_id)
				 {
					 Handle_read_accele_para_Response();
					 NotifyMainActivity(7);
				 }	 
				 if(ACCELCALRDCMD==resp_id)
				 {
					 Handle_read_accele_calpara_Response();
					 NotifyMainActivity(8);
				 }
				 if(GETCALPARACMD==resp_id)
				 {
					 Handle_read_calpara_Response();
				 }
				 // Only one packet is handled per ETX.
				 break;
			 }
		 }
	}
	/**
	 * Acts only on exactly 5 fields. Logging happens before scaling. Example: net 1250, mode 0,
	 * range 6 gives 12500. Field 0 equal to 0 means stable.
	 */
	private void Handle_Weight_Resp(){
		if(resp_para_count==5){
			 netweight=resp_para[1];
			 tareweight=resp_para[2];
			 logweight();
			 if(adweightmode==0){
				 if(adboardrange>=6){
					 netweight=netweight*10;
					 tareweight=tareweight*10;
				 }
			 }
			 if(resp_para[0]==0){
				 wtstableflag=1;
			 }else{
				 wtstableflag=0;
			 }	 
		 }
	}
	/**
	 * Starts at -1 so the first weight is always logged. After that a line is written only when
	 * the net weight changes.
	 */
	int lastnet=-1;
	private void logweight()
	{
		
		if(lastnet!=netweight)
		{
			String aaa;
			aaa = String.format("wt: %6d,%d,%d",netweight,tareweight,GetWTStatus() );
			lastnet=netweight;
			wt_log_date_time(aaa);
		}
		 
	}
	/**
	 * Unlike logweight, this writes a line on every call.
	 */
	private void logreadweight()
	{
		String aaa;
		aaa = String.format("rw: %6d,%d,%d",netweight,tareweight,GetWTStatus() );
		wt_log_date_time(aaa);
		 
	}

	void wt_log_date_time(String aaa)
	{
		Time now_time = new Time();
		now_time.setToNow();
		int tyear=now_time.year;
		int tmon=now_time.month;
		int tday=now_time.monthDay;
		int thour=now_time.hour;
		int tminute=now_time.minute; 
		int tsecond=now_time.second;
		// Time.month is zero-based, so January prints as 0. The last field is the millisecond part
		// of the current time.
		String bbb=String.format("%2d,%2d,%2d %2d:%2d:%02d:%3d",tyear,tmon, tday,thour,tminute,tsecond ,System.currentTimeMillis()%1000 );
		aaa=bbb+aaa;
		logwrite(aaa);
	}
	/**
	 * Appends one line. Once the file exceeds 50,000,000 bytes it is truncated. Any exception is
	 * printed and ignored.
	 */
	private void logwrite(String message) { 

		try { 
			
			FileOutputStream fos = new FileOutputStream(LOGFILE_NAME , true);
			PrintStream ps = new PrintStream(fos);
			ps.println(message);
			ps.close();
			if(this.getLogFileSize()>50000000L) {
				this.ClearLogFile();
			}
				
		} catch (Exception e) { 
			e.printStackTrace(); 
		} 
	}
	/**
	 * Overwrites the file with a marker, then logs a timestamped line through logwrite. The file
	 * is small by then, so no second clear occurs.
	 */
	private void ClearLogFile(){
		File file = new File(LOGFILE_NAME); 
		try { 
			
		     FileWriter filerWriter = new FileWriter(file);
		     filerWriter.write("logfile cleared.");
		     filerWriter.close();
		     wt_log_date_time("logfile cleared at: ");
		} catch (IOException e) { 
			System.out.println("log file clear error:"+e); 
		} 
	}
	 /**
	  * Uses available() on a new stream as the size. Returns 0 when the file is missing or cannot
	  * be read.
	  */
	 public long getLogFileSize() { 
		File file = new File(LOGFILE_NAME); 
		 long size = 0; 
		 if (file.exists()){ 
			 try {
		     FileInputStream fis = null; 
		     fis = new FileInputStream(file);
		     size = fis.available(); 
		     fis.close();
			 } catch (FileNotFoundException fe) { 
				System.out.println("FileNotFountException :"+fe); 
			 } catch (IOException ie) { 
				System.out.println("file read error:"+ie); 
			} 
		}
		
		 return(size);
	 }
								 
	/**
	 * Field 0 is read as decimal digits. Example 110: ten-thousands 0 sets ADParameterflag 1,
	 * thousands 0 sets ADPoweronzeroflag 1, hundreds 1 sets wtstableflag 0, tens 1 sets overrange
	 * 1, units 0 sets lessthan20d 0.
	 */
	private void Handle_ExtWeight_Resp(){
		 if(resp_para_count==5){
			 netweight=resp_para[1];
			 tareweight=resp_para[2];
			 if(adweightmode==0){
				 if(adboardrange>=6){
					 netweight=netweight*10;
					 tareweight=tareweight*10;
				 }
			 }
			 Log.i("Handle_ExtWeight_Resp status = ", String.format(" %d", resp_para[0]) );
				
			if((resp_para[0]%100000/10000)==0){
				ADParameterflag=1;
			}else{
				ADParameterflag=0;
			}	
			if((resp_para[0]%10000/1000)==0){
				ADPoweronzeroflag=1;
			}else{
				ADPoweronzeroflag=0;
			}	
			if((resp_para[0]%1000/100)==0){
				wtstableflag=1;
			}else{
				wtstableflag=0;
			}	
			if((resp_para[0]%100/10)==0){
				overrange=0;
			}else{
				overrange=1;
			}				
			if((resp_para[0]%10)==0){
				lessthan20d=0;
			}else{
				lessthan20d=1;
			}			
		 }
	}
	private void Handle_QueryStatus_Resp(){
		// Only the values 32 and 30 set a flag. Any other value clears both.
		if((resp_para[0]==32)){
			overrange=1;
		}else{
			overrange=0;
		}
		if((resp_para[0]==30)){
			lessthan20d=1;
		}else{
			lessthan20d=0;
		}		
	}
	private void Handel_CalSwitch_Response(){
		// Only a field 0 of exactly 1 reports the switch as on.
		calswitch_status=0;
		if(resp_para[0]==1)
			calswitch_status=1;
	}
	
	private void Handel_AD_temp_Response(){
		adboardtemp=resp_para[1];
	}
	private void Handel_AD_fwver_Response(){
		adfwver=resp_para[1];
	}
	/**
	 * Copies fields 1 to 9 into tcc_para[0] to tcc_para[8].
	 */
	private void Handle_read_tcc_Response(){
		int i;
		for(i=0;i<MAXTCCRESPPARACOUNT;i++){
			tcc_para[i]=resp_para[i+1];
		}
		
	}
	private void Handle_read_sealpara_Response(){
		
		seal_status=resp_para[0];
	}
	/**
	 * Fields 1 to 3 go to indexes 0 to 2. Field 0 is skipped here as in the other readers.
	 */
	private void Handle_read_accele_para_Response(){
		int i;
		for(i=0;i<ACCELEDATACOUNT;i++){
			accele_para[i]=resp_para[i+1];
		}
	}
	private void Handle_read_accele_calpara_Response(){
		int i;
		for(i=0;i<ACCELEDATACOUNT;i++){
			accele_calpara[i]=resp_para[i+1];
		}
	}
	final int MAXSNLENGTH=20;
	/**
	 * Filled by the read thread and copied out by read_sn_uan.
	 */
	byte[] sn=new byte[MAXSNLENGTH];
	/**
	 * Copies up to MAXSNLENGTH (20) bytes; a shorter field is padded with zeros.
	 */
	private void Handel_Read_SN_Response(byte[] y){
		int i;
		for(i=0;i<MAXSNLENGTH;i++){
			sn[i]=(i<y.length)?y[i]:0;
		}
	}
	/**
	 * Needs at least seven fields. Slots past resp_para_count still hold older values.
	 */
	private void Handle_read_calpara_Response(){
		cal_filter=resp_para[1];
		cal_geo=resp_para[2];
		cal_capacity[0]=resp_para[3];
		cal_capacity[1]=resp_para[4];
		cal_increment[0]=resp_para[5];
		cal_increment[1]=resp_para[6];
	}
	/**
	 * Like most commands below, the result only reports whether the bytes were fully written, not
	 * whether the board accepted them.
	 */
	public boolean zero_uan(){
		boolean retvalue;
		cmdstr=lc_str.Get_zero_cmdstr();
		retvalue=sendcomdata(cmdstr);
		return retvalue;
	}
	
	public boolean tare_uan(){
		boolean retvalue;
		cmdstr=lc_str.Get_tare_cmdstr();
		Log.i("tare_uan", new String(cmdstr));
		retvalue=sendcomdata(cmdstr);
		return retvalue;
	}
	
	public boolean digital_tare_uan(int number){
		boolean retvalue;
		int tmpnumber;
		int fr=adboardrange;
		tmpnumber=number;
		// For range 7 or more the value is divided by 10 with truncation. Example: 1255 is sent as
		// 125.
		if(fr>=7){
			tmpnumber=number/10;
		}
		cmdstr=lc_str.Get_setpricetare_cmdstr(tmpnumber, 0);
		Log.i("digital_tare_uan", new String(cmdstr));
		retvalue=sendcomdata(cmdstr);
		return retvalue;
	}
	/**
	 * The reply is applied later by Handle_QueryStatus_Resp on the read thread.
	 */
	public boolean update_weight_status_uan(){
		boolean retvalue;
		
		cmdstr=lc_str.Get_querystatus_cmdstr();
		retvalue=sendcomdata(cmdstr);
		return retvalue;
	}
	
	/**
	 * Writes into element 0 of each array, logs every read and always returns true.
	 */
	public boolean get_weights_uan(int[] netweightvalue,int[] tareweightvalue, int[]weightstatus){
		netweightvalue[0]=netweight;
		
		tareweightvalue[0]=tareweight;
		weightstatus[0]=GetWTStatus();
		logreadweight();
		return(true);
	}
	public boolean set_wt_mode_uan(int mode){
		cmdstr=lc_str.Get_expand_cmdstr(mode);
		// The mode is stored even when the write fails.
		adweightmode=mode;
		return sendcomdata(cmdstr);
	}
	
	public boolean set_creep_mode_uan(int mode){
		cmdstr=lc_str.Get_creep_cmdstr(mode);
		return sendcomdata(cmdstr);
	}
	public boolean set_creep_para_uan(int index, int number){
		cmdstr=lc_str.Get_setcreep_para_cmdstr(index, number);
		return sendcomdata(cmdstr);
	}
	
	/**
	 * Returns true only if the write succeeded and the last parsed switch reply held 1. That reply
	 * may predate this call. switchstatus is not written.
	 */
	public boolean get_cal_switch_status_uan(int[] switchstatus){
		boolean retvalue;
		cmdstr=lc_str.Get_calswitch_cmdstr();
		Log.i("setTouchInterceptor", new String(cmdstr));
		retvalue=sendcomdata(cmdstr);
		if(retvalue==true){
			if(calswitch_status==1)
				return(true);
			else
				return(false);
		}
		return(false);
	}
	
	public boolean Entercal() {
		boolean retvalue;
		cmdstr=lc_str.Get_cal_cmdstr(0);
		Log.i("setTouchInterceptor", new String(cmdstr));
		retvalue=sendcomdata(cmdstr);
		return(retvalue);
	}

	/**
	 * Starts from the calibration command for 1+rate, then overwrites byte 5 with the filter digit
	 * and bytes 7 and 8 with the two-digit value. Example: filter 3, digit 5 gives '3', '0', '5'.
	 */
	public boolean SetFilter(int filter, int rate, int digit) {
		boolean retvalue;
		cmdstr=lc_str.Get_cal_cmdstr(1+rate);
		 // Patching a re-encoded array leaves the array returned by lc_str unchanged.
		 cmdstr=new String(cmdstr).getBytes();
		 cmdstr[5]=(byte) (filter + '0');
		 byte[] datastr =(String.format("%02d", digit)).getBytes();
		 cmdstr[7]=datastr[0];
		 cmdstr[8]=datastr[1];
		 // The range is saved before the command is sent, so it is kept even if the write fails.
		 SaveFilterRange(rate);
		retvalue=sendcomdata(cmdstr);
		return(retvalue);
	}
	public boolean SetFilter(int filter, int rate) {
		boolean retvalue;
		cmdstr=lc_str.Get_cal_cmdstr(1+rate);
		 cmdstr=new String(cmdstr).getBytes();
		 cmdstr[5]=(byte) (filter + '0');

		 SaveFilterRange(rate);
		retvalue=sendcomdata(cmdstr);
		return(retvalue);
	}
	/**
	 * Copies values cached from the last GETCALPARACMD reply, which may have arrived before this
	 * call.
	 */
	public boolean GetCalPara(int[] filter,int[] capacityp, int[] incrementp, int[] geop) {
		boolean retvalue;
		cmdstr=lc_str.p_readcalpara_cmdstr();
		retvalue=sendcomdata(cmdstr);
		if(retvalue){
			filter[0]=cal_filter;
			geop[0]=cal_geo;
			capacityp[0]=cal_capacity[0];
			capacityp[1]=cal_capacity[1];
			incrementp[0]=cal_increment[0];
			incrementp[1]=cal_increment[1];
			return(true);
		}else
			return(false);
	}
	final String LOGFILE_NAME = "/sdcard/Pictures/uan_logfile.txt";
	/**
	 * Stores the range as the single character '0'+range, for example 6 becomes '6'. adboardrange
	 * is updated even if the write fails.
	 */
	private void SaveFilterRange(int range){
		
		File file = new File("/sdcard/Pictures/uan_range.txt"); 
		try { 
		     FileWriter filerWriter = new FileWriter(file);
		     filerWriter.write('0'+range);
		     filerWriter.close();
		     
		} catch (IOException e) { 
			System.out.println("file write error:"+e); 
		} 
		adboardrange=range;
	}
	/**
	 * Reads only the first character and subtracts '0'. An empty file gives 0, and a missing file
	 * also leaves 0.
	 */
	private int GetFilterRange(){
		int range=0;
		FileReader fr = null;
		File file = new File("/sdcard/Pictures/uan_range.txt"); 
		  
		 try {
		     fr = new FileReader(file);//定义一个fileReader对象
		     range = fr.read();//读取一个字符,并判断是否读取到文件末尾
		    
		     if(range==-1)
		    	 range=0;
		     else
		    	 range=range-'0';
		      
		     fr.close();//关闭文件流
		     
			 } catch (FileNotFoundException fe) { 
				System.out.println("FileNotFountException :"+fe); 
			 } catch (IOException ie) { 
				System.out.println("file read error:"+ie); 
			} 
		 
		 Log.i("GetFilterRange ", String.format("range is %d",range ));
		return(range);
	}
	public Boolean read_wtrange_uan(int mainrange[]){
		
		// Rereads the range file on each call instead of using adboardrange.
		mainrange[0]=lc_str.Get_weightmaxrange(GetFilterRange());
		return(true);
	}
	
	public Boolean read_wtincrement_uan(int increment[]){
		
		lc_str.Get_weightincrement(GetFilterRange(), increment);
		return(true);
	}
	
	/**
	 * Readzero, Readspan, SaveCal and AbortCal send calibration steps 9, 10, 11 and 12.
	 */
	public boolean Readzero() {
		boolean retvalue;
		cmdstr=lc_str.Get_cal_cmdstr(9);
		Log.i("setTouchInterceptor", new String(cmdstr));
		retvalue=sendcomdata(cmdstr);
		return(retvalue);
	}
	
	public boolean Readspan() {
		boolean retvalue;
		cmdstr=lc_str.Get_cal_cmdstr(10);
		Log.i("setTouchInterceptor", new String(cmdstr));
		retvalue=sendcomdata(cmdstr);
		return(retvalue);
	}
	public boolean SaveCal() {
		boolean retvalue;
		cmdstr=lc_str.Get_cal_cmdstr(11);
		Log.i("setTouchInterceptor", new String(cmdstr));
		retvalue=sendcomdata(cmdstr);
		return(retvalue);
	}
	public boolean AbortCal() {
		boolean retvalue;
		cmdstr=lc_str.Get_cal_cmdstr(12);
		retvalue=sendcomdata(cmdstr);
		return(retvalue);
	}
	
	public boolean restart_ad_board_uan() {
		boolean retvalue;
		cmdstr=lc_str.Get_restart_adboard_cmdstr();
		retvalue=sendcomdata(cmdstr);
		return(retvalue);
	}
	/**
	 * adboardtemp comes from field 1 of the last temperature reply.
	 */
	public boolean get_ad_temp_uan(int[] temp) {
		boolean retvalue;
		cmdstr=lc_str.Get_getcputemp_cmdstr();
		retvalue=sendcomdata(cmdstr);
		if(retvalue){
			temp[0]=adboardtemp;
		}
		return(retvalue);		
	}
	public boolean get_ad_fwver_uan(int[] ver) {
		boolean retvalue;
		cmdstr=lc_str.Get_getfwver_cmdstr();
		retvalue=sendcomdata(cmdstr);
		if(retvalue){
			ver[0]=adfwver;
		}
		return(retvalue);		
	}
	
	public Boolean write_sn_uan(byte[] sn){
		boolean retvalue;
		cmdstr=lc_str.Get_write_sn_cmdstr(sn);
		Log.i("write_sn_uan", "1");
		retvalue=sendcomdata(cmdstr);
		if(retvalue){
			Log.i("write_sn_uan", "2 "+ new String(sn));
			return(true);
		}else{
			return(false);
		}
	}
	/**
	 * Copies 20 bytes, so the caller's array needs at least MAXSNLENGTH elements.
	 */
	public Boolean read_sn_uan(byte[] sn){
		boolean retvalue;
		cmdstr=lc_str.Get_read_sn_cmdstr();
		Log.i("read_sn_uan", "1");
		retvalue=sendcomdata(cmdstr);
		if(retvalue){
			for(int i=0;i<MAXSNLENGTH;i++){
				sn[i]=this.sn[i];
			}
			Log.i("read_sn_uan", "2 "+ new String(sn));
			return(true);
		}else{
			return(false);
		}
	}
	public boolean set_tcc_mode_uan(int mode) {
		boolean retvalue;
		cmdstr=lc_str.Get_tcc_cmdstr(mode);
		retvalue=sendcomdata(cmdstr);
		return(retvalue);
	}
	public boolean write_tcc_para_uan(int[] data) {
		boolean retvalue;
		cmdstr=lc_str.Get_settcc_para_cmdstr(data);
		retvalue=sendcomdata(cmdstr);
		return(retvalue);
	}
	
	public boolean read_tcc_para_uan(int[] data, int datalen) {
		boolean retvalue;
		cmdstr=lc_str.Get_gettcc_para_cmdstr();
		retvalue=sendcomdata(cmdstr);
		if(retvalue==true){
			
			// datalen must not exceed tcc_para's 10 slots or data's length.
			for(int i=0;i<datalen;i++){
				data[i]=tcc_para[i];
			}
			return(true);
		}
		return(false);
	}
	/**
	 * Called by start() after the port opens and again by init_weight_system_uan.
	 */
	public boolean ReqWeightOutput(){
		boolean retvalue;
		cmdstr=lc_str.Get_reqweighttare_cmdstr();
		retvalue=sendcomdata(cmdstr);
		return(retvalue);
	}
	
	
	public boolean StopWeightOutput(){
		boolean retvalue;
		cmdstr=lc_str.Get_stopweightsend_cmdstr();
		retvalue=sendcomdata(cmdstr);
		return(retvalue);
	}
	
	public boolean opencashbox(){
		boolean retvalue;
		cmdstr=lc_str.Get_opencash_cmdstr();
		retvalue=sendcomdata(cmdstr);
		return(retvalue);
	}
	public boolean readsealstatus(int[] data){
		boolean retvalue;
		cmdstr=lc_str.Get_readsealstatus_cmdstr();
		retvalue=sendcomdata(cmdstr);
		if(retvalue){
			data[0]=seal_status;
			return(true);		
		}
		return(false);		
	}
	public boolean clearsealstatus(){
		boolean retvalue;
		cmdstr=lc_str.Get_clearsealstatus_cmdstr();
		retvalue=sendcomdata(cmdstr);
		return(retvalue);		
	}
	public boolean readaccele_data(int [] para){
		boolean retvalue;
		cmdstr=lc_str.Get_readaccele_data_cmdstr();
		retvalue=sendcomdata(cmdstr);
		if(retvalue){
			for(int i=0;i<ACCELEDATACOUNT;i++){
				para[i]=accele_para[i];
			}
			return(true);
		}
		return(false);					
	}
	public boolean readaccele_caldata(int [] para){
		boolean retvalue;
		cmdstr=lc_str.Get_readaccele_caldata_cmdstr();
		retvalue=sendcomdata(cmdstr);
		if(retvalue){
			for(int i=0;i<ACCELEDATACOUNT;i++){
				para[i]=accele_calpara[i];
			}
			return(true);
		}
		return(false);					
	}
	/**
	 * Power is off for 100 ms, then the board gets 400 ms to start before the UART is used.
	 */
	public void ResetADBoard() {
		PowerOffADBoard();
		try {
			 Thread.sleep(100);  
      } catch (InterruptedException e) {
          e.printStackTrace();  
      } 
		PowerOnADBoard();
		
		try {
			 Thread.sleep(400);  
     } catch (InterruptedException e) {
         e.printStackTrace();  
     } 
		
		Log.d("MPosApplication", "ResetADBoard 1100");
	}
	
	// Read Prop
	public static String getprop(String keyprop) {
		// Calls SystemProperties.get through reflection with default "unknown". Returns an empty
		// string if reflection throws.
		Class<?> spClz;
		String Nameprop = "";
		try {
			spClz = Class.forName("android.os.SystemProperties");
			Method method = spClz.getMethod("get", String.class, String.class);
			Nameprop= (String)method.invoke(spClz, keyprop, "unknown");
			}catch (Exception e) {
		Log.d("MPosApplication", "get property error, "+e.getMessage());
		Nameprop = "";
		}
			    
	   return Nameprop;   
	}

	// Power On / Off AD Board
			private void PowerOnADBoard() {

				// One device name writes "2" to procpath. Four other names run a shell echo of 0
				// to a GPIO file. Any other device does nothing.
				if(getprop("ro.product.device").equals("rk3288_box")) {
					String u="2";
					writeProc(u.getBytes());
				}else if(getprop("ro.product.device").equals("cyberway") ||
						 getprop("ro.product.device").equals("rk3288_edp_lvds") ||
						 getprop("ro.product.device").equals("UAN_1B3B") || 
						 getprop("ro.product.device").equals("UAN_2B3B")) {
						  String is_powerup="echo 0 > /sys/class/zeroone/gpio/gpioA";
						  RootCommand(is_powerup);
				}
			
			}
			private void PowerOffADBoard() {
				
				// Same device split as power-on, writing "3" or echoing 1 instead.
				if(getprop("ro.product.device").equals("rk3288_box")) {
					String u="3";
					writeProc(u.getBytes());
				}else if(getprop("ro.product.device").equals("cyberway")||getprop("ro.product.device").equals("UAN_1B3B") || 
						getprop("ro.product.device").equals("UAN_2B3B") ||
						getprop("ro.product.device").equals("rk3288_edp_lvds")) {
						  String is_powerdown="echo 1 > "+"/sys/class/zeroone/gpio/gpioA";
						  RootCommand(is_powerdown);
				 }
			
			}
			
			/**
			 * Starts su, writes the command and exit, then waits for the process.
			 */
			private boolean RootCommand_old(String command)
			{
					Process process = null;
					DataOutputStream os = null;
					try
					{
							Log.d("MPosApplication", "1");
							process = Runtime.getRuntime().exec("su");
							Log.d("MPosApplication", "2");
							if(process == null)
								Log.d("MPosApplication", "RootCommand null");
							os = new DataOutputStream(process.getOutputStream());
							Log.d("MPosApplication", "3");
							if(os == null)
								Log.d("MPosApplication", "os null");
							os.writeBytes(command + "\n");
							Log.d("MPosApplication", "4");
							os.writeBytes("exit\n");
							Log.d("MPosApplication", "5");
							os.flush();
							Log.d("MPosApplication", "6");
							process.waitFor();
					}
					catch (Exception e)
					{
							Log.d("MPosApplication", "falsea");
							e.printStackTrace();
							Log.d("MPosApplication", "falseb");
							return false;
					}
					finally
					{
							try
							{
									if(os != null)
									{
											os.close();
									}
									process.destroy();
									
							}
							catch (Exception e)
							{
							}
					}
					return true;
			}
			/**
			 * Always returns true, whatever the command's outcome.
			 */
			private boolean RootCommand(String command)
			{
				do_exec(command);
				return true;
			}
				
				/**
				 * Runs the command through sh -c. Returns the command text followed by each stdout
				 * line. Stderr is not read.
				 */
				private static String do_exec(String cmd) {
					  String s = cmd;//命令及其执行结果
					  try {
					    String[] command={"sh","-c",cmd};
					   //Runtime.getRuntime().exec(String[] command)执行带有参数的命令，比如拷贝文件，参数中有空格之类的
					   Process process = Runtime.getRuntime().exec(command);
					   BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
					   String line = null;
					   while ((line = br.readLine()) != null) {
					    s += line + "\n";
					   }
					   br.close();
					   Log.d("MPosApplication", s);
					  } catch (IOException e) {
					   e.printStackTrace();
					  }
					  return s;
					}
				private boolean issueFWDownloadcmd() {
					
					int u= 0;
							
					cmdstr=lc_str.Get_downloadfw_cmdstr();
					
					u = sendcomdata(cmdstr)?0:1;
					
			        	if(u==0) 
			        		return true;
			        	else
			        		return false;
				}
			
				/**
				 * Order: send the download command, wait, then Stop to end the read thread so it
				 * takes no bytes. Next reopen at 115200 and pass the driver streams and mHandler
				 * to xm.send. Always returns 0.
				 */
				public int FWUpgrade(String filename)
				{
					Log.d("MPosApplication", filename);
			
					// Set the AD board processor to enter download mode
					issueFWDownloadcmd(); 
					delay(100);
					
					// Close the Uart for xmodem 

		        	Stop();
					delay(100);
					opencomport(115200);
		        	
		        	xmodem xm = new xmodem(uartdriver.mInputStream,
		        			uartdriver.mOutputStream);
		        	 
		        	xm.send(filename, mHandler);
					
					return 0;
				}


				public void init_weight_system_uan(){
			        try {
						restart_ad_board_uan();

						// Gives the board 400 ms after the restart command before weights are
						// requested again.
						Thread.sleep(400);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					ReqWeightOutput();
		        }
				
			/**
			 * Writes the bytes to procpath. Returns "write error!" if any exception occurs.
			 */
			private String writeProc(byte[] data) {
				Log.d("writeProc", new String(data));
				System.out.println(data);
				try {

					// Write the data to the file
					File file = new File(procpath);
					FileOutputStream out = new FileOutputStream(file);
					out.write(data);

					out.close();
					

				} catch (Exception e) {
					e.printStackTrace();
					return "write error!";
				}

				return data.toString();
			}
			  

	    /**
	     * Receives messages posted through the internal handler; they are ignored.
	     * @param data Data
	     */
		private void postmessage(String data) {

		}

	    /**
	     * Posts data to the internal handler from the read thread.
	     * @param data Data
	     */
	    private void thread_postmessage(String data){
	    	
	        Message msg = Message.obtain();
	    	msg.obj = data;
	    	// Uses what=100 on the internal handler, whose handleMessage hands obj to postmessage.
	    	msg.what = 100;
	        handler.sendMessage(msg);
	    }
	    private Handler handler;
}
