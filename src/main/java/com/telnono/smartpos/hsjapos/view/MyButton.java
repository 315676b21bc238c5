/*
 * Button that remembers in a flag whether it has been clicked. performClick sets the flag,
 * setClick clears or sets it, and isClick and isClicked both read it.
 */
package com.telnono.smartpos.hsjapos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 自定义Button：记录自己是否被点击过（日期按钮用来判断日历选出的日期写到哪个输入框）
 */
public class MyButton extends Button {

	private boolean clicked;

	public MyButton(Context context) {
		super(context);
	}

	public MyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean performClick() {
		// The flag is set before super.performClick, so a click listener run inside that call
		// already sees true.
		clicked = true;
		return super.performClick();
	}

	public boolean isClick() {
		return clicked;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClick(boolean click) {
		this.clicked = click;
	}
}
