/*
 * HorizontalScrollView whose scrollBy and computeScroll do nothing, so scrollBy calls and
 * Scroller-driven animation leave the position unchanged; scrollTo keeps its inherited behaviour.
 */
package com.telnono.smartpos.hsjapos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	/**
	 * 禁止触屏滑动
	 */
	@Override
	public void scrollBy(int x, int y) {

	}

	/**
	 * 禁止惯性滑动
	 */
	@Override
	public void computeScroll() {

	}
}
