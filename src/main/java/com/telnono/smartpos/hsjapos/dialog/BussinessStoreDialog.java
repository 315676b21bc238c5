/*
 * Shows store rows in a list dialog and passes the tapped row's code and name to a registered
 * listener. create builds a new dialog and records it in a static slot. onStop clears that slot
 * only while it still points at the same dialog. onCreate inflates the layout, binds the list
 * through ButterKnife, then attaches an adapter over the supplied rows and a click handler that
 * looks each row up by position. setOnItemClickListener must be called before the first tap.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.adapter.StoreAdapter;
import com.telnono.smartpos.hsjapos.base.BaseDialog;
import com.telnono.smartpos.hsjapos.bean.StoreBean;

import java.util.List;

public class BussinessStoreDialog extends BaseDialog{
    /**
     * Holds the dialog most recently made by create; each create call overwrites it.
     */
    private static BussinessStoreDialog instance;
    private List<StoreBean.TblRowBean  > storeBeans;
    @Bind(R.id.store_lv)
    ListView storeLv;
    private  OnStoreSelectedListener itemClickListener ;

    private  BussinessStoreDialog(Context context, List<StoreBean.TblRowBean  > storeBeans) {
        super(context);
        this.storeBeans = storeBeans;
    }

    public static BussinessStoreDialog create(Context context, List<StoreBean.TblRowBean  > storeBeans){
        instance = new BussinessStoreDialog(context, storeBeans);
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.bind, because binding looks up store_lv
        // inside the inflated layout.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        StoreAdapter storeAdapter = new StoreAdapter(getContext(), storeBeans);

        storeLv.setAdapter(storeAdapter);
        //实现item的点击事件的类
        storeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Position is used as an index into storeBeans, the same list handed to the
                // adapter above.
                StoreBean.TblRowBean tblRowBean = storeBeans.get(position);
                itemClickListener.onStoreSelected(tblRowBean.getSCode(),tblRowBean.getSname());
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The identity check stops an older dialog that stops late from clearing the slot after a
        // newer create has replaced it.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_busses_store;
    }

    public void setOnItemClickListener(OnStoreSelectedListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public interface   OnStoreSelectedListener {
        void onStoreSelected(String sCode, String sName);
    }

}
