/*
 * EditText that keeps its own list of the TextWatchers added to it and still registers each one
 * with the base class.
 */
package com.telnono.smartpos.hsjapos.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * 自定义EditText：记录已添加的输入框监听
 */
public class MyEditText extends EditText {

	/**
	 * Created on the first add and stays null if no watcher is ever added.
	 */
	private ArrayList<TextWatcher> watchers = null;
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addTextChangedListener(TextWatcher watcher) {
		if (watchers == null) {
			watchers = new ArrayList<TextWatcher>();
		}
		watchers.add(watcher);
        super.addTextChangedListener(watcher);
	}

	@Override
	public void removeTextChangedListener(TextWatcher watcher) {
		if (watchers != null) {
            // Removes only the first match, so a watcher added twice stays listed once; the base
            // class is asked to remove it even when it was never tracked.
            int i = watchers.indexOf(watcher);
            if (i >= 0) {
                watchers.remove(i);
            }
        }
        super.removeTextChangedListener(watcher);
	}

	
}
