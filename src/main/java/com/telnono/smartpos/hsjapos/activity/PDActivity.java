package com.telnono.smartpos.hsjapos.activity;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseActivity;

/**
 * 盘点界面
 */

public class PDActivity extends BaseActivity {
	
	
	@Override
	public int getLayoutId() {
		// The init hooks below stay empty.
		return R.layout.activity_pd;
	}

	// 初始化视图
	@Override
	protected void initViews() {

	}

	// 初始化数据
	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
	}
}
