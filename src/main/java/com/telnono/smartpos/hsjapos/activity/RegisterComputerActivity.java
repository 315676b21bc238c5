/*
 * Lets the user enter a server address, download the shop and POS terminal lists from it, and bind
 * this device to a chosen shop and POS. btnLink calls loadShops, whose async callback parses the
 * two lists, builds the shop labels and posts message 1. messageHandler then fills spinner;
 * choosing a shop filters posList into spinner2, and choosing a terminal sets posCode. btnOK calls
 * bindPosCode, which sends the codes and guid and, on success, refreshes ShopConfig and opens
 * LoginActivity. guid and posItems are created in initListeners, which runs before any of this.
 */
package com.telnono.smartpos.hsjapos.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.base.BaseActivity;
import com.telnono.smartpos.hsjapos.base.LoadingDialog;
import com.telnono.smartpos.hsjapos.bean.ShopInfoPosCodeBean;
import com.telnono.smartpos.hsjapos.bean.ShopInfoShopCodeBean;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.ShopConfig;
import com.telnono.smartpos.hsjapos.util.JsonUtil;
import com.telnono.smartpos.hsjapos.util.Md5Util;
import com.telnono.smartpos.hsjapos.util.RegexValidator;
import com.telnono.smartpos.hsjapos.util.HttpClientUtil;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterComputerActivity extends BaseActivity {


    @Bind(R.id.register_et)
    EditText registerEt;
    @Bind(R.id.btnLink)
    Button btnLink;
    @Bind(R.id.spinner)
    Spinner spinner;
    @Bind(R.id.textView5)
    TextView textView5;
    @Bind(R.id.textView6)
    TextView textView6;
    @Bind(R.id.textView7)
    TextView textView7;
    @Bind(R.id.btnOK)
    Button btnOK;
    @Bind(R.id.btnclose)
    Button btnclose;
    @Bind(R.id.spinner2)
    Spinner spinner2;
    /**
     * Holds one "shopCode-shopName" label per shop, in the same order as shopList, so a spinner
     * position also indexes shopList.
     */
    private String[] shopSpinnerItems;
    private List<ShopInfoShopCodeBean> shopList;
    private List<ShopInfoPosCodeBean> posList;
    /**
     * Holds the "posCode-machName" labels of the shop currently selected; spinner2's listener
     * reads its code back from these strings.
     */
    private List<String> posItems;
    private ArrayAdapter<String> shopAdapter;
    private ArrayAdapter<String> posAdapter;
    /**
     * shopCode and posCode stay null until the user picks entries in the spinners.
     */
    private String shopCode;
    private String posCode;
    /**
     * Sent as SysGuid in the bind request and also stored in preferences under that key.
     */
    private String guid;

    // Fills the shop and POS spinners once the shop list has been downloaded
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only loadShops sends message 1, after shopList, posList and shopSpinnerItems are
            // filled; the Handler was made on the activity's thread, so the adapter work runs
            // there.
            if (msg.what == 1) {
                // Starts empty and is refilled on every shop selection.
                posAdapter = new ArrayAdapter<>(getApplication(),R.layout.spinner_item);
                posAdapter.setDropDownViewResource(R.layout.spinner_dropiitem);
                shopAdapter = new ArrayAdapter<>(getApplication(),R.layout.spinner_item, shopSpinnerItems);
                shopAdapter.setDropDownViewResource(R.layout.spinner_dropiitem);
                spinner.setAdapter(shopAdapter);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The field keeps the choice for bindPosCode, while the local copy below
                        // drives the filter loop.
                        shopCode = shopList.get(position).getShopCode();
                        String shopCode = shopList.get(position).getShopCode();
                        // Both are cleared so terminals of a previously chosen shop don't linger;
                        // posAdapter keeps its own copy of the items added to it.
                        posItems.clear();
                        posAdapter.clear();
                        // Only the POS entries that belong to the selected shop
                        for (int i = 0; i < posList.size(); i++) {
                            if (shopCode.equals(posList.get(i).getShopCode())) {
                                // For example, code "P1" with machine name "Front" becomes
                                // "P1-Front".
                                posItems.add(posList.get(i).getPosCode() + "-" + posList.get(i).getMachName());
                            }
                        }
                        posAdapter.addAll(posItems);
                        spinner2.setAdapter(posAdapter);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // posCode is the text before the first hyphen, so "P1-Front" gives "P1".
                        int num = posItems.get(position).indexOf("-");
                        posCode = posItems.get(position).substring(0, num);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListeners runs before initData binds the views with ButterKnife, so posItems and
        // guid exist before any click.
        setContentView(getLayoutId());
        initListeners();
        initData();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {
        posItems = new ArrayList<>();
        // The MD5 of the current time in milliseconds plus random digits, so each creation of this
        // screen stores a new value.
        guid = Md5Util.md5(String.valueOf(System.currentTimeMillis()) + StringUtil.randomDigits());
        PreferenceUtil.put(this, "SysGuid",guid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_computer;
    }


    @OnClick({R.id.btnLink, R.id.btnOK, R.id.btnclose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLink:
                // The address is trimmed and lower-cased before the empty and URL checks, and
                // loadShops receives that same form.
                String url = registerEt.getText().toString().trim().toLowerCase();
                if (TextUtils.isEmpty(url)) {
                    AppHelper.showToast("网址不能为空!");
                    break;
                }
                if (RegexValidator.isUrl(url)) {
                    loadShops(url);
                } else {
                    AppHelper.showToast("地址格式不正确!");
                }
                break;
            case R.id.btnOK:
                Object selectedItem = spinner2.getSelectedItem();
                // spinner2 has nothing selected until the shop list has loaded, so nothing is sent
                // before then.
                if(selectedItem == null) return;
                bindPosCode();
                break;
            case R.id.btnclose:
                // This ends the whole process, not only this screen.
                System.exit(0);
                break;
        }
    }

    private synchronized void bindPosCode() {
        // The codes are saved before the request, so they stay stored even when binding fails.
        PreferenceUtil.put(getApplication(),"shopCode",shopCode);
        PreferenceUtil.put(getApplication(),"posCode",posCode);
        final LoadingDialog dialog = LoadingDialog.create(this);
        dialog.setMessage("正在请求,请稍等....");
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // The query string carries a single-quoted JSON-like object with the table name, both
        // codes, an empty BindMAC and the guid.
        HttpClientUtil.asyncGet(ShopConfig.getUrl() + "/Default2.aspx?jsonStr={'TblName':'PosShopBind','poscode':'" + posCode + "','shopcode':'" + shopCode + "','BindMAC':'','SysGuid':'" + guid + "'}", new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                AppHelper.showToast("网络连接失败!");
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    String s = response.body().string();
                    JSONObject json = new JSONObject(s);
                    String retcode = json.getString("retcode");
                    // Only retcode "1" counts as success; any other code shows the server's msg.
                    if ("1".equals(retcode)) {
                        PreferenceUtil.put(getApplication(),"Frist", true);
                        // The stored shop name is the full "code-name" label of the selected shop.
                        PreferenceUtil.put(getApplication(),"ShopName",(String) spinner.getSelectedItem());
                        // Reload the cached settings from the stored preferences
                        ShopConfig.posCode = ShopConfig.getPosCode();
                        ShopConfig.shopCode = ShopConfig.getShopCode();
                        ShopConfig.shopName = ShopConfig.getShopName();
                        ShopConfig.url = ShopConfig.getUrl();
                        ShopConfig.userCode = ShopConfig.getUserCode();
                        ShopConfig.userName = ShopConfig.getUserName();

                        // finish follows, so Back does not return to registration.
                        AppHelper.startActivity2(new Intent(RegisterComputerActivity.this,LoginActivity.class));
                        dialog.dismiss();
                        finish();
                    } else {
                        AppHelper.showToast(json.optString("msg"));
                        dialog.dismiss();
                    }
                } catch (JSONException | IOException e) {
                    // A bad body or a missing retcode ends here, with the dialog dismissed.
                    e.printStackTrace();
                    AppHelper.showToast("数据异常!");
                    dialog.dismiss();
                }
            }

        });
    }

    private synchronized void loadShops(final String url) {

        // A new dialog is created on each call, so isShowing is false on first use.
        final LoadingDialog dialog = LoadingDialog.create(this);
        dialog.setMessage("正在请求,请稍等....");
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // The reply is expected to be JSON with retcode, msg, TblRow for shops and TblRow1 for POS
        // terminals.
        HttpClientUtil.asyncGet(url.trim() + "/Default2.aspx?jsonStr={'TblName':'DownPosShop'}", new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                AppHelper.showToast("网络连接失败!");
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response response) {
                String s = null;
                try {
                    s = response.body().string();
                    JSONObject json = new JSONObject(s);
                    String retcode = json.getString("retcode");
                    // A non-success retcode stops before either list is replaced.
                    if (!"1".equals(retcode)) {
                        AppHelper.showToast(json.optString("msg"));
                        dialog.dismiss();
                        return;
                    }
                    String TblRow = json.getString("TblRow");
                    String TblRow1 = json.getString("TblRow1");
                    shopList = JsonUtil.fromJsonList(TblRow, ShopInfoShopCodeBean.class);
                    posList = JsonUtil.fromJsonList(TblRow1, ShopInfoPosCodeBean.class);
                    // A missing terminal list becomes empty, so the shop filter loop still runs; a
                    // missing shop list stops here.
                    if (posList == null) posList = new ArrayList<>();
                    if (shopList == null) {
                        AppHelper.showToast("获取信息失败,请检查地址链接!");
                        return;
                    }
                    shopSpinnerItems = new String[shopList.size()];

                    for (int i = 0; i < shopList.size(); i++) {
                        String shopCode = shopList.get(i).getShopCode();
                        String shopName = shopList.get(i).getShopName();
                        shopSpinnerItems[i] = shopCode + "-" +shopName ;
                    }

                    // The address is stored under "URL" only after both lists parsed.
                    PreferenceUtil.put(getApplication(),"URL",url);
                    dialog.dismiss();
                    messageHandler.sendEmptyMessage(1);

                } catch (Exception e) {
                    e.printStackTrace();
                    AppHelper.showToast("解析错误,请检查地址是否正确!");
                    dialog.dismiss();
                }
            }
        });

    }

}
