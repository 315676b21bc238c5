/*
 * Creates a ProductBean with the activity and sets its weight to zero in onCreate; no layout is
 * set.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.app.Activity;
import android.os.Bundle;

import com.telnono.smartpos.hsjapos.bean.ProductBean;

public class ExceptionActivity extends Activity {
    private ProductBean product = new ProductBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        product.setWeight(0);
    }
}
