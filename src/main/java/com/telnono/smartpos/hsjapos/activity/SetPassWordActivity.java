/*
 * Screen for changing the current user's password: the user types the old password, then the new
 * one twice. OK is enabled only while the third field has text. On OK the inputs are trimmed and
 * checked, both passwords are encoded with StringCodec and sent to the server by an asynchronous
 * GET while a loading dialog is shown. A retcode of "1" triggers a background update of the stored
 * UserPwd for the UserCode held in preferences; other outcomes show a toast. Views are bound in
 * onCreate and released in onDestroy.
 */
package com.telnono.smartpos.hsjapos.activity;

import static com.telnono.smartpos.hsjapos.util.StringUtil.jsonValue;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseActivity;
import com.telnono.smartpos.hsjapos.base.LoadingDialog;
import com.telnono.smartpos.hsjapos.bean.KGtuserBean;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.HttpClientUtil;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.ShopConfig;
import com.telnono.smartpos.hsjapos.util.StringCodec;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：设置密码界面
 */
public class SetPassWordActivity extends BaseActivity {
    /**
     * Current password; its trimmed text is encoded and sent as OldPwd.
     */
    @Bind(R.id.set_et_1)
    EditText setEt1;
    /**
     * First entry of the new password, only compared against setEt3 and never sent itself.
     */
    @Bind(R.id.set_et_2)
    EditText setEt2;
    /**
     * Confirmation entry: its text is the value encoded and sent as NewPwd, and whether it is
     * empty drives the OK button state.
     */
    @Bind(R.id.set_et_3)
    EditText setEt3;
    @Bind(R.id.set_but_clear)
    Button setButClear;
    @Bind(R.id.set_but_ok)
    Button setButOk;
    @Bind(R.id.set_pwd_return)
    TextView setPwdReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must come before initData, which uses setButOk and setEt3; without it those
        // fields would still be null there.
        ButterKnife.bind(this);

        // initListeners is empty, so the order here only places initViews before initData.
        initListeners();
        initViews();
        initData();
    }


    @Override
    protected void initViews() {
        // Hides the status bar so the screen fills the display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        InputUtils.setFullScreen(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        ButterKnife.bind(this);
        // Starts disabled until the watcher below sees text in the confirmation field.
        setButOk.setEnabled(false);
        setEt3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only setEt3 is watched. With text in the first two fields only, OK stays
                // disabled; typing one character into the third enables it, and deleting it
                // disables it again. The text is not trimmed here, so a lone space enables OK even
                // though the click handler treats it as empty.
                if (s.length() != 0) {
                    setButOk.setEnabled(true);
                } else {
                    setButOk.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.set_pw_activity;
    }

    @OnClick({R.id.set_but_clear, R.id.set_but_ok, R.id.set_pwd_return})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_but_clear:
                // Clearing setEt3 fires its watcher, which disables OK again.
                setEt1.setText("");
                setEt2.setText("");
                setEt3.setText("");
                break;
            case R.id.set_but_ok:
                // All three values are trimmed, so input made only of spaces counts as empty in
                // the checks below.
                final String oldPwd = setEt1.getText().toString().trim();
                String newPwd1 = setEt2.getText().toString().trim();
                String newPwd2 = setEt3.getText().toString().trim();
                // Checks run in order (old password, then both new entries, then their match), and
                // the first failure shows its toast and stops.
                if (TextUtils.isEmpty(oldPwd)) {
                    AppHelper.showToast("请输入原始密码!");
                    return;
                }
                if (TextUtils.isEmpty(newPwd1) || TextUtils.isEmpty(newPwd2)) {
                    AppHelper.showToast("请输入新密码!");
                    return;
                }
                setButOk.setEnabled(true);
                // Compared after trimming, so "abc " and "abc" count as equal.
                if (!newPwd1.equals(newPwd2)) {
                    AppHelper.showToast("新密码不一致!");
                    return;
                }
                // Both use the same flag, and NewPwd is also the value written to the local
                // database on success, so the request and the local row get the same encoded form.
                final String OldPwd = StringCodec.encode(oldPwd, false);
                final String NewPwd = StringCodec.encode(newPwd2, false);
                // A new dialog is created on each OK click; the callbacks below capture it so they
                // can dismiss it.
                final LoadingDialog loadingDialog = LoadingDialog.create(this);
                loadingDialog.setMessage("正在请求.....");
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }

                // Builds a single-quoted JSON-like object with TblName, the UserCode from
                // preferences (empty string when unset), OldPwd and NewPwd, each value passed
                // through jsonValue and concatenated into the jsonStr query parameter.
                String url = ShopConfig.url + "/Default2.aspx?jsonStr={" +
                        "'TblName':'userpwd'," +
                        "'UserCode':'" + jsonValue((String) PreferenceUtil.get(getApplication(), "UserCode", "")) + "'," +
                        "'OldPwd':'" + jsonValue(OldPwd) + "'," +
                        "'NewPwd':'" + jsonValue(NewPwd) + "'" +
                        "}";
                // Returns at once; onFailure or onResponse runs later, so the switch reaches break
                // without waiting for the server.
                HttpClientUtil.asyncGet(url, new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        // Reached when the request itself fails, so the dialog closes and a
                        // network-check toast is shown.
                        loadingDialog.dismiss();
                        AppHelper.showToast("检查网络连接!");
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        // The body is read once into a string, which is then parsed as JSON.
                        final String str = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // getString throws JSONException when retcode is missing, which lands
                            // in the catch below and shows the failure toast.
                            String retcode = jsonObject.getString("retcode");
                            if ("1".equals(retcode)) {
                                //更新数据库本地密码
                                ThreadPools.getMainPool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            String user= (String) PreferenceUtil.get(getApplication(),"UserCode","");
                                            // Finds the first user row whose UserCode equals the
                                            // stored code, then writes only the UserPwd column
                                            // back.
                                            KGtuserBean first = DbHelper.getDb(getApplication()).findFirst(Selector.from(KGtuserBean.class).where("UserCode", "=", user));
                                            first.setUserPwd(NewPwd);
                                            DbHelper.getDb(getApplication()).update(first,"UserPwd");
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                AppHelper.showToast("修改成功!");
                            } else {
                                // The server's msg is shown as it is; a missing msg also throws
                                // into the catch.
                                String msg = jsonObject.getString("msg");
                                AppHelper.showToast(msg);
                            }
                            loadingDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppHelper.showToast("修改失败!");
                        }
                        // Dismissing again here also closes the dialog when parsing failed and the
                        // earlier dismiss was skipped.
                        loadingDialog.dismiss();
                    }
                });
                break;
            case R.id.set_pwd_return:
                // Closes the screen without sending anything.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views after the base class has finished its own teardown.
        ButterKnife.unbind(this);
    }
}
