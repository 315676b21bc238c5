package com.telnono.smartpos.hsjapos.base;

import android.app.Fragment;
import android.view.View;

/**
 * fragment的基类: each screen loads its data in initData and binds its views in initView, both
 * called from the screen itself.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract void initData();

    protected abstract void initView(View view);
}
