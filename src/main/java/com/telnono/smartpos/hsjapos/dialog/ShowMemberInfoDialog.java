/*
 * A card-lookup dialog that lists issued cards and reports the one the user picks. newInstance
 * stores the dialog and the card list in static fields, and onCreate shows that list. Tapping a
 * row posts its row bean on the default EventBus and closes the dialog. Searching sends the typed
 * card face number to the shop server. The response goes through the handler, which appends the
 * returned rows to the shared list and highlights the matching row, if any.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Response;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.adapter.ShowMemberInfoAdapter;
import com.telnono.smartpos.hsjapos.base.BaseDialog;
import com.telnono.smartpos.hsjapos.base.LoadingDialog;
import com.telnono.smartpos.hsjapos.bean.SendCardInfoBean;
import com.telnono.smartpos.hsjapos.http.ResponseCallback;
import com.telnono.smartpos.hsjapos.device.HttpRequestSender;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.JsonUtil;
import com.telnono.smartpos.hsjapos.util.ShopConfig;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

public class ShowMemberInfoDialog extends BaseDialog {

    @Bind(R.id.show_member_id)
    EditText showMemberId;
    @Bind(R.id.show_member_lv)
    ListView showMemberLv;
    @Bind(R.id.select_card_but)
    Button selectCardBut;
    @Bind(R.id.select_card_back)
    Button selectCardBack;
    private ShowMemberInfoAdapter adapter;
    /**
     * This field is static, so it is shared with whichever instance newInstance created last; the
     * adapter, the item clicks and the handler all read this same list.
     */
    private static List<SendCardInfoBean.TblRowBean> cardList;//发卡信息列表
    private static ShowMemberInfoDialog instance;


    public ShowMemberInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each call replaces both statics. dismiss clears only instance, so cardList keeps the last
     * list passed in.
     */
    public static ShowMemberInfoDialog newInstance(
            Context context, List<SendCardInfoBean.TblRowBean> list, int themeResId) {
        instance = new ShowMemberInfoDialog(context, themeResId);
        cardList = list;
        return instance;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(getLayoutId());
        ButterKnife.bind(this);
        adapter = new ShowMemberInfoAdapter(cardList,getContext());
        showMemberLv.setAdapter(adapter);
        showMemberLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cardList directly, so the adapter's rows must stay in the same
                // order as the list.
                EventBus.getDefault().post(cardList.get(position));
                ShowMemberInfoDialog.this.dismiss();
            }
        });
    }



    @Override
    public void dismiss() {
        super.dismiss();
        instance = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.show_member_info;
    }


    @OnClick({R.id.select_card_but, R.id.select_card_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_card_but:
                String id = showMemberId.getText().toString().trim();
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                final LoadingDialog loading = LoadingDialog.create(getContext());
                if (!loading.isShowing()) {
                    loading.show();
                }
                // The card number is escaped before it goes into the single-quoted jsonStr.
                // Backslashes are doubled first and then each quote gets a backslash, so ab'c
                // becomes ab\'c. Doing it in the other order would double the backslash just
                // added. Uri.encode then fits the result into the query string.
                HttpRequestSender.getInstance().request(ShopConfig.url+"/Default2.aspx?jsonStr="+"{'TblName':'vipcardsendsel','shopcode':'"+ ShopConfig.shopCode
                        +"','poscode':'"+ShopConfig.posCode+"','CardFaceNo':'"
                        +Uri.encode(id.replace("\\", "\\\\").replace("'", "\\'"))+"'}", new ResponseCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            SendCardInfoBean sendCardInfoBean =
                                    JsonUtil.fromJson(response.body().string(), SendCardInfoBean.class);
                            // Only a retcode of 1 forwards the rows to the handler as message 0;
                            // any other value shows a toast and sends message 1 to clear the
                            // field.
                            if (1 == sendCardInfoBean.getRetcode()) {
                                Message message = Message.obtain();
                                message.what = 0;
                                message.obj = sendCardInfoBean.getTblRow();
                                handler.sendMessage(message);
                            } else {
                                AppHelper.showToast("没有此卡号!");
                                handler.sendEmptyMessage(1);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            AppHelper.showToast("网络连接失败!");
                        }
                        loading.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        AppHelper.showToast("网络连接失败!");
                        loading.dismiss();
                    }
                });
                break;
            case R.id.select_card_back:
                ShowMemberInfoDialog.this.dismiss();
                break;

        }
    }

    /**
     * The handler is created with no Looper argument, so it belongs to the thread that constructs
     * the dialog. Messages sent from the response callback are handled on that thread, where the
     * views were built.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    List<SendCardInfoBean.TblRowBean> list = (List<SendCardInfoBean.TblRowBean>) msg.obj;
                    // New rows are appended, not replaced, so repeated searches keep adding to the
                    // shared list.
                    cardList.addAll(list);
                    String id = showMemberId.getText().toString().trim();
                    // Selects the first row whose card face number equals the typed one. If the
                    // loop reaches the last index with no match, it clears the selection and shows
                    // a toast. Example: with three rows and a match at index 1, that row is
                    // selected and scrolled to; with no match, the else branch fires at i = 2. An
                    // empty list skips the loop, so no toast appears.
                    for (int i = 0; i < cardList.size(); i++) {
                        if (id.equals(cardList.get(i).getCardFaceNo())) {
                            adapter.setSelectedPosition(i);
                            showMemberLv.setAdapter(adapter);
                            showMemberLv.setSelection(i);
                            adapter.notifyDataSetChanged();
                            break;
                        } else if (i == (cardList.size()-1)) {
                            adapter.setSelectedPosition(-1);
                            adapter.notifyDataSetChanged();
                            AppHelper.showToast("没有此卡号!");
                        }
                    }
                    break;
                case 1:
                    // Message 1 comes from a response whose retcode is not 1 and empties the
                    // search field.
                    showMemberId.setText("");
                    break;
            }
        }
    };
}
