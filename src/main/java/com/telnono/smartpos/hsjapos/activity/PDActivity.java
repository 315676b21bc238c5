package com.telnono.smartpos.hsjapos.activity;

import com.telnono.smartpos.hsjapos.base.BaseActivity;

/**
 * 盘点界面
 */

public class PDActivity extends BaseActivity {
	
	
	@Override
	public int getLayoutId() {
		// Returns no layout resource, and the init hooks below stay empty.
		return 0;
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
