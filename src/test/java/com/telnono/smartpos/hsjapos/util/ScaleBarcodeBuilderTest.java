/*
 * Builds a weight label barcode for a product and reads it back with the till's ScaleWeightParser.
 * The check runs twice, once with no WEIGHTQTY option row and once with an empty one, and each
 * time the parsed weight must match the weight text in label[2].
 */
package com.telnono.smartpos.hsjapos.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.telnono.smartpos.hsjapos.bean.PosOptBean;
import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.device.ScaleWeightParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScaleBarcodeBuilderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A weight label's barcode reads back at the till as the weight the label shows, with WEIGHTQTY missing or empty. */
    @Test
    public void weightBarcodeReadsBackAsTheWeightItShows() throws Exception {
        ProductBean apples = new ProductBean();
        apples.setProdCode("10001");
        apples.setWeight(1.236);
        apples.setItemTotal(9.89);
        for (String weightQty : new String[] {null, ""}) {
            // Removing all option rows makes the first pass run with WEIGHTQTY absent.
            DbHelper.getDb(context).deleteAll(PosOptBean.class);
            if (weightQty != null) {
                PosOptBean opt = new PosOptBean();
                opt.setOptName("WEIGHTQTY");
                opt.setOptValue(weightQty);
                DbHelper.getDb(context).save(opt);
            }
            String[] label = ScaleBarcodeBuilder.buildWeightBarcode(apples, context);
            // label[0] is the barcode; the plu code is parsed before the weight.
            ScaleWeightParser parser = new ScaleWeightParser(context, label[0]);
            parser.parsePluCode();
            // The message names the WEIGHTQTY case that failed; 0.0001 allows for rounding in the
            // text.
            assertEquals("WEIGHTQTY " + weightQty, Double.parseDouble(label[2]), parser.parseWeight(), 0.0001);
        }
    }
}
