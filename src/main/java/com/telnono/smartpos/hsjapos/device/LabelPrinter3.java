/*
 * Gives the app one shared label printer made of a uan_printer, which drives the device, and a
 * label_render, which draws onto a bitmap. Callers draw text and barcodes on the renderer, take
 * the result from getLabelBitmap and pass it to printLabel. Feed, cut, printer type and graphic
 * tickets go straight to the printer. initPrinter resets the printer and swaps in a new 320 by 448
 * renderer, so drawing must come after it or it is lost.
 */
package com.telnono.smartpos.hsjapos.device;

import android.content.Context;
import android.graphics.Bitmap;

import com.synerel.uan_printer;
import com.galvabex.label_render;

public class LabelPrinter3 {
    private uan_printer printer;
    private label_render labelRender;
    private static LabelPrinter3 instance;
    private Context context;
    private int labelWidth = 0;
    private int labelHeight = 0;
    /**
     * Both size fields are still 0 when this runs, so they always become 320 and 448.
     */
    private LabelPrinter3(Context context) {
        this.context = context;
        this.printer = new uan_printer(context, null);
        if (labelWidth == 0)
            this.labelWidth = 320;
        if (labelHeight == 0)
            this.labelHeight = 448;
        this.labelRender = new label_render(320, 448);
    }

    public  static synchronized LabelPrinter3 getInstance(Context context){
            if (instance==null){
                instance =new LabelPrinter3(context);
            }
        return  instance;
    }

    public void setLabelSize(int labelHeight, int labelWidth) {
        this.labelHeight = labelHeight;
        this.labelWidth = labelWidth;
    }

    public void printGraphicTicket(String fileName, int left, int top) {
        printer.PrintGraphicTicket_uan(fileName, left, top);
    }

    public void drawText(String text, int x, int y, int type) {
        labelRender.drawlabel_text(text, x, y, type);
    }

    public void drawBarcode(String barcode, int x, int y, int width) {
        labelRender.drawlabel_barcode(barcode, x, y , width);
    }

    public void printLabel(Bitmap bitmap, int size) {
        printer.Print_Label_uan(bitmap, 0);
    }
    public Bitmap getLabelBitmap() {
        return labelRender.getlabel_bitmap();
    }

    public void setPrinterType(int type) {
        printer.SetPrinterType_uan(type);
    }

    public void feedLabel() {
        printer.Feed_Label_uan();
    }
    public void initPrinter(){
        printer.InitPrinter_uan();
        labelRender = new label_render(320, 448);
    }
    public void cutPaper() {
        printer.CutPaper_uan();
    }
}
