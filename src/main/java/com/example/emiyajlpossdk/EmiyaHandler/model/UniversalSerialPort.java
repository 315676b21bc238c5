/*
 * Sends and receives text frames over a serial device, acting as either host or client. Writes
 * wrap the text between a "*#*#" start marker and a "#*#*" end marker and go through the port
 * object chosen at construction. Each read call opens the device as a SerialPort, takes up to 128
 * available bytes into receiveDataCache, drops bytes before the start marker, and extracts one
 * complete frame's payload. Bytes of a following frame stay cached for later calls. The last
 * payload stays in universalRead until readFinish clears it.
 */
package com.example.emiyajlpossdk.EmiyaHandler.model;

import android.serialport.api.SerialPort;

import com.landetia.sdk.UniversalSerialPortA;
import com.landetia.sdk.UniversalSerialPortB;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class UniversalSerialPort {
    /**
     * Device used on the client side; the host uses HOST_PATH, and both are opened at 921600 baud.
     */
    public static String CLIENT_PATH = "/dev/ttyMT2";
    public static String HOST_PATH = "/dev/ttyMT3";
    /**
     * Selects the device path and which of the two port objects every method uses; the Boolean
     * constructor creates only the matching one.
     */
    private Boolean isHost = true;

    private UniversalSerialPortA universalSerialPortA;
    private UniversalSerialPortB universalSerialPortB;

    private InputStream mInputStream;
    /**
     * Bytes received but not yet consumed as a frame, kept across read calls; null when nothing is
     * pending.
     */
    private byte[] receiveDataCache;
    private  byte[] buffer;
    private  int length;
    /**
     * Payload that checkData set during the current call; it is moved to universalRead and then
     * reset to null.
     */
    private String readBuffer;
    /**
     * Value returned by read. It stays unchanged by calls that bring no bytes while the cache is
     * empty, so a caller uses readFinish to avoid getting the same payload twice.
     */
    private String universalRead = null;
    private String jsons = null;


    public UniversalSerialPort(){
        this.isHost = true;
        universalSerialPortA = new  UniversalSerialPortA();
    }

    public UniversalSerialPort(Boolean isHost){
        this.isHost = isHost;
        if(this.isHost){
            universalSerialPortA = new  UniversalSerialPortA();
        }else {
            universalSerialPortB = new  UniversalSerialPortB();
        }
    }

    public void open(){
        if(isHost){
            universalSerialPortA.open(HOST_PATH, 921600);
        }else {
            universalSerialPortB.open(CLIENT_PATH, 921600);
        }
    }

    public void close(){
        if(isHost){
            universalSerialPortA.close();
        }else {
            universalSerialPortB.close();
        }
    }

    public void write(String formatString){
        // These markers must match the ones trimToMarker and checkData look for; "abc" is sent as
        // "*#*#abc#*#*".
        formatString ="*#*#" + formatString + "#*#*";
        if(isHost){
            universalSerialPortA.write(formatString.getBytes());
        }else {
            universalSerialPortB.write(formatString.getBytes());
        }
    }

    private String _read(){
        byte[] buffer = new byte[Integer.MAX_VALUE];
        if(isHost){
            universalSerialPortA.read(buffer);
        }else {
            universalSerialPortB.read(buffer);
        }
        String value = new String(buffer);
        return value;
    }

    /**
     * Polls once. It opens the device, reads what is available, and closes both the stream and the
     * port in finally, so each call holds the device only while it runs. Without available bytes
     * it sleeps 500 ms. It returns null when bytes arrived but no complete frame is in the cache
     * yet.
     */
    public String read() {
        SerialPort  serialPort = null;
        try {
            // If opening fails, mInputStream stays null, since finally resets it after every call;
            // the null check below handles that case.
            serialPort = new SerialPort(new File(this.isHost ? HOST_PATH : CLIENT_PATH), 921600, 0);
            mInputStream =serialPort.getInputStream();
        }catch (SecurityException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
        try {
            // No stream: wait 500 ms and return the previous result unchanged.
            if(mInputStream==null) {
                Thread.sleep(500);
                return universalRead;
            }

            if(mInputStream.available()>0){
                buffer = new byte[128];
                length = mInputStream.read(buffer);
                addData(buffer, length);
                // Trimming first lets checkData's startsWith test pass even when noise came in
                // before a frame.
                trimToMarker();

                // The whole cache is decoded, not just this chunk, so a frame split across several
                // reads is joined here.
                jsons = new String(receiveDataCache, "utf-8");
                checkData(jsons);
                // universalRead takes readBuffer even when it is null, so a call that brings bytes
                // but no complete frame returns null.
                universalRead = readBuffer;
                readBuffer = null;

            }else {
                Thread.sleep(500);
                // A frame that came in behind another, in the same bytes, is taken now.
                if (receiveDataCache != null) {
                    checkData(new String(receiveDataCache, "utf-8"));
                    universalRead = readBuffer;
                    readBuffer = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(mInputStream!=null) {
                try {
                    mInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    mInputStream = null; //使资源进行释放
                }
            }
            if(serialPort!=null) {
                serialPort.close();
            }
        }
        return universalRead;
    }

    /**
     * Appends the first length bytes of src to receiveDataCache by allocating a larger array; e.g.
     * a 5-byte cache plus length 3 gives 8 bytes. A length of 0 or -1 (end of stream) appends
     * nothing. A length above the buffer size appends buffer.length bytes.
     */
    private void addData(byte[] src,int length){
        if (length > buffer.length){
            if (receiveDataCache == null){
                receiveDataCache = src;
            }else {
                byte[] _data = new byte[receiveDataCache.length + buffer.length];
                System.arraycopy(receiveDataCache, 0, _data, 0, receiveDataCache.length);
                System.arraycopy(src, 0, _data, receiveDataCache.length, buffer.length);
                receiveDataCache = _data;
            }
        }else if(length > 0){
            if (receiveDataCache == null){
                receiveDataCache = new byte[length];
                System.arraycopy(src,0,receiveDataCache,0,length);
            }else {
                byte[] _data = new byte[receiveDataCache.length + length];
                System.arraycopy(receiveDataCache, 0, _data, 0, receiveDataCache.length);
                System.arraycopy(src, 0, _data, receiveDataCache.length, length);
                receiveDataCache = _data;
            }
        }
    }

    /**
     * Drops any bytes before the first start marker in the cache.
     */
    private void trimToMarker(){
        if (receiveDataCache == null){
            return;
        }
        byte[] marker = "*#*#".getBytes();
        // Tries each start position and compares up to four bytes. If no marker is found the cache
        // is kept whole; "xx*#*#a" becomes "*#*#a".
        for (int i = 0; i + marker.length <= receiveDataCache.length; i++){
            int j = 0;
            while (j < marker.length && receiveDataCache[i + j] == marker[j]){
                j++;
            }
            if (j == marker.length){
                // A marker already at index 0 needs no copy.
                if (i > 0){
                    receiveDataCache = Arrays.copyOfRange(receiveDataCache, i, receiveDataCache.length);
                }
                return;
            }
        }
    }

    /**
     * A payload is taken only when the text both starts and ends with a marker; then the cache
     * keeps only the bytes after its end marker. Otherwise bytes keep accumulating. "*#*#abc#*#*"
     * yields "abc". The payload ends at the first end marker.
     */
    private void checkData(String readData){
        if (readData == null){
            return;
        }
        boolean firstStart = readData.startsWith("*#*#".trim());
        boolean lastEnd = readData.endsWith("#*#*".trim());

        if(firstStart && lastEnd){
            // For two back-to-back frames "*#*#a#*#**#*#*b#*#*", end_ is 5, taken is 9 and the
            // payload is "a". The cache then keeps "*#*#b#*#*", which read's idle branch takes on
            // a later call.
            int start_ = readData.indexOf("*#*#") + "*#*#".length();
            int end_ = readData.indexOf("#*#*");
            // taken counts UTF-8 bytes, not chars, so the cut lands on the right byte even when
            // the payload has multi-byte characters; a frame that fills the whole cache leaves it
            // null.
            int taken = readData.substring(0, end_ + "#*#*".length()).getBytes(StandardCharsets.UTF_8).length;
            readData = readData.substring(start_, end_);
            this.readBuffer = readData;
            receiveDataCache = taken < receiveDataCache.length ? Arrays.copyOfRange(receiveDataCache, taken, receiveDataCache.length) : null;
        }
    }

    /**
     * Clears the held payload so later reads return null until another frame is taken.
     */
    public void readFinish(){
        universalRead = null;
    }

}
