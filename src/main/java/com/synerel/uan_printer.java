/*
 * Drives a ticket and label printer through the PrinterAPI ESC/POS library from a single
 * background worker. Each public method ending in _uan packs its arguments into an
 * android.os.Message (payload in obj, arg1 or a Bundle) and appends it to a synchronized list.
 * run() removes these messages in FIFO order and calls the matching private method, which opens a
 * USB connection, sends one command and disconnects on success. A failed connect or command
 * power-cycles the printer board through a GPIO pin chosen by the ro.product.device property,
 * blocking the worker for about 5.9 seconds. The fields printertype, lbl_offset and printerstatus
 * carry settings and results between callers and the worker, and commands and failures are
 * timestamped into a size-capped log file.
 */
package com.synerel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.format.Time;
import android.util.Log;

import com.szsicod.print.escpos.PrinterAPI;
import com.szsicod.print.io.USBAPI;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements Runnable so that the same instance serves as the body of the worker thread created in
 * start().
 */
public class uan_printer extends Activity implements Runnable{
    /**
     * Static, so every instance shares one PrinterAPI, and each new instance replaces it in the
     * constructor; each command connects and disconnects it per call rather than holding a
     * connection open.
     */
    private static PrinterAPI mPrinter;
    static Handler mhandler;
    private Context mContext;
    private static final String procpath = "/proc/rpdzkj/rp_gpio_ctrl"; 
    /**
     * Message.what codes 100 to 121 pair each public enqueue method with its case in run(); a new
     * command needs both a constant and a case, or run() drops it through default.
     */
    private static final int PRINTTEXTCMD = 100;
    private static final int PRINTBITMAPCMD = 101;
    private static final int PRINTCUTCMD = 102;
    private static final int PRINTLINESPACECMD = 103;
    private static final int PRINTFONTSIZECMD = 104;
    private static final int PRINTLEFTMARGINCMD = 105;
    private static final int PRINTAREAWIDTHCMD = 106;
    private static final int PRINTCHARRIGHTSPACECMD = 107;
    private static final int PRINTCHINESELEFTRIGHTSPACECMD = 108;
    private static final int PRINTBARCODECMD = 109;
    private static final int PRINTBARWIDTHCMD = 110;
    private static final int PRINTBARHRICMD = 111;
    private static final int PRINTSTATUSCMD = 112;
    private static final int PAPERTYPECMD = 113;
    private static final int LABELLOCATECMD = 114;
    private static final int LABELGOLENCMD = 115;
    private static final int HEAD2SENSLENCMD = 116;
    private static final int LABELREWINDCMD = 117;
    private static final int FEEDSENSORTESTCMD = 118;
    private static final int TAEKUPSENSORTESTCMD = 119;
    private static final int INITPRINTERCMD = 120;
    private static final int LBLCONTRASTSPEEDCMD = 121;
    /**
     * Values for printertype: PrintBitmap scales to 384 dots only when printertype is 0, and any
     * other value, including 1, scales to 448.
     */
    private static final int UANLABELPRINTER = 1;
    private static final int YKTICKETPRINTER = 0;
    /**
     * Values carried in Message.arg1 for bitmaps; only ROTATEDIR (1) adds a 180-degree rotation,
     * and any other value prints the image as is.
     */
    private static final int NORMALDIR = 0;
    private static final int ROTATEDIR = 1;
    /**
     * Values for SetPaperType_uan; Print_Label_uan and Feed_Label_uan always send LABELPAPER.
     */
    private static final int LABELPAPER = 1;
    private static final int TICKETPAPER = 0;
    
    /**
     * Last status byte stored by the worker in run(); the status getters return whatever the field
     * holds when their fixed sleep ends.
     */
    int printerstatus = 0;
    /**
     * Step count used by Print_Label_uan and Feed_Label_uan to back up and advance labels;
     * SetLabelRewindStep_uan overwrites it at enqueue time, before the worker sends the value.
     */
    int lbl_offset = 60;
    /**
     * Read by PrintBitmap on the worker when a bitmap is printed, not when it is queued, so a
     * later SetPrinterType_uan call also changes the scale of bitmaps already waiting.
     */
    int printertype = 0;
    
    /**
     * Appended by logwrite and reset to a one-line marker once it exceeds 2,000,000 bytes.
     */
    final String LOGFILE_NAME = "/sdcard/Pictures/uan_prtlogfile.txt";
    
    /**
     * Worker thread handle; volatile so the loop in run() sees Stop() setting it to null, and
     * start() creates a thread only while it is null.
     */
    volatile Thread myThread = null;
    /**
     * FIFO command queue: callers on any thread append, only run() removes, and the synchronized
     * wrapper makes each add and remove atomic.
     */
    List<Message> mymessagequeue = Collections.synchronizedList(new LinkedList<Message>());
    
    /**
     * Power-cycles the board on the caller's thread first, which takes about 5.9 seconds of
     * sleeps, then creates the shared PrinterAPI and starts the worker; this order means the
     * worker never runs before mPrinter is set.
     */
    public uan_printer(Context context, Handler handler) {
        mContext = context;
        mhandler = handler;
        /* Reset Printer board */
        Log.d("MPosApplication", "ResetPrinterBoard1");
        ResetPrinterBoard();

        mPrinter = new PrinterAPI();
        start();
    }
    
    /**
     * Creates at most one worker; calling again while myThread is set does nothing, and the result
     * is always true.
     */
    public boolean start() {
    	if (myThread == null) {           
    		myThread = new Thread(this);	
    		myThread.start();                    
    	} 
    	return true;
    }
    
    /**
     * Polls the queue without blocking, removes the head and dispatches on what; the private
     * methods' return codes are discarded except for the status read, and the loop ends only after
     * Stop() clears myThread, once the command in progress has finished.
     */
    public void run() {
    	while (myThread != null) {
    		if (!mymessagequeue.isEmpty()) {
    			// This loop is the only consumer, so the list cannot become empty between the
    			// isEmpty check and remove(0).
    			Message lcl_msg = mymessagequeue.remove(0);
    			if (lcl_msg != null) {
    				switch (lcl_msg.what) {
    				case PRINTTEXTCMD:
    					PrintTicket((String)lcl_msg.obj);
    					break;
    				case PRINTBITMAPCMD:
    					PrintBitmap((Bitmap)lcl_msg.obj, lcl_msg.arg1);
    					break;
    				case PRINTCUTCMD:
    					CutPaper();
    					break;
    				case PRINTLINESPACECMD:
    					// Bundle.getInt returns 0 for a missing key, so a message queued without
    					// its data sends 0 to the printer.
    					SetTextLineSpace(lcl_msg.getData().getInt("linespace"));
    					break;
    				case PRINTFONTSIZECMD:
    					Bundle lcl_sizedata = lcl_msg.getData();
    					SetTextSize(lcl_sizedata.getInt("hsize"), lcl_sizedata.getInt("vsize"));
    					break;
    				case PRINTLEFTMARGINCMD:
    					SetLeftMargin(lcl_msg.getData().getInt("margin"));
    					break;
    				case PRINTAREAWIDTHCMD:
    					SetAreaWidth(lcl_msg.getData().getInt("width"));
    					break;
    				case PRINTCHARRIGHTSPACECMD:
    					SetCharRightSpace(lcl_msg.getData().getInt("rightspace"));
    					break;
    				case PRINTCHINESELEFTRIGHTSPACECMD:
    					Bundle lcl_linespacedata = lcl_msg.getData();
    					SetChineseLeftRightSpace(lcl_linespacedata.getInt("leftspace"), lcl_linespacedata.getInt("rightspace"));
    					break;
    				case PRINTBARCODECMD:
    					Bundle lcl_barcodedata = lcl_msg.getData();
    					PrintBarcode(lcl_barcodedata.getInt("height"), lcl_barcodedata.getInt("barcodetype"), lcl_barcodedata.getInt("datacount"), lcl_barcodedata.getString("barcode"));
    					break;
    				case PRINTBARWIDTHCMD:
    					SetBarCodeWidth(lcl_msg.getData().getInt("barwidth"));
    					break;
    				case PRINTBARHRICMD:
    					SetBarCodeHRI(lcl_msg.getData().getInt("HRI"));
    					break;
    				case PRINTSTATUSCMD:
    					// The one result kept: stored for GetPrinterStatus_uan and
    					// GetLabelPrinterStatus_uan, which read the field after sleeping.
    					printerstatus = GetPrinterStatus();
    					break;
    				case PAPERTYPECMD:
    					SetPaperType(lcl_msg.getData().getInt("papertype"));
    					break;
    				case LABELLOCATECMD:
    					LabelLocate();
    					break;
    				case LABELGOLENCMD:
    					LabelGoStep(lcl_msg.getData().getInt("labelgostep"));
    					break;
    				case HEAD2SENSLENCMD:
    					SetLabelHead2SensorLen(lcl_msg.getData().getInt("head2sensorlen"));
    					break;
    				case LABELREWINDCMD:
    					SetLabelRewindStep(lcl_msg.getData().getInt("labelrewindstep"));
    					break;
    				case FEEDSENSORTESTCMD:
    					LabelSensorTest();
    					break;
    				case TAEKUPSENSORTESTCMD:
    					TakeupSensorTest(lcl_msg.getData().getInt("takeupsensortest"));
    					break;
    				case INITPRINTERCMD:
    					InitPrinter();
    					break;
    				case LBLCONTRASTSPEEDCMD:
    					SetLabelConstrastSpeed(lcl_msg.getData().getInt("contrastspeed"));
    					break;
    				// Unknown codes are dropped without effect.
    				default:
    					break;
    				}
    			};
    		};
    	}
    }
    
    /**
     * Only clears the handle; the worker leaves its loop at the next check, and messages still
     * queued stay in the list, so a later start() creates a new worker that resumes them.
     */
    public void Stop() {
    	if (myThread != null) {
    		myThread = null;
    	}
    }
    
    /**
     * Logs the text with a timestamp at enqueue time; PrintTicket logs it again when the worker
     * sends it, so each ticket appears twice in the log.
     */
    public void PrintTicket_uan(String lines) {
    	Message newmsg = Message.obtain();
    	newmsg.obj = lines;
    	newmsg.what = PRINTTEXTCMD;
    	prt_log_date_time("PrintTicket_uan ");
    	logwrite(lines);
    	mymessagequeue.add(newmsg);
    }
    
    /**
     * Sends the text encoded as GBK. Returns 0 on success, 1 when connect fails and 2 when
     * printString reports an error, resetting the board in both failure cases; the connection is
     * closed only on the success path.
     */
    private int PrintTicket(String lines) {
    	int ret = 0;
        prt_log_date_time("PrintTicket ");
        logwrite(lines);      
        // A new USBAPI wrapper is created for each command, so no connection carries over between
        // queued messages.
        USBAPI usb = new USBAPI(mContext);
        ret = mPrinter.connect(usb);
        
        if (ret == 0) {
            try {
                ret = mPrinter.printString(lines, "GBK");
                if ( ret == 0 ) {             
                    mPrinter.disconnect();
                    return 0;
                }
                else {
                    Log.d("MPosApplication", "PrintTicket bad");
                    ResetPrinterBoard();
                    return 2;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return 0;
        }
        else {
            Log.d("MPosApplication", "PrintTicket connect fail with error " + String.format("%d", ret) );
            ResetPrinterBoard();
        }
        return 1;
    }

    /**
     * Renders the text to a 448-pixel-wide bitmap, switches printertype to the 448-dot mode so
     * that PrintBitmap scales by 448 / 448 = 1.0, and queues the bitmap unrotated; the printer
     * type change persists for later bitmaps.
     */
    public void PrintGraphicTicket_uan(String lines,int fontHeight,int lineHeight) {
    	Bitmap bm;
    	
    	bm = drawTextToBitmap(lines, fontHeight, lineHeight);
    	SetPrinterType_uan(UANLABELPRINTER);
    	PrintBitmap_uan(bm);
    }
    
    /**
     * Wraps the text with StaticLayout at a fixed 448-pixel width and makes the bitmap exactly as
     * tall as the laid-out text, on a white background.
     */
    private Bitmap drawTextToBitmap(String lines,int fontHeight,int lineHeight) {
        int heighpix = 0;
        // fontHeight doubles as the text size in pixels; a value of 0 becomes 1 so that the
        // spacing division below has a non-zero divisor.
        int paintfontHeight = fontHeight;
        if (paintfontHeight == 0) {
        	paintfontHeight = 1; // avoid dividing by zero
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TextPaint textpaint = new TextPaint();
        int length = 448;
        textpaint.setColor(Color.BLACK); //设置字体颜色
        textpaint.setStyle(Paint.Style.FILL);
        textpaint.setTextSize(paintfontHeight);

        // The line spacing multiplier is 1 + lineHeight / fontHeight: fontHeight 24 and lineHeight
        // 8 give 1.333, so each line is a third taller than the font's own line height, and
        // lineHeight 0 keeps normal spacing.
        StaticLayout layout = new StaticLayout(lines, textpaint, length,
                Layout.Alignment.ALIGN_NORMAL, 1.0f + (float)lineHeight / (float)paintfontHeight, 0.0f, true);
        
        heighpix = layout.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(448, heighpix,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        Rect rect = new Rect(0, 0, 448,
        		heighpix);
        // Without this fill the background stays transparent, and drawing it onto the RGB_565
        // bitmap in toGrayscale would leave it black, so the text would print on solid black.
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect, paint);
        
        canvas.translate(0, 0);
        layout.draw(canvas);

        return bitmap;
    }
    
    /**
     * Queues the bitmap unrotated and returns 1 at once, without reporting the print result; the
     * Message holds the bitmap by reference until the worker prints it, so the caller must not
     * recycle or change it in the meantime.
     */
    public int PrintBitmap_uan(Bitmap bm) {
    	Log.d("MPosApplication", "PrintBitmap_uan" );
    	Message newmsg = Message.obtain();
    	newmsg.obj = bm;
    	newmsg.what = PRINTBITMAPCMD;
    	newmsg.arg1 = NORMALDIR;
    	mymessagequeue.add(newmsg);
        return 1;
  }
    
    /**
     * Same as PrintBitmap_uan but passes direction in arg1; ROTATEDIR turns the image 180 degrees.
     */
    public int PrintBitmap_dir_uan(Bitmap bm, int direction) {
    	Log.d("MPosApplication", "PrintBitmap_uan" );
    	Message newmsg = Message.obtain();
    	newmsg.obj = bm;
    	newmsg.what = PRINTBITMAPCMD;
    	newmsg.arg1 = direction;
    	mymessagequeue.add(newmsg);
        return 1;
  }
  
  /**
   * Scales the width to the print head, 384 dots for printertype 0 and 448 otherwise, keeps the
   * height, optionally rotates, dithers to black and white, and sends a raster image. Returns 0, 1
   * when connect fails or 2.
   */
  private int PrintBitmap(Bitmap bm2, int direction) {
	  int ret;
      // An IOException from printing resets the board and returns 2.
      ret = -1;
      USBAPI usb = new USBAPI(mContext);
      ret = mPrinter.connect(usb);
      
      if (ret == 0) {
          float scale_w;
          int width = bm2.getWidth();   
          int height = bm2.getHeight();  
          if ( printertype == 0 ) {
        	  // Example: a 448-wide bitmap on type 0 gives 384 / 448 = 0.857, narrowing the image
        	  // while its height stays unscaled.
        	  scale_w = (float)384 / width;
        	  Log.d("MPosApplication", "384");
          }
          else {
        	  scale_w = (float)448 / width;
        	  Log.d("MPosApplication", "448" + String.format(" %d %d %f", width, height, scale_w));
          }
          
          Matrix matrix = new Matrix();
          matrix.postScale(scale_w, 1); 
          // The rotation follows the scale in the same matrix, and createBitmap offsets the
          // transformed result so it still starts at 0,0.
          if (direction == ROTATEDIR) {
        	  matrix.postRotate(180); 
          }
          Bitmap resizeBmp = Bitmap.createBitmap(bm2, 0, 0, width, height,matrix,false);
          
          // toGrayscale returns a two-colour dithered image, not just grey levels.
          Bitmap greyImg = toGrayscale(resizeBmp);
          
          try {
              if ( mPrinter.printRasterBitmap(greyImg) == 0 ) {
                  mPrinter.disconnect();
                  ret = 0;
              }
              else {
                  Log.d("MPosApplication", "PrintBitmap bad");
            	  prt_log_date_time("PrintBitmap fails ");
                  ResetPrinterBoard(); // reset printer board to repair the failure of printing
                  ret = 2;
              }
          } catch (IOException e) {
              Log.d("MPosApplication", "PrintBitmap exception");
        	  prt_log_date_time("PrintBitmap exception ");
              e.printStackTrace();
              ResetPrinterBoard();
              ret = 2;
          }
      }
      else {
          Log.d("MPosApplication", "PrintBitmap connect fail");
          ResetPrinterBoard();
          ret = 1;
      }
      return ret;
  }

  /**
   * obj is not read by the PRINTCUTCMD case; only what selects the command.
   */
  public void CutPaper_uan() {
  	Message newmsg = Message.obtain();
  	newmsg.obj = 0;
  	newmsg.what = PRINTCUTCMD;
  	prt_log_date_time("CutPaper_uan ");
  	mymessagequeue.add(newmsg);
  }
  
  /**
   * Sends cutPaper with fixed arguments that no caller can change; the cutPaper result is not
   * checked, and only a failed connect triggers the board reset.
   */
  private void CutPaper() {
  	prt_log_date_time("CutPaper ");
      USBAPI usb = new USBAPI(mContext);
      if ( mPrinter.connect(usb) == 0) {
      	mPrinter.cutPaper(66,0); 
          mPrinter.disconnect();        
      }
      else {
          Log.d("MPosApplication", "CutPaper fail");
          ResetPrinterBoard();
      }
  }
  
  /**
   * Queues a line-spacing change; because the queue keeps call order, it applies to text queued
   * after this call.
   */
  public void SetTextLineSpace_uan(int linespace) {
  	Message newmsg = Message.obtain();
      Bundle lcl_bundle = new Bundle();
      lcl_bundle.putInt("linespace", linespace);
      newmsg.setData(lcl_bundle);
      newmsg.what = PRINTLINESPACECMD;
      mymessagequeue.add(newmsg);
  }
  
  /**
   * Follows the pattern shared by the setters below: 0 on success, 2 with a board reset when the
   * printer rejects the value, 1 with a reset when the USB connect fails.
   */
  private int SetTextLineSpace(int linespace) {
      int ret;
      
      USBAPI usb = new USBAPI(mContext);
      ret = mPrinter.connect(usb);
      if (ret == 0) {      
      		if ( mPrinter.setLineSpace(linespace) == 0 ) {
          		mPrinter.disconnect();
          		return 0;
      		} else {
          		Log.d("MPosApplication", "SetTextLineSpace bad");
          		ResetPrinterBoard();
          		return 2;
      		}
      }
      else {
          Log.d("MPosApplication", "SetTextLineSpace connect fail with error " + String.format("%d", ret) );
          ResetPrinterBoard();
          return 1;
      }
  }

  /**
   * hsize and vsize travel under separate keys and reach setCharSize unchanged.
   */
  public void SetTextSize_uan(int hsize, int vsize) {
  	Message newmsg = Message.obtain();
      Bundle lcl_bundle = new Bundle();
      lcl_bundle.putInt("hsize", hsize);
      lcl_bundle.putInt("vsize", vsize);     
      newmsg.setData(lcl_bundle);
      newmsg.what = PRINTFONTSIZECMD;
      mymessagequeue.add(newmsg);
  }
  
  private int SetTextSize(int hsize, int vsize) {
      int ret;
      USBAPI usb = new USBAPI(mContext);
      ret = mPrinter.connect(usb);
      if (ret == 0) {    	  
      		if( mPrinter.setCharSize(hsize, vsize) == 0 ){
          		mPrinter.disconnect();
          		return 0;
      		} else {
          		Log.d("MPosApplication", "SetTextSize bad");
          		ResetPrinterBoard();
          		return 2;
      		}
      }
      else {
          Log.d("MPosApplication", "SetTextSize connect fail with error " + String.format("%d", ret) );
          ResetPrinterBoard();
          return 1;
      }
  }

  public void SetLeftMargin_uan(int leftmargin) {
  	Message newmsg = Message.obtain();
      Bundle lcl_bundle = new Bundle();
      lcl_bundle.putInt("margin", leftmargin);     
      newmsg.setData(lcl_bundle);
      newmsg.what = PRINTLEFTMARGINCMD;
      mymessagequeue.add(newmsg);
  }
  
  private int SetLeftMargin(int leftmargin) {
      int ret;
      USBAPI usb = new USBAPI(mContext);
      ret = mPrinter.connect(usb);
      if (ret == 0) {      
      		// Splits the margin into low and high bytes: 300 becomes 44 and 1 (1 * 256 + 44 =
      		// 300). Only the low 16 bits reach the printer, so 65536 sends 0 and 0.
      		if (mPrinter.setLeftMargin(leftmargin & 0xff, leftmargin >> 8 & 0xff) == 0) {
          		mPrinter.disconnect();
          		return 0;
      		} else {
          		Log.d("MPosApplication", "SetLeftMargin bad");
          		ResetPrinterBoard();
          		return 2;
      		}
      }
      else {
          Log.d("MPosApplication", "SetLeftMargin connect fail with error " + String.format("%d", ret) );
          ResetPrinterBoard();
          return 1;
      }
  }

  public void SetAreaWidth_uan(int areawidth) {
  	Message newmsg = Message.obtain();
      Bundle lcl_bundle = new Bundle();
      lcl_bundle.putInt("width", areawidth);     
      newmsg.setData(lcl_bundle);
      newmsg.what = PRINTAREAWIDTHCMD;
      mymessagequeue.add(newmsg);
  }
  
  private int SetAreaWidth(int areawidth) {
      int ret;
      USBAPI usb = new USBAPI(mContext);
      ret = mPrinter.connect(usb);
      if (ret == 0) {
      		// Uses the same low and high byte split as SetLeftMargin: 576 becomes 64 and 2.
      		if (mPrinter.setPrnAreaWidth(areawidth & 0xff, areawidth >> 8 & 0xff) == 0) {
          		mPrinter.disconnect();
          		return 0;
      		} else {
          		Log.d("MPosApplication", "SetAreaWidth bad");
          		ResetPrinterBoard();
          		return 2;
      		}
      }
      else {
          Log.d("MPosApplication", "SetAreaWidth connect fail with error " + String.format("%d", ret) );
          ResetPrinterBoard();
          return 1;
      }
  }

  public void SetCharRightSpace_uan(int rightspace) {
  	Message newmsg = Message.obtain();
      Bundle lcl_bundle = new Bundle();
      lcl_bundle.putInt("rightspace", rightspace);     
      newmsg.setData(lcl_bundle);
      newmsg.what = PRINTCHARRIGHTSPACECMD;
      mymessagequeue.add(newmsg);
  }
  
  private int SetCharRightSpace(int rightspace) {
      int ret;
      USBAPI usb = new USBAPI(mContext);
      ret = mPrinter.connect(usb);
      if (ret == 0) {    	  
      		if (mPrinter.setCharRightSpace(rightspace) == 0) {
          		mPrinter.disconnect();
          		return 0;
          	} else {
          		Log.d("MPosApplication", "SetCharRightSpace bad");
          		ResetPrinterBoard();
          		return 2;
          	}
      }
      else {
          Log.d("MPosApplication", "SetCharRightSpace connect fail with error " + String.format("%d", ret) );
          ResetPrinterBoard();
          return 1;
      }
  }

  public void SetChineseLeftRightSpace_uan(int leftspace, int rightspace) {
  	Message newmsg = Message.obtain();
      Bundle lcl_bundle = new Bundle();
      lcl_bundle.putInt("leftspace", leftspace);
      lcl_bundle.putInt("rightspace", rightspace);     
      newmsg.setData(lcl_bundle);
      newmsg.what = PRINTCHINESELEFTRIGHTSPACECMD;
      mymessagequeue.add(newmsg);
  }
  
  private int SetChineseLeftRightSpace(int leftspace, int rightspace) {
      int ret;
      USBAPI usb = new USBAPI(mContext);
      ret = mPrinter.connect(usb);
      if (ret == 0) {    	  
      		if (mPrinter.setChineseLeftRightMargin(leftspace, rightspace) == 0) {
          		mPrinter.disconnect();
          		return 0;
      		} else {
          		Log.d("MPosApplication", "SetChineseLeftRightSpace bad");
          		ResetPrinterBoard();
          		return 2;
      		}
      }
      else {
          Log.d("MPosApplication", "SetChineseLeftRightSpace connect fail with error " + String.format("%d", ret) );
          ResetPrinterBoard();
          return 1;
      }
  }

  /**
   * The barcode string and its datacount travel separately, and the worker passes both to
   * printBarCode without comparing the count with the string length.
   */
  public void PrintBarcode_uan(int height, int barcodetype, int datacount, String barcode) {
  	Message newmsg = Message.obtain();
      Bundle lcl_bundle = new Bundle();
      lcl_bundle.putInt("height", height);
      lcl_bundle.putInt("barcodetype", barcodetype);
      lcl_bundle.putInt("datacount", datacount);
      lcl_bundle.putString("barcode", barcode);
      newmsg.setData(lcl_bundle);
      newmsg.what = PRINTBARCODECMD;
      mymessagequeue.add(newmsg);
  }
  
  private int PrintBarcode(int height, int barcodetype, int datacount, String barcode) {
      int ret;
      USBAPI usb = new USBAPI(mContext);
      ret = mPrinter.connect(usb);
      if (ret == 0) {      
      		// The height is sent on the same connection before the barcode, and its result is
      		// ignored; only printBarCode decides the return code.
      		mPrinter.setBarCodeHeight(height);
      		if (mPrinter.printBarCode(barcodetype, datacount, barcode) == 0) {
          		mPrinter.disconnect();
          		return 0;
      		} else {
          		Log.d("MPosApplication", "PrintBarcode bad");
          		ResetPrinterBoard();
          		return 2;
      		}
      }
      else {
          Log.d("MPosApplication", "PrintBarcode connect fail with error " + String.format("%d", ret) );
          ResetPrinterBoard();
          return 1;
      }
  }

  public void SetBarCodeWidth_uan(int width) {
  	Message newmsg = Message.obtain();
      Bundle lcl_bundle = new Bundle();
      lcl_bundle.putInt("barwidth", width);      
      newmsg.setData(lcl_bundle);
      newmsg.what = PRINTBARWIDTHCMD;
      mymessagequeue.add(newmsg);
  }
  
  private int SetBarCodeWidth(int width) {
      int ret;
      USBAPI usb = new USBAPI(mContext);
      ret = mPrinter.connect(usb);
      if (ret == 0) {
      		if (mPrinter.setBarCodeWidth(width) == 0) {
          		mPrinter.disconnect();
          		return 0;
      		} else {
          		Log.d("MPosApplication", "SetBarCodeWidth bad");
          		ResetPrinterBoard();
          		return 2;
      		}
      }
      else {
          Log.d("MPosApplication", "SetBarCodeWidth connect fail with error " + String.format("%d", ret) );
          ResetPrinterBoard();
          return 1;
      }
  }

  public void SetBarCodeHRI_uan(int HRI_value) {
  	Message newmsg = Message.obtain();
      Bundle lcl_bundle = new Bundle();
      lcl_bundle.putInt("HRI", HRI_value);
      newmsg.setData(lcl_bundle);
      newmsg.what = PRINTBARHRICMD;
      mymessagequeue.add(newmsg);
  }
  
  /**
   * ret starts at 2, but connect overwrites it at once, so the result is 0, 1 or 2 as in the other
   * setters.
   */
  private int SetBarCodeHRI(int HRI_value) {
      int ret = 2;
      USBAPI usb = new USBAPI(mContext);
      ret = mPrinter.connect(usb);
      if (ret == 0) {        
      		if (mPrinter.setBarCodeHRI(HRI_value) == 0) {
          		mPrinter.disconnect();
          		ret = 0;
      		} else {
          		Log.d("MPosApplication", "SetBarCodeHRI bad");
          		ResetPrinterBoard();
          		return 2;
      		}
      }
      else {
          Log.d("MPosApplication", "SetBarCodeHRI connect fail with error " + String.format("%d", ret) );
          ResetPrinterBoard();
          return 1;
      }
      return ret;
  }

  /**
   * Asks the worker for a status read and returns printerstatus after a fixed 100 ms sleep; if the
   * worker has not reached this message yet, the earlier value comes back, and the field is left
   * as is.
   */
  public int GetPrinterStatus_uan() {
	    Message newmsg = Message.obtain();
	    newmsg.what = PRINTSTATUSCMD;
	    mymessagequeue.add(newmsg);
	    try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	    return printerstatus;
  }

  /**
   * Same request and wait as GetPrinterStatus_uan, but clears printerstatus to 0 after reading, so
   * a later call sees 0 unless a new read has landed.
   */
  public int GetLabelPrinterStatus_uan() {
	  int ret = -1; 
	    
	    Message newmsg = Message.obtain();
	    newmsg.what = PRINTSTATUSCMD;
	    mymessagequeue.add(newmsg);
	    try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	    ret = printerstatus;
	    printerstatus = 0;
		return ret;
}

	
  /**
   * Returns bits 8 to 15 of the getStatus word, so 0x1234 gives 0x12. A failed connect returns 0
   * without a board reset, which a caller cannot tell apart from a status of 0.
   */
  private int GetPrinterStatus() {
      int i=0;
      int ret = 0;
      USBAPI usb = new USBAPI(mContext);
      ret = mPrinter.connect(usb);
      if (ret == 0) {
    	  
      	i=mPrinter.getStatus();
          mPrinter.disconnect();
      }
      else {
          return 0;
      }
      return ((i>>8) & 0xff);
  }
  
  /**
   * In this class's own calls papertype is LABELPAPER (1); TICKETPAPER (0) is the other defined
   * value.
   */
  public void SetPaperType_uan(int papertype) {
  	Message newmsg = Message.obtain();
      Bundle lcl_bundle = new Bundle();
      lcl_bundle.putInt("papertype", papertype);      
      newmsg.setData(lcl_bundle);
      newmsg.what = PAPERTYPECMD;
      mymessagequeue.add(newmsg);
  }
  
  private int SetPaperType(int papertype) {
      int ret = 2;
      USBAPI usb = new USBAPI(mContext);
      ret = mPrinter.connect(usb);
      if (ret == 0) {
  		if (mPrinter.SetPaperType(papertype) == 0) {
      		mPrinter.disconnect();
      		ret = 0;
      	}  else {
      		Log.d("MPosApplication", "SetPaperType bad");
      		ResetPrinterBoard();
      		return 2;
      	}
      }
      else {
          Log.d("MPosApplication", "SetPaperType connect fail with error " + String.format("%d", ret) );
          ResetPrinterBoard();
          return 1;
      }
      return ret;
  }

  public void LabelLocate_uan() {
  	Message newmsg = Message.obtain();
      newmsg.what = LABELLOCATECMD;
      mymessagequeue.add(newmsg);
  }
  
  private int LabelLocate() {
      int ret = 2;
      USBAPI usb = new USBAPI(mContext);
      ret = mPrinter.connect(usb);
      if (ret == 0) {
  		if (mPrinter.LabelLocate() == 0) {
      		mPrinter.disconnect();
      		ret = 0;
      	}  else {
      		Log.d("MPosApplication", "LabelLocate bad");
      		ResetPrinterBoard();
      		return 2;
      	}
      }
      else {
          Log.d("MPosApplication", "LabelLocate connect fail with error " + String.format("%d", ret) );
          ResetPrinterBoard();
          return 1;
      }
      return ret;
  }

  public void LabelGoStep_uan(int labelgostep) {
	  	Message newmsg = Message.obtain();
	    Bundle lcl_bundle = new Bundle();
	    lcl_bundle.putInt("labelgostep", labelgostep);      
	    newmsg.setData(lcl_bundle);
	      newmsg.what = LABELGOLENCMD;
	      mymessagequeue.add(newmsg);
  }
  
  /**
   * labelgostep may be negative: Print_Label_uan queues -lbl_offset to move the paper back before
   * printing.
   */
  private int LabelGoStep(int labelgostep) {
      int ret = 2;
      USBAPI usb = new USBAPI(mContext);
      ret = mPrinter.connect(usb);
      if (ret == 0) {
  		if (mPrinter.LabelGoStep(labelgostep) == 0) {
      		mPrinter.disconnect();
      		ret = 0;
      	}  else {
      		Log.d("MPosApplication", "LabelGoStep bad");
      		ResetPrinterBoard();
      		return 2;
      	}
      }
      else {
          Log.d("MPosApplication", "LabelGoStep connect fail with error " + String.format("%d", ret) );
          ResetPrinterBoard();
          return 1;
      }
      return ret;
  }

  public void SetLabelHead2SensorLen_uan(int head2sensorlen) {
	  	Message newmsg = Message.obtain();
	    Bundle lcl_bundle = new Bundle();
	    lcl_bundle.putInt("head2sensorlen", head2sensorlen);      
	    newmsg.setData(lcl_bundle);
	    newmsg.what = HEAD2SENSLENCMD;
	    mymessagequeue.add(newmsg);
  }
  
  private int SetLabelHead2SensorLen(int head2sensorlen) {
      int ret = 2;
      USBAPI usb = new USBAPI(mContext);
      ret = mPrinter.connect(usb);
      if (ret == 0) {
  		if (mPrinter.SetLabelHead2SensorLen(head2sensorlen) == 0) {
      		mPrinter.disconnect();
      		ret = 0;
      	}  else {
      		Log.d("MPosApplication", "SetLabelHead2SensorLen bad");
      		ResetPrinterBoard();
      		return 2;
      	}
      }
      else {
          Log.d("MPosApplication", "SetLabelHead2SensorLen connect fail with error " + String.format("%d", ret) );
          ResetPrinterBoard();
          return 1;
      }
      return ret;
  }

  /**
   * Updates lbl_offset at once on the calling thread, so the next Print_Label_uan or
   * Feed_Label_uan uses the new value even while this command is still queued.
   */
  public void SetLabelRewindStep_uan(int labelrewindstep) {
	  	Message newmsg = Message.obtain();
	    Bundle lcl_bundle = new Bundle();
	    lcl_bundle.putInt("labelrewindstep", labelrewindstep);      
	    newmsg.setData(lcl_bundle);
	    newmsg.what = LABELREWINDCMD;
	    mymessagequeue.add(newmsg);
	    lbl_offset = labelrewindstep;
  }
  
  private int SetLabelRewindStep(int labelrewindstep) {
      int ret = 2;
      USBAPI usb = new USBAPI(mContext);
      ret = mPrinter.connect(usb);
      if (ret == 0) {
  		if (mPrinter.SetLabelRewindStep(labelrewindstep) == 0) {
      		mPrinter.disconnect();
      		ret = 0;
      	}  else {
      		Log.d("MPosApplication", "SetLabelRewindStep bad");
      		ResetPrinterBoard();
      		return 2;
      	}
      }
      else {
          Log.d("MPosApplication", "SetLabelRewindStep connect fail with error " + String.format("%d", ret) );
          ResetPrinterBoard();
          return 1;
      }
      return ret;
  }

	/**
	 * Queues up to seven commands that the worker runs in order: label paper, a fixed
	 * head-to-sensor length of 320, a move back by lbl_offset, the rewind step, the bitmap print,
	 * a label locate, and a move forward by lbl_offset. Returns 1 at once, before any of them has
	 * run.
	 */
	public int Print_Label_uan(Bitmap bm2, int direction) {
		int ret = 2;
		
		SetPaperType_uan(LABELPAPER);
		SetLabelHead2SensorLen_uan(320);
		// With the default lbl_offset of 60 the worker moves -60 steps before printing and +60
		// after locating; an offset of 0 skips both moves.
		if ( lbl_offset != 0 ) {
			LabelGoStep_uan(-lbl_offset);
		}	
		SetLabelRewindStep_uan(lbl_offset);		
		PrintBitmap_dir_uan(bm2, direction);
		LabelLocate_uan();
		if ( lbl_offset != 0 ) {
			LabelGoStep_uan(lbl_offset);
		}
		ret = 1;
		return ret;
	}
	
	/**
	 * Same setup as Print_Label_uan without the backward move or the print: it locates the next
	 * label and advances by lbl_offset, and it queues that final move even when lbl_offset is 0.
	 */
	public int Feed_Label_uan() {
		int ret = 2;
		
		SetPaperType_uan(LABELPAPER);
		SetLabelHead2SensorLen_uan(320);
		SetLabelRewindStep_uan(lbl_offset);
		LabelLocate_uan();
		LabelGoStep_uan(lbl_offset);
		
		ret = 1;
		return ret;
	}

	/**
	 * Returns 1 once the request is queued; the test result is not passed back to the caller.
	 */
	public int Feed_Sensor_test_uan() {
	  	Message newmsg = Message.obtain();
	      newmsg.what = FEEDSENSORTESTCMD;
	      mymessagequeue.add(newmsg);
	      return 1;
	}
	
	private int LabelSensorTest() {
	      int ret = 2;
	      USBAPI usb = new USBAPI(mContext);
	      ret = mPrinter.connect(usb);
	      if (ret == 0) {
	  		if (mPrinter.LabelSensorTest() == 0) {
	      		mPrinter.disconnect();
	      		ret = 0;
	      	}  else {
	      		Log.d("MPosApplication", "LabelSensorTest bad");
	      		ResetPrinterBoard();
	      		ret = 2;
	      	}
	      }
	      else {
	          Log.d("MPosApplication", "LabelSensorTest connect fail with error " + String.format("%d", ret) );
	          ResetPrinterBoard();
	          ret = 1;
	      }
	      return ret;
	  }

	/**
	 * takeuptesttype is passed to TakeupSensorTest unchanged, and the return value only means the
	 * request was queued.
	 */
	public int Takeup_Sensor_test_uan(int takeuptesttype) {
	  	Message newmsg = Message.obtain();
	    Bundle lcl_bundle = new Bundle();
	    lcl_bundle.putInt("takeupsensortest", takeuptesttype);      
	    newmsg.setData(lcl_bundle);
	    newmsg.what = TAEKUPSENSORTESTCMD;
	    mymessagequeue.add(newmsg);
	    return 1;
	}
	
	private int TakeupSensorTest(int takeuptesttype) {
	      int ret = 2;
	      USBAPI usb = new USBAPI(mContext);
	      ret = mPrinter.connect(usb);
	      if (ret == 0) {
	  		if (mPrinter.TakeupSensorTest(takeuptesttype) == 0) {
	      		mPrinter.disconnect();
	      		ret = 0;
	      	}  else {
	      		Log.d("MPosApplication", "TakeupSensorTest bad");
	      		ResetPrinterBoard();
	      		return 2;
	      	}
	      }
	      else {
	          Log.d("MPosApplication", "TakeupSensorTest connect fail with error " + String.format("%d", ret) );
	          ResetPrinterBoard();
	          return 1;
	      }
	      return ret;
	  }

	public int InitPrinter_uan() {
	  	Message newmsg = Message.obtain();
	    newmsg.what = INITPRINTERCMD;
	    mymessagequeue.add(newmsg);
	    return 1;
	}
	
	private int InitPrinter() {
		
	      int ret = 2;
	      USBAPI usb = new USBAPI(mContext);
	      ret = mPrinter.connect(usb);
	      if (ret == 0) {
	  		if (mPrinter.initprinter() == 0) {
	      		mPrinter.disconnect();
	      		ret = 0;
	      	}  else {
	      		Log.d("MPosApplication", "InitPrinter bad");
	      		ResetPrinterBoard();
	      		return 2;
	      	}
	      }
	      else {
	          Log.d("MPosApplication", "InitPrinter connect fail with error " + String.format("%d", ret) );
	          ResetPrinterBoard();
	          return 1;
	      }
	      return ret;
	  }

	/**
	 * Swaps in the new type and returns the previous one: with printertype 0, a call with 1
	 * returns 0 and makes later PrintBitmap runs scale to 448 dots. The change takes effect
	 * immediately rather than through the queue.
	 */
	public int SetPrinterType_uan(int series) {
		int type;
		
		type = printertype;
		printertype = series;
		return type ;
	}

	public int SetLabelConstrastSpeed_uan(int contrast, int speed) {
	  	Message newmsg = Message.obtain();
	    Bundle lcl_bundle = new Bundle();
	    // Packs both values into one int: contrast 5 and speed 3 give 5 + 3 * 256 = 773. Contrast
	    // must stay within 0 to 255, or it spills into the speed byte.
	    lcl_bundle.putInt("contrastspeed", contrast + (speed<<8));      
	    newmsg.setData(lcl_bundle);
	    newmsg.what = LBLCONTRASTSPEEDCMD;
	    mymessagequeue.add(newmsg);
	    return 1;
	}
	
	private int SetLabelConstrastSpeed(int contrast_speed) {
	      int ret = 2;
	      USBAPI usb = new USBAPI(mContext);
	      ret = mPrinter.connect(usb);
	      if (ret == 0) {
	  		if (mPrinter.SetLabelConstrastSpeed(contrast_speed) == 0) {
	      		mPrinter.disconnect();
	      		ret = 0;
	      	}  else {
	      		Log.d("MPosApplication", "SetLabelConstrastSpeed bad");
	      		ResetPrinterBoard();
	      		return 2;
	      	}
	      }
	      else {
	          Log.d("MPosApplication", "SetLabelConstrastSpeed connect fail with error " + String.format("%d", ret) );
	          ResetPrinterBoard();
	          return 1;
	      }
	      return ret;
	  }

	/**
	 * Cuts board power, waits 900 ms, restores power and waits 5 s before returning. It runs on
	 * whichever thread called it, usually the worker, so queued commands wait about 5.9 seconds
	 * behind each reset.
	 */
	public void ResetPrinterBoard() {
		Log.d("MPosApplication", "ResetPrinterBoard off");
		PowerOffPrinterBoard();
		try {
			Thread.sleep(900);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Log.d("MPosApplication", "ResetPrinterBoard on");
		PowerOnPrinterBoard();
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Log.d("MPosApplication", "ResetPrinterBoard out");
	}
	
	public void PowerOnPrinterBoard() {
		set_powerpin_high();
	}
	
	public void PowerOffPrinterBoard() {
		set_powerpin_low();
	}
	
	/**
	 * Draws the bitmap through a zero-saturation ColorMatrix onto an RGB_565 canvas, which makes
	 * red, green and blue equal, then hands the result to the dithering step.
	 */
	public Bitmap toGrayscale(Bitmap bm) {
	    int width, height;
	    height = bm.getHeight();
	    width = bm.getWidth();

	    Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
	    Canvas c = new Canvas(bmpGrayscale);
	    Paint paint = new Paint();

	    ColorMatrix cm = new ColorMatrix();
	    cm.setSaturation(0);

	    ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
	    paint.setColorFilter(f);
	    c.drawBitmap(bm, 0, 0, paint);
	    return convertGreyImgByFloyd(bmpGrayscale);
	}
	
    /**
     * Converts to pure black and white by thresholding at 128 and passing each pixel's error to
     * its right, lower and lower-right neighbours, so mid-grey areas print as a dot pattern.
     */
    public  Bitmap convertGreyImgByFloyd(Bitmap img) {
         int width = img.getWidth();         //获取位图的宽
         int height = img.getHeight();       //获取位图的高

         // The array is reused in place: first it holds 0 to 255 grey levels, then each processed
         // pixel is overwritten with opaque white or black.
         int [] pixels = new int[width * height]; //通过位图的大小创建像素点数组
         img.getPixels(pixels, 0, width, 0, 0, width, height);
	        for(int i = 0; i < height; i++)  {  
	            for(int j = 0; j < width; j++) {  
	                int grey = pixels[width * i + j];  

	                // After the saturation pass red, green and blue are equal, so the red byte
	                // alone serves as the grey level.
	                int red = ((grey  & 0x00FF0000 ) >> 16);  

	                grey = red;  

	                pixels[width * i + j] = grey;  
	            }  
	        }  
	        
	        int e = 0;  
	        for(int i = 0; i < height; i++)  {  
	            for(int j = 0; j < width; j++)  {  
	                int g = pixels[width * i + j];  

	                // Example: g = 100 turns black with error 100, adding 37 to the right and
	                // lower neighbours (300 / 8) and 25 to the lower-right; g = 200 turns white
	                // with error -55, adding -20 and -13, since integer division truncates toward
	                // zero.
	                if(g >= 128) {
	                	pixels[width * i + j] = 0xFFFFFFFF;
	                    e = g - 255;  
	                } else  {  
	                	pixels[width * i + j] = 0xFF000000;  
	                    e = g - 0;  
	                }  
	                
	                // Interior pixels pass their whole error (3/8 + 3/8 + 1/4); the last column
	                // passes only 3/8 downward, the bottom row only 1/4 to the right, and the
	                // bottom-right pixel passes none.
	                if( j < width - 1 && i < height - 1) {  
	                    //Not Right-Most Column  
	                    //Not Bottom Row  
	                    pixels[width * i + j + 1] += 3 * e / 8;  
	                    pixels[width * (i + 1) + j] += 3 * e / 8;  
	                    pixels[width * (i + 1) + j + 1] += e / 4;  
	                } else if(j == width - 1 && i < height - 1)  {  
	                    //Right-Most Column  
	                    pixels[width * (i + 1) + j] += 3 * e / 8;  
	                } else if(j < width - 1 && i == height - 1)  {  
	                    //Bottom Row  
	                    pixels[width * i + j + 1] += e / 4;  
	                }  
	            }  
	        }

         // RGB_565 stores the 0xFFFFFFFF and 0xFF000000 values exactly as white and black.
         Bitmap result= Bitmap.createBitmap(width,height,Bitmap.Config.RGB_565);
         result.setPixels(pixels, 0, width, 0, 0, width, height);
         return result;
     }
    
    /**
     * Reads a system property through reflection on android.os.SystemProperties.get(key, default).
     * An unset property gives "unknown", and any reflection failure is logged and leaves the
     * initial empty string as the result.
     */
    public static String getprop(String property)
    {
    	 Class<?> SystemProperties;
    	 String s = "";

    	 try {
    	 SystemProperties = Class.forName("android.os.SystemProperties");
    	 Method get = SystemProperties.getMethod("get", String.class,String.class);
    	 s=(String)get.invoke(SystemProperties, property, "unknown");
    	 }catch(Exception e)
    	 {
    		 Log.d("MPosApplication", "get property error, " + e.getMessage());
    	 }

    	 return s;
    }
    
    /**
     * Chooses the power-on method by ro.product.device: one listed device writes a byte string to
     * the proc GPIO file, four others echo into a sysfs GPIO node through a shell, and any other
     * device gets no write. Always returns true, whatever happened.
     */
    private boolean set_powerpin_high() {

		if (getprop("ro.product.device").equals("rk3288_box")) {
			writeProc("7".getBytes());
		}
		else if (getprop("ro.product.device").equals("cyberway")||getprop("ro.product.device").equals("rk3288_edp_lvds")||getprop("ro.product.device").equals("UAN_1B3B")||getprop("ro.product.device").equals("UAN_2B3B")){
			RootCommand("echo 1 > /sys/class/zeroone/gpio/gpioB");
			Log.d("MPosApplication","set_powerpin_high");
		}
		return true;
	}

	/**
	 * Mirrors set_powerpin_high for power-off, with the same device checks and the same result of
	 * true in every case.
	 */
	public boolean set_powerpin_low() {
		if (getprop("ro.product.device").equals("rk3288_box")) {
			writeProc("6".getBytes());
		}
		else  if (getprop("ro.product.device").equals("cyberway")||getprop("ro.product.device").equals("rk3288_edp_lvds")||getprop("ro.product.device").equals("UAN_1B3B")|| getprop("ro.product.device").equals("UAN_2B3B")){
			RootCommand("echo 0 > /sys/class/zeroone/gpio/gpioB");
		}

		return true;
	}

	/**
	 * Runs the command inside a su shell by writing it and exit to the shell's input, then waits
	 * for the shell to end; returns false if anything throws, and the finally block closes the
	 * stream and destroys the process.
	 */
	private boolean RootCommand_old(String command) {
		Process process = null;
		DataOutputStream os = null;
		try {
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(command + "\n");
			os.writeBytes("exit\n");
			os.flush();
			process.waitFor();
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				process.destroy();
			} catch (Exception e) {
			}
		}
		return true;
	}

	/**
	 * Runs the command through do_exec in a plain sh shell rather than su, discards its output and
	 * always returns true.
	 */
	private boolean RootCommand(String command) {
		do_exec(command);
		return true;
	}
	
	/**
	 * Runs cmd with sh -c and reads its standard output to the end of the stream, so it returns
	 * only after the command closes that output; the collected text starts with a newline and is
	 * logged, and on an IOException the text read so far is returned.
	 */
	private static String do_exec(String cmd) {

		String s = "\n";
		try {
			  // 执行命令
			String[] command = { "sh", "-c", cmd };
			Process process = Runtime.getRuntime().exec(command);
			// 获取返回结果
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				s += line + "\n";
			}
			bufferedReader.close();
			Log.d("MPosApplication",s);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;
	}
	
	/**
	 * Opens the proc file anew for each call, writes the bytes and closes it; an exception returns
	 * "write error!", otherwise the array's default toString comes back, and the callers ignore
	 * both.
	 */
	private String writeProc(byte[] bytes) {

		Log.d("writeProc", new String(bytes));
		System.out.println(bytes);
		File writename = new File("/proc/rpdzkj/rp_gpio_ctrl");
		try {
			// 打开文件
			FileOutputStream outStream = new FileOutputStream(writename);
			// 写入到文件
			outStream.write(bytes);
			// 关闭文件
			outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			return "write error!";
		}
		return bytes.toString();
	}
	
	/**
	 * Prefixes the message with CRLF and a local timestamp down to the millisecond, then appends
	 * it through logwrite; the milliseconds come from currentTimeMillis, separately from the Time
	 * fields.
	 */
	void prt_log_date_time(String str_to_log) {
		Time now = new Time();
	
		now.setToNow();
		int year = now.year;
		// Time.month is zero-based
		int month = now.month + 1;
		int day = now.monthDay;
		int hour = now.hour;
		int minute = now.minute;
		int second = now.second;
		str_to_log = String.format("\r\n%4d-%02d-%02d %02d:%02d:%02d:%03d ", year, month, day,
				hour, minute, second, System.currentTimeMillis() % 1000) + str_to_log;
		logwrite(str_to_log);
	
	}

    /**
     * Opens the log in append mode for each call and writes one line; failures are printed and
     * otherwise swallowed, so logging never throws into the printing code.
     */
    private void logwrite(String str_to_log) {
        try {
            FileOutputStream fos = new FileOutputStream(LOGFILE_NAME,true);
            PrintStream ps = new PrintStream(fos);
            ps.println(str_to_log);
            ps.close();
            // The size check follows every write, so the file can pass the limit by at most one
            // line before it is reset.
            if ( getLogFileSize() > 2000000 ) {
            	ClearLogFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Overwrites the file with a marker line, then logs the clearing time; that nested logwrite
     * finds the file small again, so the recursion stops after one level.
     */
    private void ClearLogFile()
    {
		File file = new File(LOGFILE_NAME);
		try {
			FileWriter out = new FileWriter(file);
			out.write("logfile cleared.");
			out.close();
			prt_log_date_time("prt logfile cleared at: ");
		}
		catch(IOException e) {
			System.out.println("prt log file clear error:"+e);
		}
    }
    
    /**
     * Returns the byte count from available() on a fresh stream, which for a local file is its
     * size; a missing file or a read error gives 0.
     */
    public long getLogFileSize() {
		File f = new File(LOGFILE_NAME);
		long len = 0;
		if(f.exists()){
			try {
				FileInputStream bis = new FileInputStream(f);
	
				len = bis.available();
				bis.close();
			} catch (FileNotFoundException e) {
				System.out.println("FileNotFountException :"+e);
			}  catch (IOException e) {
				System.out.println("file read error:"+e);
			}
		}
		return len;
    }
 

}
