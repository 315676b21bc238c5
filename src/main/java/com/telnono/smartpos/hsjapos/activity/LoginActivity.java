/*
 * Login screen of the POS app, where a numeric keypad fills a user-code field and a password
 * field, and login checks the code and encoded password against the user table in the local xUtils
 * database. Startup also asks the server for a newer version code and, if the user agrees,
 * downloads an APK and hands it to the installer only when its signature matches this app. On the
 * first run (preference getData false) a chain of table downloads runs through uiHandler: each
 * HTTP callback posts the code that starts the next table, from 1 for products to 8 for done, and
 * -1 stops the chain. Later runs call the DataSync methods instead, and only when the network is
 * up. After either branch the shop/POS binding is checked with the server, and a 9999 reply wipes
 * saved settings and tables and opens RegisterComputerActivity.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseActivity;
import com.telnono.smartpos.hsjapos.bean.DefPrnFmtBean;
import com.telnono.smartpos.hsjapos.bean.DeviceBean;
import com.telnono.smartpos.hsjapos.bean.KGtoptBean;
import com.telnono.smartpos.hsjapos.bean.KGtuserBean;
import com.telnono.smartpos.hsjapos.bean.KeyDefBean;
import com.telnono.smartpos.hsjapos.bean.MBarCodeBean;
import com.telnono.smartpos.hsjapos.bean.PayInfoBean;
import com.telnono.smartpos.hsjapos.bean.PosOptBean;
import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.bean.TDepSetBean;
import com.telnono.smartpos.hsjapos.bean.TDscBrandBean;
import com.telnono.smartpos.hsjapos.bean.TDscConditionBean;
import com.telnono.smartpos.hsjapos.bean.TDscCustBean;
import com.telnono.smartpos.hsjapos.bean.TDscDepBean;
import com.telnono.smartpos.hsjapos.bean.TDscExceptBean;
import com.telnono.smartpos.hsjapos.bean.TDscGroupPriceBean;
import com.telnono.smartpos.hsjapos.bean.TDscPlanBean;
import com.telnono.smartpos.hsjapos.bean.TDscPresentBean;
import com.telnono.smartpos.hsjapos.bean.TDscProdBean;
import com.telnono.smartpos.hsjapos.bean.TDscShopBean;
import com.telnono.smartpos.hsjapos.bean.TDscSuppBean;
import com.telnono.smartpos.hsjapos.bean.TPosItemBean;
import com.telnono.smartpos.hsjapos.bean.TRoleRightBean;
import com.telnono.smartpos.hsjapos.bean.TShopItemBean;
import com.telnono.smartpos.hsjapos.bean.TUserRoleBean;
import com.telnono.smartpos.hsjapos.bean.TUserShopBean;
import com.telnono.smartpos.hsjapos.bean.TdscheadBean;
import com.telnono.smartpos.hsjapos.bean.VipInfonBean;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.device.EmiyaCommandSender;
import com.telnono.smartpos.hsjapos.util.AssetCopier;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DataSync;
import com.telnono.smartpos.hsjapos.util.ShopConfig;
import com.telnono.smartpos.hsjapos.util.InputUtils;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.DateUtil;
import com.telnono.smartpos.hsjapos.util.StringCodec;
import com.telnono.smartpos.hsjapos.util.JsonUtil;
import com.telnono.smartpos.hsjapos.util.NetworkChecker;
import com.telnono.smartpos.hsjapos.util.HttpClientUtil;
import com.telnono.smartpos.hsjapos.util.VersionUtils;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.DeviceUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static so that the static dismissLoadingDialog can reach it. It is created by
     * showLoadingDialog on message 0 and cleared in onDestroy.
     */
    private static ProgressDialog loadingDialog; // 加载数据进度条
    private EditText codeEdit; // 用户名输入框
    /**
     * Password field, filled only from pwBuffer by the keypad.
     */
    private EditText pwEdit;
    /**
     * Keypad digits for the user-code field. Only the buffer of the focused field is copied into
     * its EditText by refreshInputField.
     */
    private StringBuffer codeBuffer;
    /**
     * Keypad digits for the password field. A digit typed in the code field empties this buffer,
     * so the password starts over on its next digit.
     */
    private StringBuffer pwBuffer;
    /**
     * Set in initListeners from DbHelper.getDb. It is used for the login lookup and for most of
     * the saveAll calls in the sync steps.
     */
    private DbUtils dbUtils;
    private ImageView clearCodeImage; // 删除按钮
    private ImageView clearPwImage;
    /**
     * Last serial number built by generateLsNo, stored here and under preference LsNo.
     */
    private static String lastLsNo;
    /**
     * Single-thread pool from ThreadPools.getSinglePool. It runs the startup sync task, the login
     * lookup and the APK download start, one at a time in the order they were submitted. It is
     * shut down in onDestroy.
     */
    private ThreadPools.ThreadPoolWrapper taskRunner;
    /**
     * Loaded from preference LastRequestTime, then replaced by CurrDate from the first product
     * page that returns retcode 1. It is written back to preferences when the product sync
     * finishes.
     */
    private String lastRequestTime;// 同步表时间
    /**
     * Loaded in initListeners; syncVipCards reads VipLastRequestTime from preferences directly
     * instead.
     */
    private String vipLastRequestTime; // 同步VIP时间
    private List<TDepSetBean> depSetList; // 同步DepSet表
    private List<ProductBean> productList; // 同步商品详情
    /**
     * The typed password after StringCodec.encode(..., false). Message 10 compares it with the
     * stored UserPwd.
     */
    private String inputPassword; // 输入的密码
    private ProgressDialog loginDialog; // 验证登录进度条
    /**
     * The tblRowCount string from the first product page. It stays null until a page-1 response
     * with retcode 1 arrives, and the paging block at the end of syncProducts is skipped while it
     * is null or empty.
     */
    private String productRowCount;
    /**
     * Number of 2000-row pages: the row count divided by 2000, rounded up.
     */
    private int productPageCount;
    /**
     * 1-based product page to request next. syncProducts raises it before it calls itself again
     * for the next page.
     */
    private int productPage = 1;
    /**
     * tblRowCount from the first VIP page. It is read before retcode is checked.
     */
    private String vipRowCount;
    private int vipPageCount;
    /**
     * 1-based VIP page counter, used the same way as productPage.
     */
    private int vipPage = 1;
    /**
     * Next serial number, static and loaded from preference num with a default of 1. generateLsNo
     * formats it, increments it and saves it.
     */
    private static int lsSequence;
    private List<VipInfonBean> vipList;
    /**
     * Version code of the installed app. It is kept in a field because the HTTP callback in
     * checkVersion compares against it.
     */
    private int localVersion;
    /**
     * Created once in initData and reused by every onLoading callback of the APK download.
     */
    private ProgressDialog downloadDialog;
    /**
     * Trimmed user code read in doLogin. The background lookup runnable reads it from this field.
     */
    private String userCode;
    private Button backSystemButton;

    /**
     * Created during field setup, so it runs on the main thread. HTTP callbacks and pool tasks
     * post message codes here, so dialogs open and the next sync request is issued from the main
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 1 to 8 form the first-run download chain. Each sync method posts the next code
            // when its table is stored or the server answers 99. Codes -1 and 55 close the loading
            // dialog, 0 opens it, 9 offers an upgrade, 10 carries a login lookup and 100 reports a
            // DepSet failure.
            switch (msg.what) {
                // Any failing step posts -1. No later code is sent, so getData stays false and the
                // whole chain runs again on the next launch.
                case -1:
                    LoginActivity.dismissLoadingDialog();
                    break;
                case 0:
                    showLoadingDialog();
                    break;
                case 1:
                    syncProducts();
                    break;
                case 2:
                    syncTdscHead();
                    break;
                case 3:
                    syncShopItems();
                    break;
                case 4:
                    syncVipCards();
                    break;
                case 5:
                    syncUsers();
                    break;
                case 6:
                    syncPosItems();
                    break;
                case 7:
                    syncMBarCodes();
                    break;
                // The last table is done. Setting getData true sends later launches down the
                // DataSync branch in initListeners.
                case 8:
                    LoginActivity.dismissLoadingDialog();
                    PreferenceUtil.put(getApplication(), "getData", true);
                    break;
                // Posted by checkVersion when the server's version code is higher than
                // localVersion.
                case 9: // 版本检测
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                    builder.setMessage("是否升级？");
                    builder.setTitle("提示");
                    // After the three calls the dialog is not cancelable, so the user has to tap 是
                    // or 否.
                    builder.setCancelable(false);
                    builder.setCancelable(true);
                    builder.setCancelable(false);
                    builder.setPositiveButton("是",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The download is queued on the single-thread pool, so it
                                    // starts after any task already submitted there.
                                    taskRunner.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 存储文件根路径
                                            File rootPath = Environment.getExternalStorageDirectory();
                                            // The APK is saved as a.apk in the root of external
                                            // storage.
                                            File apkFilePath = new File(rootPath, "a.apk");
                                            // If external storage is not mounted, nothing is
                                            // downloaded and no message is shown.
                                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                                downloadApk(apkFilePath.getAbsolutePath());
                                            }
                                        }
                                    });

                                }
                            });
                    // 否 only closes the dialog; the upgrade is offered again on the next check.
                    builder.setNegativeButton("否",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    builder.show();
                    break;
                case 10: // 登录验证
                    // Posted by doLogin. It holds the first row whose UserCode equals the typed
                    // code, or null when there is no such row.
                    KGtuserBean kGtuserBean = (KGtuserBean) msg.obj;
                    if (kGtuserBean == null) {
                        loginDialog.dismiss();
                        AppHelper.showToast("用户名不存在!");
                        return;
                    } else {
                        // Both sides are in encoded form. Login succeeds only when the stored
                        // UserPwd equals StringCodec.encode of the typed password.
                        if (kGtuserBean.getUserPwd().equals(inputPassword)) {
                            AppHelper.showToast("登录成功!");
                            loginDialog.dismiss();
                            // Stores the user's pid, name and code in preferences before leaving
                            // for MainActivity.
                            PreferenceUtil.put(getApplication(), "userPid", kGtuserBean.getPid());
                            PreferenceUtil.put(getApplication(), "Name", kGtuserBean.getUserName());
                            PreferenceUtil.put(getApplication(), "UserCode", kGtuserBean.getUserCode());
                            enterMain();
                        } else {
                            loginDialog.dismiss();
                            AppHelper.showToast("密码错误!");
                            return;
                        }
                    }
                    break;
                // Closes the loading dialog, the same as -1.
                case 55:
                    LoginActivity.dismissLoadingDialog();
                    break;
                // Posted only when the DepSet request itself fails. It shows a toast and does not
                // dismiss the loading dialog.
                case 100:
                    AppHelper.showToast("DepSet表数据下载失败!");
                    break;
            }
        }
    };

    /**
     * Calls initListeners before initData. That way dbUtils and taskRunner exist before any button
     * can trigger doLogin or the upgrade dialog, and initData creates downloadDialog before the
     * download callbacks need it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        //初始化View相关逻辑
        initViews();
        initListeners(); // 业务初始化
        initData();

        //确认是否启用修改系统设置权限
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        // 获取屏幕宽高
        WindowManager wm = this.getWindowManager();
        @SuppressWarnings("deprecation")
        int width = wm.getDefaultDisplay().getWidth();
        @SuppressWarnings("deprecation")
        int height = wm.getDefaultDisplay().getHeight();
        PreferenceUtil.put(LoginActivity.this, "screenWidth", width);
        PreferenceUtil.put(LoginActivity.this, "screenHeight", height);
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/miyajpos/");

            // Copies the miyajpos asset folder to miyajpos in the background. Both listener
            // callbacks are empty, so the result of the copy does not affect login.
            AssetCopier.getInstance(this).copyAsync("miyajpos",
                    "miyajpos").setListener(new AssetCopier.CopyListener() {
                @Override
                public void onCopySuccess() {

                }

                @Override
                public void onCopyFailure(String reason) {

                }
            });
    }

    /**
     * Layout passed to setContentView in onCreate.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Switches to full screen except when DeviceUtil.getModel reports G200 or M102.
     */
    @Override
    protected void initViews() {
        // 全屏
        if(!"G200".equals(DeviceUtil.getModel())&&!"M102".equals(DeviceUtil.getModel())){
            InputUtils.setFullScreen(this);
        }
    }

    /**
     * Binds the keypad, the clear icons, the login and exit buttons and the labels, all routed to
     * onClick. It then starts the version check.
     */
    @Override
    protected void initData() {
        downloadDialog = new ProgressDialog(this);
        codeEdit = (EditText) findViewById(R.id.edit_code);
        pwEdit = (EditText) findViewById(R.id.edit_pw);
        // The soft keyboard is disabled on both fields, so text comes only from the on-screen
        // digit buttons.
        InputUtils.disableSoftKeyboard(codeEdit, getApplication());
        InputUtils.disableSoftKeyboard(pwEdit, getApplication());
        codeBuffer = new StringBuffer();
        pwBuffer = new StringBuffer();
        clearCodeImage = (ImageView) findViewById(R.id.imageView3);
        clearCodeImage.setOnClickListener(this);

        clearPwImage = (ImageView) findViewById(R.id.imageView4);
        clearPwImage.setOnClickListener(this);

        // 删除部分
        Button buttonDelete = (Button) findViewById(R.id.button_delete);
        buttonDelete.setOnClickListener(this);

        // 登陆
        Button loginButton = (Button) findViewById(R.id.button_login);
        loginButton.setOnClickListener(this);

        // 门店
        EditText shopCodeEdit = (EditText) findViewById(R.id.edit_door);
        // Shows the saved shopCode, or the placeholder text 门店号 when none has been saved.
        shopCodeEdit.setText((String) PreferenceUtil.get(this, "shopCode", "门店号"));

        // 0-9功能
        Button pop0Button = (Button) findViewById(R.id.button_pop_0);
        pop0Button.setOnClickListener(this);

        Button pop1Button = (Button) findViewById(R.id.button_pop_1);
        pop1Button.setOnClickListener(this);

        Button pop2Button = (Button) findViewById(R.id.button_pop_2);
        pop2Button.setOnClickListener(this);

        Button pop3Button = (Button) findViewById(R.id.button_pop_3);
        pop3Button.setOnClickListener(this);

        Button pop4Button = (Button) findViewById(R.id.button_pop_4);
        pop4Button.setOnClickListener(this);

        Button pop5Button = (Button) findViewById(R.id.button_pop_5);
        pop5Button.setOnClickListener(this);

        Button pop6Button = (Button) findViewById(R.id.button_pop_6);
        pop6Button.setOnClickListener(this);

        Button pop7Button = (Button) findViewById(R.id.button_pop_7);
        pop7Button.setOnClickListener(this);

        Button pop8Button = (Button) findViewById(R.id.button_pop_8);
        pop8Button.setOnClickListener(this);

        Button pop9Button = (Button) findViewById(R.id.button_pop_9);
        pop9Button.setOnClickListener(this);

        Button okButton = (Button) findViewById(R.id.button_ok);
        okButton.setOnClickListener(this);

        // Shows the installed version name.
        TextView vcode = (TextView) findViewById(R.id.vercode);
        vcode.setText(DeviceUtil.getVersionName(this));

        backSystemButton = (Button) findViewById(R.id.back_system);
        backSystemButton.setOnClickListener(this);

        checkVersion();
    }

    // 检查新版本
    private void checkVersion() {
        localVersion = VersionUtils.getVersionCode(getApplication());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ShopConfig.url)
                .append("/Default2.aspx")
                .append("?jsonStr=")
                .append("{'TblName':'AndroidVersion'}");
        HttpClientUtil.asyncGet(stringBuilder.toString(), new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) {
                try {
                    String str = response.body().string();
                    if (localVersion < Integer.valueOf(str.replace("\"", "").trim())) {
                        // This runs on the OkHttp callback thread, so the dialog is requested
                        // through uiHandler rather than built here.
                        uiHandler.sendEmptyMessage(9);
                    }
                } catch (Exception ex) {
                    String m = ex.getMessage();
                }
            }
        });
    }

    /**
     * Downloads the fixed server file 安卓pos.apk to savePath with the xUtils HttpUtils download. It
     * reports progress in downloadDialog and, on success, opens the package installer for the
     * verified file.
     */
    private void downloadApk(String savePath) {
        HttpUtils httpUtils = new HttpUtils();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ShopConfig.url)
                .append("/down/")
                .append("安卓pos.apk");

        httpUtils.download(stringBuilder.toString(), savePath, new RequestCallBack<File>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                downloadDialog.setCanceledOnTouchOutside(false);
                downloadDialog.setMax((int) total);
                downloadDialog.setProgress((int) current);
                downloadDialog.show();
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                downloadDialog.dismiss();
                File apkFile = responseInfo.result.getAbsoluteFile();
                // A file that fails the signature check is deleted. The user sees the same 下载失败
                // toast as for a network failure, and the installer is not opened.
                if (!isSignedAsThisApp(apkFile)) {
                    apkFile.delete();
                    AppHelper.showToast("下载失败!");
                    return;
                }
                // ACTION_VIEW with the file Uri and the APK MIME type opens the system package
                // installer. NEW_TASK is added because the start comes from a download callback.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                startActivity(intent);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                downloadDialog.dismiss();
                AppHelper.showToast("下载失败!");
            }
        });
    }

    /**
     * Returns true only when the downloaded archive parses, carries at least one signature,
     * declares this app's package name, and has a signature array equal to the installed package's
     * (Arrays.equals, so the count and order must match too). Any lookup failure returns false.
     */
    private boolean isSignedAsThisApp(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_delete: // 删除
                // Both buffers lose their last character, but only the focused field is redrawn.
                // With code 123 focused, delete leaves 12.
                if (codeBuffer.length() != 0) {
                    codeBuffer.deleteCharAt(codeBuffer.length() - 1);
                }
                if (pwBuffer.length() != 0) {
                    pwBuffer.deleteCharAt(pwBuffer.length() - 1);
                }
                refreshInputField();
                break;
            // The clear icons empty their buffer only while their own field has focus; otherwise a
            // tap does nothing.
            case R.id.imageView3: // 删除用户名
                if (codeEdit.hasFocus()) {
                    codeBuffer.setLength(0);
                    refreshInputField();
                }
                break;
            case R.id.imageView4: // 删除密码
                if (pwEdit.hasFocus()) {
                    pwBuffer.setLength(0);
                    refreshInputField();
                }
                break;
            // button_login and button_ok both start the same login.
            case R.id.button_login: // 登陆
                doLogin();
                break;
            case R.id.button_ok: // 登陆
                doLogin();
                break;
            // Ends the whole process instead of finishing only this activity.
            case R.id.back_system: // 关闭系统
                System.exit(0);
                break;
            // When neither field has focus, no buffer changes and refreshInputField redraws
            // nothing.
            case R.id.button_pop_0:
                if (codeEdit.hasFocus()) {
                    pwBuffer.setLength(0);
                    codeBuffer.append("0");
                } else if (pwEdit.hasFocus()) {
                    codeBuffer.setLength(0);
                    pwBuffer.append("0");
                }
                refreshInputField();
                break;
            case R.id.button_pop_1:
                if (codeEdit.hasFocus()) {
                    pwBuffer.setLength(0);
                    codeBuffer.append("1");
                } else if (pwEdit.hasFocus()) {
                    codeBuffer.setLength(0);
                    pwBuffer.append("1");
                }
                refreshInputField();
                break;
            // The append and the clear are in the other order from cases 0 and 1. The result is
            // the same because they touch different buffers.
            case R.id.button_pop_2:
                if (codeEdit.hasFocus()) {
                    pwBuffer.setLength(0);
                    codeBuffer.append("2");
                } else if (pwEdit.hasFocus()) {
                    pwBuffer.append("2");
                    codeBuffer.setLength(0);
                }
                refreshInputField();
                break;
            case R.id.button_pop_3:
                if (codeEdit.hasFocus()) {
                    pwBuffer.setLength(0);
                    codeBuffer.append("3");
                } else if (pwEdit.hasFocus()) {
                    pwBuffer.append("3");
                    codeBuffer.setLength(0);
                }
                refreshInputField();
                break;
            case R.id.button_pop_4:
                if (codeEdit.hasFocus()) {
                    pwBuffer.setLength(0);
                    codeBuffer.append("4");
                } else if (pwEdit.hasFocus()) {
                    pwBuffer.append("4");
                    codeBuffer.setLength(0);
                }
                refreshInputField();
                break;
            case R.id.button_pop_5:
                if (codeEdit.hasFocus()) {
                    pwBuffer.setLength(0);
                    codeBuffer.append("5");
                } else if (pwEdit.hasFocus()) {
                    pwBuffer.append("5");
                    codeBuffer.setLength(0);
                }
                refreshInputField();
                break;
            case R.id.button_pop_6:
                if (codeEdit.hasFocus()) {
                    pwBuffer.setLength(0);
                    codeBuffer.append("6");
                } else if (pwEdit.hasFocus()) {
                    pwBuffer.append("6");
                    codeBuffer.setLength(0);
                }
                refreshInputField();
                break;
            case R.id.button_pop_7:
                if (codeEdit.hasFocus()) {
                    pwBuffer.setLength(0);
                    codeBuffer.append("7");
                } else if (pwEdit.hasFocus()) {
                    pwBuffer.append("7");
                    codeBuffer.setLength(0);
                }
                refreshInputField();
                break;
            case R.id.button_pop_8:
                if (codeEdit.hasFocus()) {
                    pwBuffer.setLength(0);
                    codeBuffer.append("8");
                } else if (pwEdit.hasFocus()) {
                    pwBuffer.append("8");
                    codeBuffer.setLength(0);
                }
                refreshInputField();
                break;
            case R.id.button_pop_9:
                if (codeEdit.hasFocus()) {
                    pwBuffer.setLength(0);
                    codeBuffer.append("9");
                } else if (pwEdit.hasFocus()) {
                    pwBuffer.append("9");
                    codeBuffer.setLength(0);
                }
                refreshInputField();
                break;
        }
    }

    /**
     * Reads the text in the EditTexts, not the buffers, encodes the password, and looks the user
     * up on taskRunner. The result arrives as message 10 at least one second later because of the
     * sleep. A new dialog is created on every call and loginDialog points to the latest one.
     */
    private void doLogin() { // 登陆
        loginDialog = new ProgressDialog(this);
        loginDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loginDialog.setMessage("正在登录中....");
        loginDialog.setIndeterminate(false);
        loginDialog.setCancelable(true);
        // The spinner is shown only while the activity is not finishing.
        if (!this.isFinishing()) {
            if (!loginDialog.isShowing()) {
                loginDialog.show();
            }
        }

        userCode = codeEdit.getText().toString().trim(); // 用户代码
        inputPassword = StringCodec.encode(pwEdit.getText().toString().trim(), false); // 输入的密码
        taskRunner.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // findFirst returns null when no row matches. Message 10 turns that into the
                    // 用户名不存在 toast.
                    KGtuserBean kGtuserBean = dbUtils.findFirst(Selector.from(KGtuserBean.class).where("UserCode", "=", userCode));
                    Message msg = Message.obtain();
                    msg.obj = kGtuserBean;
                    msg.what = 10;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    uiHandler.sendMessage(msg);
                } catch (DbException e) {
                    e.printStackTrace();
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loginDialog.dismiss();
                            AppHelper.showToast("登录失败!");
                        }
                    });
                }
            }
        });

    }

    /**
     * Saves the typed user code as userName, opens MainActivity and finishes, so pressing back
     * does not return to this login screen.
     */
    private void enterMain() { // 页面跳转到主页
        PreferenceUtil.put(getApplication(), "userName", codeEdit.getText().toString().trim());
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Copies the focused field's buffer into its EditText and moves the cursor to the end. When
     * neither field has focus, nothing is redrawn.
     */
    private void refreshInputField() { // 更新输入域
        if (codeEdit.hasFocus()) {
            codeEdit.setText(codeBuffer);
            codeEdit.setSelection(codeEdit.getText().length());
        } else if (pwEdit.hasFocus()) {
            pwEdit.setText(pwBuffer);
            pwEdit.setSelection(pwEdit.getText().length());
        }
    }

    /**
     * Runs the startup work. It sends a header through EmiyaCommandSender, resets the PRE_PRINT
     * and EXTERNL_DEVICE preferences, opens the database and loads the sync timestamps and serial
     * counter. Then it submits the startup sync task to the single-thread pool.
     */
    @Override
    protected void initListeners() {
        // 发送命令头
        EmiyaCommandSender.getInstance(this)
                .sendHeader();
        PreferenceUtil.put(this, "PRE_PRINT", false);
        PreferenceUtil.put(this, "EXTERNL_DEVICE", "");
        dbUtils = DbHelper.getDb(this);
        lastRequestTime = (String) PreferenceUtil.get(this, "LastRequestTime", "");
        vipLastRequestTime = (String) PreferenceUtil.get(getApplication(), "VipLastRequestTime", "");
        depSetList = new ArrayList<TDepSetBean>();
        // lsSequence must be loaded before the first-run branch calls generateLsNo, which advances
        // it.
        lsSequence = (int) PreferenceUtil.get(getApplication(), "num", 1);
        taskRunner = ThreadPools.getSinglePool();
        taskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // Only message 8 at the end of the full chain sets getData to true, and
                // checkShopBinding resets it to false.
                boolean getData = (boolean) PreferenceUtil.get(getApplication(), "getData", false);
                if (!getData) {
                    uiHandler.sendEmptyMessage(0);
                    // On the first run a serial number is generated first, then syncDepSet starts
                    // the chain that continues through codes 1 to 8.
                    generateLsNo(getApplication());
                    syncDepSet();
                } else {
                    // Without network the task returns here, so checkShopBinding is skipped as
                    // well.
                    if (!NetworkChecker.isNetworkAvailable(getApplication())) {
                        return;
                    } else {
                        uiHandler.sendEmptyMessage(0);
                        DataSync.syncProducts(getApplication(), uiHandler);
                        DataSync.syncTdscHead(getApplication(), uiHandler);
                        DataSync.syncKgtUser(getApplication(), uiHandler);
                        DataSync.syncShopItems(getApplication());
                        DataSync.syncPosItems(getApplication(), uiHandler);
                        DataSync.syncDepSet(getApplication(), uiHandler);
                        DataSync.syncBarCodes(getApplication(), uiHandler);
                        DataSync.syncVipInfo(getApplication(), uiHandler);
                    }
                }

                // 校验数据
                checkShopBinding();
            }
        });
    }

    /**
     * 验证门店信息
     */
    private void checkShopBinding() {
        String syguid = (String) PreferenceUtil.get(this, "SysGuid", "");
        String posCode = (String) PreferenceUtil.get(this, "posCode", "");
        String shopCode = (String) PreferenceUtil.get(this, "shopCode", "");
        StringBuilder sb = new StringBuilder();
        sb.append(ShopConfig.url)
                .append("/Default2.aspx")
                .append("?jsonStr=")
                .append("{'TblName':'ChkPosShopBind','ShopCode':'" + shopCode + "','PosCode':'" + posCode + "','BindMAC':'','SysGuid':'" + syguid + "'}");
        HttpClientUtil.asyncGet(sb.toString(), new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {
                String str = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    if ("9999".equals(jsonObject.getString("retcode"))) {
                        AppHelper.showToast(jsonObject.getString("msg"));
                        // Setting getData false and num to 1 means the next launch runs the full
                        // first-run download and restarts serial numbers at 1. Tables not deleted
                        // here, such as users and POS items, are replaced only when that download
                        // stores them.
                        PreferenceUtil.put(getApplication(), "Frist", false);
                        PreferenceUtil.put(getApplication(), "VipLastRequestTime", "");
                        PreferenceUtil.put(getApplication(), "LastRequestTime", "");
                        PreferenceUtil.put(getApplication(), "shopCode", "");
                        PreferenceUtil.put(getApplication(), "posCode", "");
                        PreferenceUtil.put(getApplication(), "getData", false);
                        PreferenceUtil.put(getApplication(), "num", 1);
                        PreferenceUtil.put(getApplication(), "LsNo", "");
                        DbHelper.getDb(getApplication()).deleteAll(TdscheadBean.class);
                        DbHelper.getDb(getApplication()).deleteAll(TDscPlanBean.class);
                        DbHelper.getDb(getApplication()).deleteAll(TDscProdBean.class);
                        DbHelper.getDb(getApplication()).deleteAll(TDscShopBean.class);
                        DbHelper.getDb(getApplication()).deleteAll(TDscSuppBean.class);
                        DbHelper.getDb(getApplication()).deleteAll(TDscCustBean.class);
                        DbHelper.getDb(getApplication()).deleteAll(TDscConditionBean.class);
                        DbHelper.getDb(getApplication()).deleteAll(TDscDepBean.class);
                        DbHelper.getDb(getApplication()).deleteAll(ProductBean.class);
                        startActivity(new Intent(getApplication(), RegisterComputerActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示加载数据进度条提示
     */
    private void showLoadingDialog() { // 显示加载数据进度条
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage("正在下载数据,请稍等....");
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * 关闭loadingDialog
     */
    public static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 获取depSet表
     */
    private void syncDepSet() {
        StringBuilder sb = new StringBuilder();
        sb.append(ShopConfig.url)
                .append("/Default2.aspx")
                .append("?jsonStr=")
                .append("{%27TblName%27:%27tDepSet%27}");
        HttpClientUtil.asyncGet(sb.toString(), new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                uiHandler.sendEmptyMessage(100);
            }

            @Override
            public void onResponse(Response response) {
                String str;
                try {
                    str = response.body().string();
                    JSONObject jsonObject = new JSONObject(str);
                    DbHelper.getDb(getApplication()).deleteAll(TDepSetBean.class);
                    String code = jsonObject.getString("retcode");
                    if ("1".equals(code)) {
                        String msg = jsonObject.getString("TblRow");
                        depSetList = JsonUtil.fromJsonList(msg, TDepSetBean.class);
                        if (depSetList != null) {
                            dbUtils.saveAll(depSetList);
                            uiHandler.sendEmptyMessage(1);
                        }
                    } else if ("99".equals(code)) {
                        uiHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uiHandler.sendEmptyMessage(-1);
                }
            }
        });
    }

    /**
     * 同步商品表
     */
    private synchronized void syncProducts() {
        // Empty on the first run, so the first request asks for all rows.
        String since = (String) PreferenceUtil.get(getApplication(), "LastRequestTime", "");
        StringBuilder sb = new StringBuilder();
        sb.append(ShopConfig.url)
                .append("/Default2.aspx")
                .append("?jsonStr=")
                .append("{'TblName':'product','shopcode':'" + ShopConfig.shopCode + "','poscode':'" + ShopConfig.posCode + "','NeedPage':'1','PageSize':'2000','CurrPage':'" + productPage + "','OrderFld':'pid','NeedYWDate':'0','LastYWDate':'" + since + "'}");
        HttpClientUtil.asyncGet(sb.toString(), new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                uiHandler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Only page 1 is read as an object with retcode, tblRowCount, CurrDate and
                    // TblRow. For later pages the whole body is handed to JsonUtil.fromJsonList as
                    // the row list.
                    if (productPage == 1) {
                        String str = response.body().string();
                        JSONObject jsonObject = new JSONObject(str);
                        String code = jsonObject.getString("retcode");
                        if ("1".equals(code)) {
                            productRowCount = jsonObject.getString("tblRowCount");
                            String msg = jsonObject.getString("TblRow");
                            lastRequestTime = jsonObject.getString("CurrDate");
                            productList = JsonUtil.fromJsonList(msg, ProductBean.class);
                            if (productList != null) {
                                for (int i = 0; i < productList.size(); i++) {
                                    ProductBean bean = DbHelper.getDb(getApplication()).findFirst(Selector.from(ProductBean.class).where("Pid", "=", productList.get(i).getPid()));
                                    if (bean == null) {
                                        if ("0".equals(productList.get(i).getIsDel())) {
                                            DbHelper.getDb(getApplication()).save(productList.get(i));
                                        }
                                    } else if (bean != null) {
                                        if ("0".equals(productList.get(i).getIsDel())) {
                                            DbHelper.getDb(getApplication()).delete(ProductBean.class, WhereBuilder.b("Pid", "=", productList.get(i).getPid()));
                                            DbHelper.getDb(getApplication()).save(productList.get(i));
                                        } else if ("1".equals(productList.get(i).getIsDel())) {
                                            DbHelper.getDb(getApplication()).delete(ProductBean.class, WhereBuilder.b("Pid", "=", productList.get(i).getPid()));
                                        }
                                    }
                                }
                            }
                        } else if ("99".equals(code)) {
                            if (!TextUtils.isEmpty(lastRequestTime)) {
                                PreferenceUtil.put(getApplication(), "LastRequestTime", lastRequestTime);
                            }
                            uiHandler.sendEmptyMessage(2);
                        }
                    } else {
                        String msg = response.body().string();
                        if (productList != null) {
                            productList.clear();
                        }
                        productList = JsonUtil.fromJsonList(msg, ProductBean.class);
                        for (int i = 0; i < productList.size(); i++) {
                            ProductBean bean = DbHelper.getDb(getApplication()).findFirst(Selector.from(ProductBean.class).where("Pid", "=", productList.get(i).getPid()));
                            if (bean == null) {
                                if ("0".equals(productList.get(i).getIsDel())) {
                                    DbHelper.getDb(getApplication()).save(productList.get(i));
                                }
                            } else if (bean != null) {
                                if ("0".equals(productList.get(i).getIsDel())) {
                                    DbHelper.getDb(getApplication()).delete(ProductBean.class, WhereBuilder.b("Pid", "=", productList.get(i).getPid()));
                                    DbHelper.getDb(getApplication()).save(productList.get(i));
                                } else if ("1".equals(productList.get(i).getIsDel())) {
                                    DbHelper.getDb(getApplication()).delete(ProductBean.class, WhereBuilder.b("Pid", "=", productList.get(i).getPid()));
                                }
                            }
                        }
                    }
                    // Worked paging example: 4500 rows gives 4500 % 2000 = 500, so there are 4500
                    // / 2000 + 1 = 3 pages. Pages 1 and 2 each request the next page. After page
                    // 3, productPage equals productPageCount, so the time is saved and message 2
                    // is posted. Exactly 2000 rows or fewer finish after one page.
                    if (!"".equals(productRowCount) && productRowCount != null) {
                        int p = Integer.parseInt(productRowCount);
                        if (p <= 2000) {
                            if (!TextUtils.isEmpty(lastRequestTime)) {
                                PreferenceUtil.put(getApplication(), "LastRequestTime", lastRequestTime);
                            }
                            uiHandler.sendEmptyMessage(2);
                        } else {
                            if (p % 2000 == 0) {
                                productPageCount = p / 2000;
                            } else {
                                productPageCount = p / 2000 + 1;
                            }
                            if (productPage < productPageCount) {
                                productPage += 1;
                                // Recurses from the OkHttp callback thread with the raised page
                                // number, so the next page request starts from inside this
                                // response.
                                syncProducts();
                            } else {
                                if (!TextUtils.isEmpty(lastRequestTime)) {
                                    PreferenceUtil.put(getApplication(), "LastRequestTime", lastRequestTime);
                                }
                                uiHandler.sendEmptyMessage(2);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    uiHandler.sendEmptyMessage(-1);
                }
            }
        });
    }

    // 异步请求数据

    /**
     * tdschead
     */
    private void syncTdscHead() {
        StringBuilder sbTdscHead = new StringBuilder();
        sbTdscHead.append(ShopConfig.url)
                .append("/Default2.aspx")
                .append("?jsonStr=")
                .append("{'TblName':'tdschead','shopcode':'" + ShopConfig.shopCode + "','poscode':'" + ShopConfig.posCode + "'}");

        HttpClientUtil.asyncGet(sbTdscHead.toString(), new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                uiHandler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String tdsChead = response.body().string();
                    JSONObject tdscHeadObject = new JSONObject(tdsChead);
                    DbHelper.getDb(getApplication()).deleteAll(TdscheadBean.class);
                    DbHelper.getDb(getApplication()).deleteAll(TDscConditionBean.class);
                    DbHelper.getDb(getApplication()).deleteAll(TDscCustBean.class);
                    DbHelper.getDb(getApplication()).deleteAll(TDscDepBean.class);
                    DbHelper.getDb(getApplication()).deleteAll(TDscExceptBean.class);
                    DbHelper.getDb(getApplication()).deleteAll(TDscGroupPriceBean.class);
                    DbHelper.getDb(getApplication()).deleteAll(TDscBrandBean.class);
                    DbHelper.getDb(getApplication()).deleteAll(TDscPlanBean.class);
                    DbHelper.getDb(getApplication()).deleteAll(TDscPresentBean.class);
                    DbHelper.getDb(getApplication()).deleteAll(TDscProdBean.class);
                    DbHelper.getDb(getApplication()).deleteAll(TDscShopBean.class);
                    DbHelper.getDb(getApplication()).deleteAll(TDscSuppBean.class);
                    if ("1".equals(tdscHeadObject.getString("retcode"))) {
                        String tblRow = tdscHeadObject.getString("TblRow");
                        if (!TextUtils.isEmpty(tblRow)) {
                            List<TdscheadBean> lists = JsonUtil.fromJsonList(tblRow, TdscheadBean.class);
                            dbUtils.saveAll(lists);
                        }

                        String tblRow1 = tdscHeadObject.getString("TblRow1");
                        if (!TextUtils.isEmpty(tblRow1)) {
                            List<TDscConditionBean> list1 = JsonUtil.fromJsonList(tblRow1, TDscConditionBean.class);
                            dbUtils.saveAll(list1);
                        }

                        String tblRow2 = tdscHeadObject.getString("TblRow2");
                        if (!TextUtils.isEmpty(tblRow2)) {
                            List<TDscCustBean> list2 = JsonUtil.fromJsonList(tblRow2, TDscCustBean.class);
                            dbUtils.saveAll(list2);
                        }

                        String tblRow3 = tdscHeadObject.getString("TblRow3");
                        if (!TextUtils.isEmpty(tblRow3)) {
                            List<TDscDepBean> list3 = JsonUtil.fromJsonList(tblRow3, TDscDepBean.class);
                            dbUtils.saveAll(list3);
                        }

                        String tblRow4 = tdscHeadObject.getString("TblRow4");
                        if (!TextUtils.isEmpty(tblRow4)) {
                            List<TDscExceptBean> list4 = JsonUtil.fromJsonList(tblRow4, TDscExceptBean.class);
                            dbUtils.saveAll(list4);
                        }

                        String tblRow5 = tdscHeadObject.getString("TblRow5");
                        if (!TextUtils.isEmpty(tblRow5)) {
                            List<TDscGroupPriceBean> list5 = JsonUtil.fromJsonList(tblRow5, TDscGroupPriceBean.class);
                            dbUtils.saveAll(list5);
                        }

                        String tblRow6 = tdscHeadObject.getString("TblRow6");
                        if (!TextUtils.isEmpty(tblRow6)) {
                            List<TDscBrandBean> list6 = JsonUtil.fromJsonList(tblRow6, TDscBrandBean.class);
                            dbUtils.saveAll(list6);
                        }

                        String tblRow7 = tdscHeadObject.getString("TblRow7");
                        if (!TextUtils.isEmpty(tblRow7)) {
                            List<TDscPlanBean> list7 = JsonUtil.fromJsonList(tblRow7, TDscPlanBean.class);
                            dbUtils.saveAll(list7);
                        }
                        String tblRow8 = tdscHeadObject.getString("TblRow8");
                        if (!TextUtils.isEmpty(tblRow8)) {
                            List<TDscPresentBean> list8 = JsonUtil.fromJsonList(tblRow8, TDscPresentBean.class);
                            dbUtils.saveAll(list8);
                        }

                        String tblRow9 = tdscHeadObject.getString("TblRow9");
                        if (!TextUtils.isEmpty(tblRow9)) {
                            List<TDscProdBean> list9 = JsonUtil.fromJsonList(tblRow9, TDscProdBean.class);
                            dbUtils.saveAll(list9);
                        }

                        String tblRow10 = tdscHeadObject.getString("TblRow10");
                        if (!TextUtils.isEmpty(tblRow10)) {
                            List<TDscShopBean> list10 = JsonUtil.fromJsonList(tblRow10, TDscShopBean.class);
                            dbUtils.saveAll(list10);
                        }

                        String tblRow11 = tdscHeadObject.getString("TblRow11");
                        if (!TextUtils.isEmpty(tblRow11)) {
                            List<TDscSuppBean> list11 = JsonUtil.fromJsonList(tblRow11, TDscSuppBean.class);
                            dbUtils.saveAll(list11);
                        }
                        uiHandler.sendEmptyMessage(3);
                    } else if ("99".equals(tdscHeadObject.getString("retcode"))) {
                        uiHandler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uiHandler.sendEmptyMessage(-1);
                }
            }
        });
    }


    /**
     * tshopitem
     */
    private void syncShopItems() {
        StringBuilder sb = new StringBuilder();
        sb.append(ShopConfig.url)
                .append("/Default2.aspx")
                .append("?jsonStr=")
                .append("{'TblName':'tshopitem','shopcode':'" + ShopConfig.shopCode + "','poscode':'" + ShopConfig.posCode + "'}");
        HttpClientUtil.asyncGet(sb.toString(), new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                uiHandler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String shopItems = response.body().string();
                try {
                    JSONObject shopItemsJo = new JSONObject(shopItems);
                    if ("1".equals(shopItemsJo.getString("retcode"))) {
                        DbHelper.getDb(getApplication()).deleteAll(TShopItemBean.class);
                        DbHelper.getDb(getApplication()).deleteAll(PayInfoBean.class);
                        DbHelper.getDb(getApplication()).deleteAll(KGtoptBean.class);
                        DbHelper.getDb(getApplication()).deleteAll(DeviceBean.class);
                        List<TShopItemBean> lists = JsonUtil.fromJsonList(shopItemsJo.getString("TblRow"), TShopItemBean.class);
                        dbUtils.saveAll(lists);
                        List<PayInfoBean> list1 = JsonUtil.fromJsonList(shopItemsJo.getString("TblRow1"), PayInfoBean.class);
                        dbUtils.saveAll(list1);
                        List<KGtoptBean> list2 = JsonUtil.fromJsonList(shopItemsJo.getString("TblRow2"), KGtoptBean.class);
                        dbUtils.saveAll(list2);
                        List<DeviceBean> list3 = JsonUtil.fromJsonList(shopItemsJo.getString("TblRow3"), DeviceBean.class);
                        dbUtils.saveAll(list3);
                        uiHandler.sendEmptyMessage(4);
                    } else if ("99".equals(shopItemsJo.getString("retcode"))) {
                        uiHandler.sendEmptyMessage(4);
                    } else {
                        uiHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    uiHandler.sendEmptyMessage(-1);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * vcVipcardSet
     */
    private void syncVipCards() {
        StringBuilder sbVip = new StringBuilder();
        sbVip.append(ShopConfig.url)
                .append("/Default2.aspx")
                .append("?jsonStr=")
                .append("{'TblName':'vipcardset','shopcode':'" + ShopConfig.shopCode + "','poscode':'" + ShopConfig.posCode + "','NeedPage':'1','PageSize':'2000','CurrPage':'" + vipPage + "','OrderFld':'pid','NeedYWDate':'0','LastYWDate':'" + PreferenceUtil.get(getApplication(), "VipLastRequestTime", "") + "'}");
        HttpClientUtil.asyncGet(sbVip.toString(), new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                uiHandler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (vipPage == 1) {
                        String vipCardSet = response.body().string();
                        JSONObject vipCardSetJo = new JSONObject(vipCardSet);
                        // Read before the retcode check, so a reply without tblRowCount throws and
                        // posts -1.
                        vipRowCount = vipCardSetJo.getString("tblRowCount");
                        if ("1".equals(vipCardSetJo.getString("retcode"))) {
                            String tblRow = vipCardSetJo.getString("TblRow");
                            vipList = JsonUtil.fromJsonList(tblRow, VipInfonBean.class);
                            DbHelper.saveVipInfos(getApplication(), vipList);
                        } else if ("99".equals(vipCardSetJo.getString("retcode"))) {
                            // Code 99 means nothing new: the time is saved and message 5 is
                            // posted. The return skips the paging block below.
                            PreferenceUtil.put(getApplication(), "VipLastRequestTime", DateUtil.currentDateTime());
                            uiHandler.sendEmptyMessage(5);
                            return;
                        } else {
                            uiHandler.sendEmptyMessage(-1);
                            return;
                        }
                    } else {
                        String str = response.body().string();
                        // As with products, pages after the first treat the whole body as the row
                        // list.
                        if(vipList!=null){
                            vipList.clear();
                        }
                        vipList = JsonUtil.fromJsonList(str, VipInfonBean.class);
                        DbHelper.saveVipInfos(getApplication(), vipList);
                    }

                    if (!"".equals(vipRowCount)) {
                        int v = Integer.parseInt(vipRowCount);
                        if (v <= 2000) {
                            PreferenceUtil.put(getApplication(), "VipLastRequestTime", DateUtil.currentDateTime());
                            uiHandler.sendEmptyMessage(5);
                        } else {
                            if (v % 2000 == 0) {
                                vipPageCount = v / 2000;
                            } else {
                                vipPageCount = v / 2000 + 1;
                            }
                            if (vipPage < vipPageCount) {
                                vipPage += 1;
                                syncVipCards();
                            } else {
                                PreferenceUtil.put(getApplication(), "VipLastRequestTime", DateUtil.currentDateTime());
                                uiHandler.sendEmptyMessage(5);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    uiHandler.sendEmptyMessage(-1);
                }
            }
        });
    }

    /**
     * KGtuser
     */
    private void syncUsers() {
        StringBuilder sb = new StringBuilder();
        sb.append(ShopConfig.url)
                .append("/Default2.aspx")
                .append("?jsonStr=")
                .append("{'TblName':'kgtuser','shopcode':'" + ShopConfig.shopCode + "','poscode':'" + ShopConfig.posCode + "'}");
        HttpClientUtil.asyncGet(sb.toString(), new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                uiHandler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String kgtUser = response.body().string();
                try {
                    JSONObject kgtUserJo = new JSONObject(kgtUser);
                    if ("1".equals(kgtUserJo.getString("retcode"))) {
                        DbHelper.getDb(getApplication()).deleteAll(KGtuserBean.class);
                        DbHelper.getDb(getApplication()).deleteAll(TUserRoleBean.class);
                        DbHelper.getDb(getApplication()).deleteAll(TUserShopBean.class);
                        DbHelper.getDb(getApplication()).deleteAll(TRoleRightBean.class);
                        List<KGtuserBean> lists = JsonUtil.fromJsonList(kgtUserJo.getString("TblRow"), KGtuserBean.class);
                        dbUtils.saveAll(lists);

                        List<TUserRoleBean> list1 = JsonUtil.fromJsonList(kgtUserJo.getString("TblRow1"), TUserRoleBean.class);
                        dbUtils.saveAll(list1);

                        List<TUserShopBean> list2 = JsonUtil.fromJsonList(kgtUserJo.getString("TblRow2"), TUserShopBean.class);
                        dbUtils.saveAll(list2);

                        List<TRoleRightBean> list3 = JsonUtil.fromJsonList(kgtUserJo.getString("TblRow3"), TRoleRightBean.class);
                        dbUtils.saveAll(list3);
                        uiHandler.sendEmptyMessage(6);
                    } else if ("99".equals(kgtUserJo.getString("retcode"))) {
                        uiHandler.sendEmptyMessage(6);
                    } else {
                        uiHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    uiHandler.sendEmptyMessage(-1);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * posItem
     */
    private void syncPosItems() {
        StringBuilder sbPosItems = new StringBuilder();
        sbPosItems.append(ShopConfig.url)
                .append("/Default2.aspx")
                .append("?jsonStr=")
                .append("{%27TblName%27:%27positem%27,%27shopcode%27:'" + ShopConfig.shopCode + "',%27poscode%27:'" + ShopConfig.posCode + "'}");
        HttpClientUtil.asyncGet(sbPosItems.toString(), new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                uiHandler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    String result = response.body().string();
                    JSONObject posItemsJson = new JSONObject(result);
                    if ("1".equals(posItemsJson.getString("retcode"))) {
                        String msg = posItemsJson.getString("TblRow");
                        List<TPosItemBean> list = null;
                        try {
                            DbHelper.getDb(getApplication()).deleteAll(TPosItemBean.class);
                            DbHelper.getDb(getApplication()).deleteAll(KeyDefBean.class);
                            DbHelper.getDb(getApplication()).deleteAll(DefPrnFmtBean.class);
                            DbHelper.getDb(getApplication()).deleteAll(PosOptBean.class);
                            list = JsonUtil.fromJsonList(msg, TPosItemBean.class);
                            DbHelper.getDb(getApplication()).saveAll(list);
                            List<KeyDefBean> list1 = JsonUtil.fromJsonList(posItemsJson.getString("TblRow1"), KeyDefBean.class);
                            DbHelper.getDb(getApplication()).saveAll(list1);
                            List<DefPrnFmtBean> list2 = JsonUtil.fromJsonList(posItemsJson.getString("TblRow2"), DefPrnFmtBean.class);
                            DbHelper.getDb(getApplication()).saveAll(list2);
                            List<PosOptBean> list3 = JsonUtil.fromJsonList(posItemsJson.getString("TblRow3"), PosOptBean.class);
                            DbHelper.getDb(getApplication()).saveAll(list3);
                            uiHandler.sendEmptyMessage(7);
                        } catch (DbException e) {
                            uiHandler.sendEmptyMessage(-1);
                            e.printStackTrace();
                        }
                    } else if ("99".equals(posItemsJson.getString("retcode"))) {
                        uiHandler.sendEmptyMessage(7);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    uiHandler.sendEmptyMessage(-1);
                }
            }
        });
    }

    /**
     * mbarCode
     */
    private void syncMBarCodes() {
        StringBuilder sbMBar = new StringBuilder();
        sbMBar.append(ShopConfig.url)
                .append("/Default2.aspx")
                .append("?jsonStr=")
                .append("{'TblName':'mbarCode'}");
        HttpClientUtil.asyncGet(sbMBar.toString(), new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                uiHandler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String mBars = response.body().string();
                try {
                    JSONObject mBarJson = new JSONObject(mBars);
                    if ("1".equals(mBarJson.getString("retcode"))) {
                        DbHelper.getDb(getApplication()).deleteAll(MBarCodeBean.class);
                        List<MBarCodeBean> list = JsonUtil.fromJsonList(mBarJson.getString("TblRow"), MBarCodeBean.class);
                        DbHelper.getDb(getApplication()).saveAll(list);
                        uiHandler.sendEmptyMessage(8);
                    } else if ("99".equals(mBarJson.getString("retcode"))) {
                        uiHandler.sendEmptyMessage(8);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    uiHandler.sendEmptyMessage(-1);
                } catch (DbException e) {
                    uiHandler.sendEmptyMessage(-1);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 生成流水号
     */
    public static String generateLsNo(Context context) {
        String posCode = ShopConfig.posCode;
        if (lsSequence > 99999999) {
            lsSequence = 1;
        }
        String seqString = String.format("%08d", lsSequence);
        lsSequence++;
        PreferenceUtil.put(context, "num", lsSequence);
        lastLsNo = posCode + seqString;
        PreferenceUtil.put(context, "LsNo", lastLsNo);
        return lastLsNo;
    }

    /**
     * Shuts down taskRunner, closes the loading dialog and clears the static reference, so the
     * static field no longer holds this activity's dialog.
     */
    @Override
    protected void onDestroy() {
        taskRunner.shutdown();
        dismissLoadingDialog();
        loadingDialog = null;
        super.onDestroy();
    }
}
