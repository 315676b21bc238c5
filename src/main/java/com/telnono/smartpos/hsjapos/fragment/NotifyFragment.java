/*
 * Displays the fragment_notify layout, inflated without a parent in onCreateView. Both
 * BaseFragment hooks, initData and initView, have empty bodies, so no views are bound and no data
 * is loaded.
 */
package com.telnono.smartpos.hsjapos.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseFragment;

public class NotifyFragment extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notify,null);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View v) {

    }
}
