package com.telnono.smartpos.hsjapos.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.telnono.smartpos.hsjapos.R;

/**
 * Holds a single static dialog. showDialog replaces the reference without dismissing a dialog that
 * is already showing.
 */
public class DialogHelper {
	private static View dialogView;
	private static Dialog dialog;

	public static boolean dismissed;
	/**
	 * 显示对话框
	 * @param context Context
	 * @param resId 布局ID
	 * @return dialog view
	 */
	public static View showDialog(Context context, int resId) {
		dismissed = false;
		dialog = new Dialog(context);
		
		LayoutInflater inflater = LayoutInflater.from(context);		
		dialogView = inflater.inflate(resId, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(dialogView);
		dialog.getWindow().setLayout((int) context.getResources().getDimension(R.dimen.x200),(int) context.getResources().getDimension(R.dimen.x214));
		dialog.show();
		return dialogView;
	}

	/**
	 * 关闭对话框
	 */
	public static void dismissDialog(){
		// Throws NullPointerException if showDialog has never been called.
		dialog.dismiss();
		
		if(!dialog.isShowing() ){
			dismissed=true;
		}
	}
	
	/**
	 * 判断对话框是否已经关闭
	 */
	public static boolean isDialogClosed(){
	
		// Before any dialog has been shown this returns false, the default of dismissed.
		if(dialog != null)
		if(!dialog.isShowing() ){
			dismissed=true;
		}
		return dismissed;
	}


	public static void updateInputText(StringBuffer sb, EditText editText) {
		// Input starting with "." is discarded, and the EditText is left unchanged.
		if (sb.toString().indexOf(".") == 0) {
			sb.setLength(0);
			return;
		}
		if ((sb.toString().indexOf(".") != 0)&& !sb.toString().contains(".")) {
			editText.setText("" + sb.toString());
		}

		// With more than two digits after the point (e.g. "1.234") or a second point, the EditText
		// keeps its previous text, and the extra char is removed from sb.
		if (sb.toString().contains(".")&& (sb.toString().substring(sb.toString().indexOf(".") + 1).length() > 2
				|| sb.toString().indexOf(".") != sb.toString().lastIndexOf("."))) {
			sb.deleteCharAt(sb.length() - 1);
		} else {
			editText.setText(sb.toString());
		}
	}

}
