/*
 * Two-child container for a slide-in menu: child 1 fills the view and child 0, the menu, sits just
 * off its left edge. open and close set the state and start a Scroller animation of the view's
 * scroll X, to minus the menu width or back to 0. computeScroll advances that animation frame by
 * frame. Touch events are consumed but never move the view.
 */
package com.telnono.smartpos.hsjapos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class SlideMenu extends ViewGroup {

	private Scroller scroller;

	private int touchSlop;

	public SlideMenu(Context context) {
		super(context);
		init();
	}

	public SlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		scroller = new Scroller(getContext());
		ViewConfiguration.get(getContext());
		touchSlop = ViewConfiguration.getTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Expects at least two children; the menu is measured with its own layout width against
		// this view's width spec, and the content child gets the full specs.
		View child0 = getChildAt(0);
		ViewGroup.LayoutParams params = child0.getLayoutParams();
		child0.measure(getChildMeasureSpec(widthMeasureSpec, 0, params.width), heightMeasureSpec);
		View child1 = getChildAt(1);
		child1.measure(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are placed in this view's own coordinates, from 0,0.
		View child1 = getChildAt(1);
		child1.layout(0, 0, r - l, b - t);
		// 菜单放在左侧屏幕外
		View child0 = getChildAt(0);
		child0.layout(-child0.getMeasuredWidth(), 0, 0, b - t);
	}

	/**
	 * The two values of state; a new view starts closed.
	 */
	private final int stateOpen = 0;
	private final int stateClosed = 1;
	private int state = stateClosed;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			break;
		}
		// Returning true consumes every event reaching this view; ACTION_DOWN is the only case
		// handled and does nothing.
		return true;
	}

	private void animateToState() {
		int currentX = getScrollX();
		int dx = 0;
		if (state == stateClosed) {
			dx = 0 - currentX;
		} else if (state == stateOpen) {
			// With a 300-pixel menu and scroll X 0, opening gives dx -300; 300 × 10 = 3000 ms is
			// capped to 1000. Closing from -300 gives dx 300.
			dx = -getChildAt(0).getMeasuredWidth() - currentX;
		}
		int duration = Math.abs(dx) * 10;
		if (duration > 1000) {
			duration = 1000;
		}
		scroller.startScroll(currentX, 0, dx, 0, duration);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// While the animation runs, each frame scrolls to the Scroller's current X and invalidates
		// to ask for the next frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			invalidate();
		}
	}

	public boolean isOpen() {
		return state == stateOpen ? true : false;
	}

	public void close() {
		state = stateClosed;
		animateToState();
	}

	public void open() {
		state = stateOpen;
		animateToState();
	}

}
