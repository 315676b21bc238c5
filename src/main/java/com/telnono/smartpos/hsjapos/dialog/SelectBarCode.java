/*
 * Shows a list dialog from which the user picks one entry, in one of two modes set by the
 * constructor used. In "barcode" mode it lists MBarCodeBean entries, and a tap sends that entry's
 * product code to the collect-money fragment's search. Otherwise it lists ProductBean entries, and
 * a tap posts the chosen product on the default EventBus. Either way the dialog then closes.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.adapter.BarcodeAdapter;
import com.telnono.smartpos.hsjapos.adapter.ProductAdapter;
import com.telnono.smartpos.hsjapos.bean.MBarCodeBean;
import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.util.DialogHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SelectBarCode {
    @Bind(R.id.lv)
    ListView lv;
    private Context context;
    private List<ProductBean> products;
    private List<ProductBean> selectedProducts;
    private ProductAdapter productAdapter;
    private BarcodeAdapter barCodeAdapter;
    private List<MBarCodeBean> barCodes;
    private String mode;

    /**
     * This constructor leaves mode null, which makes show use the product list and the EventBus
     * path.
     */
    public SelectBarCode(Context context, List<ProductBean> products, List<ProductBean> selectedProducts, ProductAdapter productAdapter) {
        this.context = context;
        this.products = products;
        this.selectedProducts = selectedProducts;
        this.productAdapter = productAdapter;
    }


    /**
     * This constructor leaves products null, so mode must be "barcode"; any other value makes show
     * build the adapter from products.
     */
    public SelectBarCode(Context context, List<MBarCodeBean> barCodes,String mode){
        this.context = context;
        this.barCodes = barCodes;
        this.mode = mode;
    }

    public void show() {
        View view = DialogHelper.showDialog(context, R.layout.select_barcode_layout);
        ButterKnife.bind(this, view);

        if("barcode".equals(mode)){
            barCodeAdapter = new BarcodeAdapter(context,barCodes,"barcode");
        }else {
            barCodeAdapter = new BarcodeAdapter(context, products);
        }
        lv.setAdapter(barCodeAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter was built from, because the same mode
                // test chose both.
                if("barcode".equals(mode)){
                    String prodcode = barCodes.get(position).getProdcode();
                    MainActivity.getCollectMoneyFragment().search(prodcode);
                } else {
                    ProductBean productBean = products.get(position);
                    EventBus.getDefault().post(productBean);
                }
                // Runs after either branch, so every tap closes the dialog.
                DialogHelper.dismissDialog();
            }
        });
    }
}
