package com.telnono.smartpos.hsjapos.adapter;

import android.app.Activity;

import com.telnono.smartpos.hsjapos.bean.ProductBean;

import java.util.List;

/**
 * The goods being paid for on the settle screen: the cart's rows (ProductAdapter), with no row
 * selected. The list is kept by reference.
 */
public class CollectMoneyAdapter extends ProductAdapter {

    public CollectMoneyAdapter(Activity activity, List<ProductBean> products) {
        super(activity, products);
    }
}
