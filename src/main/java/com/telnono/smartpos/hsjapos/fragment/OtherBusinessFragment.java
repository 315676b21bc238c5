/*
 * Shows a menu of buttons from activity_business and opens a separate activity for each button
 * through one shared click handler. Views are bound in onCreateView and unbound in onDestroyView,
 * so the button fields are usable only between those two calls. The initData and initView hooks
 * have empty bodies, so nothing is loaded or configured beyond the binding.
 */
package com.telnono.smartpos.hsjapos.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.activity.DispatchGoodsActivity;
import com.telnono.smartpos.hsjapos.activity.PDActivity;
import com.telnono.smartpos.hsjapos.activity.RequestGoodsActivity;
import com.telnono.smartpos.hsjapos.activity.RevisedPriceActivity;
import com.telnono.smartpos.hsjapos.base.BaseFragment;

/**
 * Business menu screen: stocktake, goods request, dispatch receiving and price adjustment.
 */
public class OtherBusinessFragment extends BaseFragment {
    @Bind(R.id.activity_bus_goodsys)
    Button activityBusGoodsys;
    @Bind(R.id.activity_goods_pd)
    Button activityGoodsPd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_business,null);
        ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View v) {

    }

    @OnClick({R.id.activity_bus_goodsys, R.id.activity_goods_pd, R.id.activity_bus_request, R.id.activity_bus_dispatch, R.id.activity_bus_revised})
    public void onClick(View view) {

        // Dispatch is by view id; a case is reached only if its id is also listed in the @OnClick
        // annotation and bound by the generated binder.
        switch (view.getId()) {
            case R.id.activity_bus_goodsys:

                // Each case builds an explicit Intent from the hosting activity, so getActivity
                // must be non-null when the click arrives.
                startActivity(new Intent(getActivity(), PDActivity.class));
                break;
            case R.id.activity_goods_pd:

                break;
            case R.id.activity_bus_request:
                startActivity(new Intent(getActivity(), RequestGoodsActivity.class));
                break;
            case R.id.activity_bus_dispatch:
                startActivity(new Intent(getActivity(), DispatchGoodsActivity.class));
                break;
            case R.id.activity_bus_revised:
                startActivity(new Intent(getActivity(), RevisedPriceActivity.class));
                break;
        }

    }
}
