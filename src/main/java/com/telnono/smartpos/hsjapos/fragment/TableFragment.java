/*
 * Offers four report screens behind a permission check. onClick records a type code from "1" to
 * "4" for the pressed button, then asks DbHelper.hasRight whether the user code saved in
 * preferences holds right "A1001". If it does, startTableActivity opens the report activity that
 * matches the same view id. If it does not, a user whom DbHelper.canAuthorize accepts gets the
 * QueryTableProwr dialog with that type code, and anyone else gets a "no permission" toast.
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
import com.telnono.smartpos.hsjapos.activity.AllDataActivity;
import com.telnono.smartpos.hsjapos.activity.CashierTableActivity;
import com.telnono.smartpos.hsjapos.activity.CategoryTableActivity;
import com.telnono.smartpos.hsjapos.activity.SingleProductActivity;
import com.telnono.smartpos.hsjapos.base.BaseFragment;
import com.telnono.smartpos.hsjapos.dialog.QueryTableProwr;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;

public class TableFragment extends BaseFragment {
    @Bind(R.id.all_table)
    Button allTable;
    @Bind(R.id.casher_table)
    Button casherTable;
    @Bind(R.id.category_table)
    Button categoryTable;
    @Bind(R.id.single_talbe)
    Button singleTalbe;
    /**
     * Type code of the last pressed button, handed to QueryTableProwr; each of the four click ids
     * sets it before the permission check, so it always matches the current button.
     */
    private String tableType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is bound before initData and initView run, so both would see the Button fields
        // already filled.
        View view = inflater.inflate(R.layout.fragment_table, null);
        ButterKnife.bind(this, view);
        initData();
        initView(view);
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.all_table, R.id.casher_table, R.id.category_table, R.id.single_talbe})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_table:
                tableType = "1";
                break;
            case R.id.casher_table:
                tableType = "2";
                break;
            case R.id.category_table:
                tableType = "3";
                break;
            case R.id.single_talbe:
                tableType = "4";
                break;
        }
        // UserCode falls back to an empty string when no preference is saved, and that value is
        // passed to both checks as it is. Example: casher_table pressed without A1001 but with
        // canAuthorize true sets tableType "2" and opens QueryTableProwr with "2" instead of
        // CashierTableActivity.
        if (DbHelper.hasRight((String) PreferenceUtil.get(getActivity(), "UserCode", ""), getActivity(), "A1001")) {
            startTableActivity(view);
        } else {
            if (!DbHelper.canAuthorize((String) PreferenceUtil.get(getActivity(), "UserCode", ""), getActivity())) {
                AppHelper.showToast("没有权限!");
                return;
            }
            QueryTableProwr.getInstance().show(getActivity(), tableType);
        }
    }

    /**
     * Switches on the same ids as onClick and maps all_table, casher_table, category_table and
     * single_talbe to their activities; any other id starts nothing.
     */
    private void startTableActivity(View view) {
        switch (view.getId()) {
            case R.id.all_table:
                startActivity(new Intent(getActivity(), AllDataActivity.class));
                break;
            case R.id.casher_table:
                startActivity(new Intent(getActivity(), CashierTableActivity.class));
                break;
            case R.id.category_table:
                startActivity(new Intent(getActivity(), CategoryTableActivity.class));
                break;
            case R.id.single_talbe:
                startActivity(new Intent(getActivity(), SingleProductActivity.class));
                break;
        }
    }

}
