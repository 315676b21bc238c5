/*
 * Shows a lock screen that stays up until the logged-in user's password is typed on an on-screen
 * numeric keypad. Each key press goes through onClick, which edits a text buffer and copies it
 * into the password field. OK looks up the user named in the "config" preferences in the local
 * database and compares the stored password with the encoded entry. A match finishes the activity.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseActivity;
import com.telnono.smartpos.hsjapos.bean.KGtuserBean;
import com.telnono.smartpos.hsjapos.fragment.CollectMoneyFragment;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.StringCodec;

/**
 * The annotated views are filled by the generated binder when ButterKnife.bind runs in onCreate.
 */
public class LockActivity extends BaseActivity {
    @Bind(R.id.et_lock_pwd)
    EditText etLockPwd;
    @Bind(R.id.but_member_7)
    Button butLock7;
    @Bind(R.id.but_member_8)
    Button butLock8;
    @Bind(R.id.but_member_9)
    Button butLock9;
    @Bind(R.id.but_member_4)
    Button butLock4;
    @Bind(R.id.but_member_5)
    Button butLock5;
    @Bind(R.id.but_member_6)
    Button butLock6;
    @Bind(R.id.but_member_1)
    Button butLock1;
    @Bind(R.id.but_member_2)
    Button butLock2;
    @Bind(R.id.but_member_3)
    Button butLock3;
    @Bind(R.id.but_member_delete)
    Button butLockDelete;
    @Bind(R.id.but_give_ok)
    Button butLockOk;
    @Bind(R.id.but_give_cancle)
    Button butLockCancle;
    @Bind(R.id.but_member_0)
    Button butLock0;
    /**
     * Holds the typed digits. showPassword copies it into etLockPwd after each edit, so the field
     * text always equals the buffer.
     */
    private StringBuffer inputBuffer;
    private CollectMoneyFragment collectFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // Binding has to come before initData, because initData reads etLockPwd and would
        // otherwise receive null.
        ButterKnife.bind(this);
        initListeners();
        initData();
        initViews();
    }

    @Override
    protected void initData() {
        // With the system keyboard disabled, the password can be entered only through the keypad
        // buttons, which keeps inputBuffer and the field text in step.
        InputUtils.disableSoftKeyboard(etLockPwd, getApplication());
        inputBuffer = new StringBuffer();
    }

    @Override
    protected void initViews() {

    }

    @OnClick({R.id.but_member_7, R.id.but_give_cancle, R.id.but_member_8, R.id.but_member_9, R.id.but_member_4, R.id.but_member_5, R.id.but_member_6, R.id.but_member_1, R.id.but_member_2, R.id.but_member_3, R.id.but_member_delete, R.id.but_give_ok, R.id.but_member_0, R.id.et_lock_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each digit key appends its digit and redraws the field. For example, with the buffer
            // at "12", pressing 3 gives "123", and that text is shown.
            case R.id.but_member_1:
                inputBuffer.append("1");
                showPassword(inputBuffer.toString());
                break;
            case R.id.but_member_2:
                inputBuffer.append("2");
                showPassword(inputBuffer.toString());
                break;
            case R.id.but_member_3:
                inputBuffer.append("3");
                showPassword(inputBuffer.toString());
                break;
            case R.id.but_member_4:
                inputBuffer.append("4");
                showPassword(inputBuffer.toString());
                break;
            case R.id.but_member_5:
                inputBuffer.append("5");
                showPassword(inputBuffer.toString());
                break;
            case R.id.but_member_6:
                inputBuffer.append("6");
                showPassword(inputBuffer.toString());
                break;
            case R.id.but_member_7:
                inputBuffer.append("7");
                showPassword(inputBuffer.toString());
                break;
            case R.id.but_member_8:
                inputBuffer.append("8");
                showPassword(inputBuffer.toString());
                break;
            case R.id.but_member_9:
                inputBuffer.append("9");
                showPassword(inputBuffer.toString());
                break;
            case R.id.but_member_0:
                inputBuffer.append("0");
                showPassword(inputBuffer.toString());
                break;
            case R.id.but_member_delete:
                // The length check stops deleteCharAt(-1) from throwing on an empty buffer.
                // Pressing delete with nothing typed just redraws an empty field.
                if (inputBuffer.length() != 0) {
                    inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                }
                showPassword(inputBuffer.toString());
                break;
            case R.id.but_give_ok:
                // The user code comes from the "userName" entry, with an empty string as the
                // default when none is stored. The first KGtuserBean whose UserCode equals it is
                // taken. When no row matches, the same wrong-password toast is shown as for a bad
                // password.
                SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
                String userCode = sp.getString("userName", "");
                try {
                    KGtuserBean kgtuser = DbHelper.getDb(getApplication()).findFirst(Selector.from(KGtuserBean.class).where("UserCode", "=", userCode));
                    if (kgtuser == null) {
                        AppHelper.showToast("密码错误!");
                        return;
                    }
                    // The entry is read back from the field and trimmed, then encoded by
                    // StringCodec.encode with the false flag, and compared to the stored UserPwd.
                    // A wrong password leaves the buffer as it is, so the user must delete or
                    // cancel before retyping.
                    if (kgtuser.getUserPwd().equals(StringCodec.encode(etLockPwd.getText().toString().trim(), false))) {
                        unlock();
                    } else {
                        AppHelper.showToast("密码错误!");
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.but_give_cancle:
                // setLength(0) empties the buffer in place, so the same StringBuffer keeps being
                // used.
                inputBuffer.setLength(0);
                showPassword(inputBuffer.toString());
                break;
        }
    }


    /**
     * Finishing the activity removes the lock screen and returns to whatever activity lies beneath
     * it on the back stack.
     */
    private void unlock() {
        finish();
    }

    private void showPassword(String s) {
        etLockPwd.setText(s);
        // Moving the cursor to the end of the text keeps it after the last digit. For "123", the
        // selection is at index 3.
        etLockPwd.setSelection(s.length());
    }

    @Override
    protected void initListeners() {
        collectFragment = new CollectMoneyFragment();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lock_layout;
    }

    /**
     * 按下键盘上返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//禁用返回健
            return false;
        }
        return false;
    }
}
