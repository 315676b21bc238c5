/*
 * LinearLayout that also stores a selected id, 0 by default, for callers to set and read;
 * onMeasure and getChildAt only delegate to the base class.
 */
package com.telnono.smartpos.hsjapos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MyLinerarLayout extends LinearLayout {

	/**
	 * Held only for callers; nothing in this layout reads it.
	 */
	private int currentSelectId = 0;
	
	public MyLinerarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public int getCurrentSelectId() {
		return currentSelectId;
	}

	public void setCurrentSelectId(int currentSelectId) {
		this.currentSelectId = currentSelectId;
	}
	
	@Override
	public View getChildAt(int index) {
		return super.getChildAt(index);
	}
}
