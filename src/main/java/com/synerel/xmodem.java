/*
 * Sends a file over the given streams in 1 KB CRC-checked blocks on a new thread, after the
 * receiver sends the poll character. Each block is written as STX, block number, its complement,
 * the data and a big-endian crc16.calc value, and each block is retried up to MAX_ERRORS times
 * until an ACK arrives. After each block the handler gets a message with what 200 and arg1 equal
 * to block plus 0x1000. EOT ends the transfer. _inbyte supplies every received byte by polling the
 * input stream.
 */
package com.synerel;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class xmodem {
	private final byte STX = (byte) 0x02;//开始
	private final byte EOT = (byte)0x04;//结束
	private final byte ACK = (byte)0x06;	// 成功
	private final byte NAK = (byte)0x15;	// 错误
	private final byte CAN = (byte)0x18;	// 取消
	private final byte POLLCHAR = (byte) 0x43;//询问查询字符
	private final int DLY_1S  = 1000; //Xms, 1S = 1000ms 时间
	private final int SECTOR_SIZE = 1024;//扇区大小
	private final int MAX_ERRORS = 3;//最大重试次数
	
	private InputStream inputStream; 
	private OutputStream outputStream; 
	
	Handler mHandler;

	int startflag;//开始标志位
	int retry;//重试

	public xmodem(InputStream inputStream, OutputStream outputStream) 
	{  
		this.inputStream = inputStream;  
	    this.outputStream = outputStream;  
	}	  
		  
	/** 
	 * 发送文件
	 */  
	public void send(final String fileName,Handler handler) 
	{
		mHandler = handler;

		new Thread() {  
			@Override  
			public void run() 
			{  
				//先对方拿到发送数据指令后才可以发送
				startflag=0;
				// Waits up to 16 times, about DLY_1S each, for the poll character. With no poll
				// the thread returns without sending anything.
				for(retry=0; retry<16; ++retry) 
				{
					int c;
					c = _inbyte(DLY_1S);
					Log.d("MPosApplication", String.format("_inbyte = %x", c));
					switch (c) 
					{
						case POLLCHAR:
							startflag = 1;//设置开始标志位
							break;
						default:
							break;
					}
					if(startflag==1)
						break;
				}
				Log.d("MPosApplication", String.format("startflag = %d", startflag));

				if(startflag==0)
                    return;

				byte[] buf = new byte[SECTOR_SIZE];//分配缓存
				try {
					DataInputStream fis = new DataInputStream( new FileInputStream(fileName));//数据中按一定顺序读取数据
					byte blockNumber = 0x01;//正确的数据块号
					int count;//读取长度, 之后用作重发次数
					while ((count = fis.read(buf)) > 0)
					{
						
						// 数据长度不足SECTOR_SIZE时，后补 0xff
						if (count < SECTOR_SIZE) {
							// Any short read, such as the file's tail, is padded with 0xff so
							// every block is SECTOR_SIZE bytes and the CRC covers the padding.
							for (int i = count; i < SECTOR_SIZE; i++) {
								buf[i] = (byte) 0xff;
							}
						}
						//先对方确定收到正确数据
						for (count = 0; count < MAX_ERRORS; ++count) 
						{
							//发送起始标志STX
							putData(STX& 0xff);//写入数据
							//发送区块编号(block number)
							putData(blockNumber & 0xff);//写入数据
							//发送区块编号的反码
							putData(~blockNumber & 0xff);//写入数据
							short getcrc = (short) crc16.calc(buf);//根据缓存数据计算CRC验证码
							getcrc =(short) (getcrc&0xffff);

							putChar(buf, getcrc);//发送数据块及CRC
							outputStream.flush(); //刷新输出
							//检测是否数据包是否有误
							if (getData() == ACK) 
								break;
							else
								Log.d("MPosApplication", String.format("errorCount = %d", count));
						}
						// The notification is sent before the give-up check, so a block that ran
						// out of retries is also reported. The first block gives arg1 0x1001.
						NotifyMainActivity(blockNumber+0x1000);
						blockNumber++;
						blockNumber = (byte)(blockNumber % 256);
						// count reaches MAX_ERRORS only when none of the three attempts got an
						// ACK.
						if (count == MAX_ERRORS) 
						{
							Log.d("MPosApplication", "give up with too many errors.");
							putData(EOT & 0xff);//写入数据
							return;
						} 
					}  
					Log.d("MPosApplication", "Data end1");
					// EOT is sent at most twice and the loop stops at the first ACK.
					for (count = 0; count < 2; ++count) 
					{
						//发生结束符号
						putData(EOT & 0xff);//写入数据
						// 等待确认
						if (getData() == (byte) ACK) 
						{
							Log.d("MPosApplication", "getData() == ACK");
							break;
						}
					}
					Log.d("MPosApplication", "Data end2");
				} 
				catch (Exception e) 
				{  
					e.printStackTrace();  
				}  
			}  
		}.start();  
	}

	/**
	 * A timeout (-2) becomes byte 0xFE, which never equals ACK, so it counts as a failed attempt.
	 */
	private byte getData() 
	{
		int c;
		c = _inbyte(DLY_1S);
		return (byte)c;
	}  

	/**
	 * Returns the next byte as 0..255, or -2 after timeout polls with a 1 ms sleep each. A read
	 * error or a non-positive count just waits again.
	 */
	private int _inbyte(int timeout) //数据接收
	{
		byte[] inbuf = new byte[1];
		int cnt = 0;
		//读串口数据
		while(true) {
			try {
			    cnt = inputStream.read(inbuf);//输入数据流开始读
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(cnt > 0) 
				return inbuf[0]&(0xff);
			//延时约1ms
			try {
				Thread.sleep(1);  
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			timeout--;
			if (timeout == 0) 
				break; 
		}  
		return  -2; 
	}	
	/** 
	 * 单个字节发送数据 
	 *  
	 * @throws IOException 
	 */  
	 private void putData(int data) throws IOException 
	 {  		  
		 byte bdtype=(byte)data;
		 outputStream.write(bdtype);  
	 }  
	  
	 /** 
	  * 发送数据块及其后的CRC (大端)
	  *  
	  * @throws IOException 
	  */  
	 private void putChar( byte[] buf,short crcdata) throws IOException 
	{  
		// Data and CRC go out in one write, so the CRC follows the block directly.
		ByteBuffer bb = ByteBuffer.allocate(buf.length + 2).order(ByteOrder.BIG_ENDIAN);
		bb.put(buf);
		bb.putShort(crcdata);

		if(outputStream==null)
			Log.d("MPosApplication", "outputStream is null");
		else
			outputStream.write(bb.array());
	 }  
	  
	 /**
	  * Nothing is sent when send was given a null handler.
	  */
	 void NotifyMainActivity(int val)
	{
       Message msg;
	   msg = Message.obtain();
	   msg.arg1 = val;
	   msg.what = 200;
	   if(mHandler != null)
		 mHandler.sendMessage(msg);
	}
 
}
