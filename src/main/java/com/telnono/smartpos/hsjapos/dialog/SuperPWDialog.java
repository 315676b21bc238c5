/*
 * Dialog that flips the saved "SaveLog" preference when the entered text matches a fixed string,
 * then shows a toast naming the new state. The text is read and checked only when OK is clicked.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseDialog;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;

public class SuperPWDialog extends BaseDialog {

    @Bind(R.id.dialog_super_pwd)
    EditText dialogSuperPwd;
    @Bind(R.id.dialog_super_ok)
    Button dialogSuperOk;

    public SuperPWDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.dialog_super_ok)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_super_ok://确定
                // Surrounding spaces are trimmed, and blank input returns at once with no message.
                String s = dialogSuperPwd.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Any non-matching text falls through to the break with no feedback.
                if ("superwrp".equals(s)) {
                    // The default is false, so the first match turns logging on and each later
                    // match reverses it. The cast requires the stored value to be a Boolean.
                    boolean saveLog = (boolean) PreferenceUtil.get(getContext(), "SaveLog", false);//是否存储日志
                    if (saveLog) {
                        PreferenceUtil.put(getContext(), "SaveLog", false);//不存储日志
                        AppHelper.showToast("关闭日志");
                    } else {
                        PreferenceUtil.put(getContext(), "SaveLog", true);//开启日志存储
                        AppHelper.showToast("开启日志");
                    }
                }
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_super_pwd;
    }
}
