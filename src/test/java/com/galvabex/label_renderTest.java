/*
 * Robolectric test that draws a barcode on a label_render built with 320 and 448, then checks
 * pixels along row 140.
 */
package com.galvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class label_renderTest {
    @Test
    public void barcodeIsDrawnAtItsPlaceWithoutSideMargins() {
        label_render label = new label_render(320, 448);

        // Draws at x 20, y 100, so row 99 above stays white and row 140 crosses the bars.
        label.drawlabel_barcode("6901234567892", 20, 100, 80);

        Bitmap bitmap = label.getlabel_bitmap();
        // The quiet zone is cropped, so the first bar starts exactly at x.
        assertEquals(Color.WHITE, bitmap.getPixel(19, 140));
        assertEquals(Color.BLACK, bitmap.getPixel(20, 140));
        assertEquals(Color.WHITE, bitmap.getPixel(20, 99));
        // Counts black pixels and colour changes from x 20 on. Each pixel is compared with x - 1,
        // so the white pixel at 19 against the black at 20 is the first edge; more than 20 edges
        // means separate bars, not one block.
        int dark = 0, edges = 0;
        for (int x = 20; x < 448; x++) {
            if (bitmap.getPixel(x, 140) == Color.BLACK) dark++;
            if (bitmap.getPixel(x, 140) != bitmap.getPixel(x - 1, 140)) edges++;
        }
        assertTrue(dark > 0 && edges > 20);
    }
}
