/*
 * Draws a label into an in-memory ARGB bitmap that starts out white, placing text, straight lines,
 * and Code 128 barcodes with their content printed underneath. The constructor creates the bitmap,
 * a canvas over it and one shared Paint. Each draw method sets that Paint's color, stroke width
 * and text size before drawing, so those settings carry over into later calls. drawlabel_barcode
 * delegates to encode, which builds a bit matrix, trims its blank side columns, writes the pixels
 * straight into the bitmap and then calls drawlabel_text. getlabel_bitmap returns the same bitmap
 * that all the draws change.
 */
package com.galvabex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.IOException;

public final class label_render{

	Bitmap label_bitmap;
	Canvas label_canvas;
	Paint label_paint;
	private int label_height;
	private int label_width;

	/**
	 * The parameter order is height then width, while Bitmap.createBitmap takes width first.
	 */
	public label_render(int height,int width){

		this.label_height = height;
		this.label_width = width;
		label_bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		label_canvas = new Canvas(label_bitmap);
		// Flag value 1 is Paint.ANTI_ALIAS_FLAG.
		label_paint = new Paint(1);
		
		Rect rect = new Rect(0, 0, width, height);
		label_paint.setColor(Color.parseColor("#ffffff"));
		label_paint.setStyle(Paint.Style.FILL);
		// Filling the whole bitmap white gives every area no draw touches a white background.
		label_canvas.drawRect(rect, label_paint);
	}
		
	public Bitmap getlabel_bitmap(){
		return label_bitmap;
	}

	public int drawlabel_text(String str,int x,int y,int height){

		label_paint.setStrokeWidth(3);
		label_paint.setTextSize(height);
		label_paint.setColor(Color.BLACK);
		// drawText treats y as the text baseline, so adding height makes y roughly the top of the
		// text; for example, y=10 and height=24 put the baseline at 34.
		label_canvas.drawText(str, x, y + height, label_paint);      
		return 0;
	}

	public int drawlabel_barcode(String str, int x, int y, int height)
	{	
		try {
			// Encodes at the full label width, and encode then crops the side margins. Exceptions
			// are logged and -1 is returned.
			encode(str,x, y,label_width,height);
		} catch (IOException e) {
			Log.d("MPosApplication", "drawlabel_barcode exception 1");
			e.printStackTrace();
			return -1;
		} catch (WriterException e) {
			Log.d("MPosApplication", "drawlabel_barcode exception 1");
			e.printStackTrace();
			return -1;
		}

		return 0;
	}

	public	int drawlabel_line(int _x, int _y, int width, int height,int linewidth)
	{
		label_paint.setStrokeWidth(linewidth);
		label_paint.setColor(Color.BLACK);
		// drawLine takes end coordinates, so width and height are used as the end point (x2, y2),
		// not as sizes.
		label_canvas.drawLine(_x, _y, width, height, label_paint);
		return 0;
	}


	// 自定义的encode(),传入要生成条形码的信息,条形码图片的width和height
	private void encode(String contents, int _x, int _y, int _width, int _height) throws IOException, WriterException
	{	
			// The matrix is requested at the full label width passed in by drawlabel_barcode; the
			// quiet-zone columns are trimmed below.
			BitMatrix byteMatrix = new Code128ABCWriter().encode(contents,BarcodeFormat.CODE_128, _width, _height);
		
			int width = byteMatrix.getWidth();
			int height = byteMatrix.getHeight();
			
			int startx = 0;
			int endx = 0;
			
			// Only row 0 is scanned to find the first black column, which becomes startx.
			for(int i =0;i<width;i++){
			    if(byteMatrix.get(i, 0)){
			    	startx = i;
			    	break;
			    }
			}
			
			// endx is one past the last black column in row 0, so endx minus startx is the bar
			// span; for example, bars in columns 20 to 379 give startx 20, endx 380 and real_width
			// 360. If row 0 has no black module, both stay 0.
			for(int i =width; i > 0; i--){
			    if(byteMatrix.get(i-1, 0)){
			    	endx = i;
			    	break;
			    }
			}
			
			int real_width = endx - startx;
			System.out.println(String.format("width = %d height = %d realwidth = %d",width,height,real_width));
			
			// Only the trimmed span is copied, shifted left by startx, with each row packed at a
			// stride of real_width.
			int[] pixels = new int[real_width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < real_width; x++) {
					if (byteMatrix.get(x + startx, y))
						pixels[y * real_width + x] = Color.BLACK;
					else
						pixels[y * real_width + x] = Color.WHITE;
				}
			}
	
			// The rectangle that starts at (_x, _y) with size real_width by height must fit inside
			// the label bitmap.
			label_bitmap.setPixels(pixels, 0, real_width, _x, _y,
					real_width, height);
			// drawlabel_text adds its size again, so the caption baseline ends up at _y + height +
			// 24, at a fixed size of 24.
			drawlabel_text(contents, _x, _y + height, 24);

	}
	
	/**
	 * Lays out wrapped text in its own bitmap, 448 pixels wide and exactly as tall as the laid-out
	 * text.
	 */
	private Bitmap drawTextToBitmap(String mTexts,int mTextSize,int mBase_line_spacing) {
		// A size of 0 is raised to 1 because the size is a divisor in the line-spacing multiplier
		// below.
		if (mTextSize == 0) {
			mTextSize = 1;
		}
		int mPageWidth = 448;
		int mPageHeight;

		Paint mPaint = new Paint(1);
		TextPaint mTextPaint = new TextPaint();
		
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setTextSize(mTextSize);

		StaticLayout layout = new StaticLayout(mTexts, mTextPaint,
				mPageWidth, Layout.Alignment.ALIGN_NORMAL,1.0F + mBase_line_spacing / (float) mTextSize, 0.0F, true);
		mPageHeight = layout.getHeight();

		Bitmap bitmap = Bitmap.createBitmap(mPageWidth, mPageHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Rect rect = new Rect(0, 0, mPageWidth, mPageHeight);
		mPaint.setColor(Color.parseColor("#ffffff"));
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(rect, mPaint);

		canvas.translate(0, 0);
		layout.draw(canvas);

		return bitmap;

	}
}
