/*
 * Shows a list of notice rows and, when one is tapped, requests that row's details from the shop
 * server and posts the parsed result on the EventBus. The adapter is built from the
 * RevisedNoticeBean and tracks the selected row. Both the item listener and the confirm button
 * read a row's SCode and build the same query URL in the shared url field, using reqCode FPPSH
 * when type is FPPSH and FTJH otherwise. Only the item listener's response is parsed and posted,
 * and type picks the bean class.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Response;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.adapter.DialogNoticeAdapter;
import com.telnono.smartpos.hsjapos.base.BaseDialog;
import com.telnono.smartpos.hsjapos.bean.DetailsFHJHBean;
import com.telnono.smartpos.hsjapos.bean.OtherBussinessSelectProduct;
import com.telnono.smartpos.hsjapos.bean.RevisedNoticeBean;
import com.telnono.smartpos.hsjapos.device.HttpRequestSender;
import com.telnono.smartpos.hsjapos.http.ResponseCallback;
import com.telnono.smartpos.hsjapos.util.JsonUtil;
import com.telnono.smartpos.hsjapos.util.ShopConfig;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * 公告
 */

public class NoticeDialog extends BaseDialog {


    @Bind(R.id.dialog_notice_lv)
    ListView dialogNoticeLv;
    @Bind(R.id.dialog_notice_ok)
    Button dialogNoticeOk;

    /**
     * Each newInstance call replaces this static reference with the newest dialog.
     */
    private static NoticeDialog instance;
    private RevisedNoticeBean notice;
    private DialogNoticeAdapter adapter;
    private String type;
    private String url;


    /**
     * The constructor is private, so dialogs are created only through this method.
     */
    public static NoticeDialog newInstance(Context context, RevisedNoticeBean notice, String type) {
        instance = new NoticeDialog(context, notice, type);
        return instance;
    }

    private NoticeDialog(Context context, RevisedNoticeBean notice, String type) {
        super(context);
        this.type = type;
        this.notice = notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set before ButterKnife.bind because the bind looks up dialogNoticeLv and
        // dialogNoticeOk in the view tree set here.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        adapter = new DialogNoticeAdapter(getContext(), notice);
        dialogNoticeLv.setAdapter(adapter);
        dialogNoticeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
        /*点击条目时按类型请求明细，并发送解析后的结果（替换上面的监听）*/
        dialogNoticeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                HttpRequestSender sender = HttpRequestSender.getInstance();
                // position is used directly as the index into getTblRow, so the code sent is taken
                // from the row at the tapped index.
                String sCode = notice.getTblRow().get(position).getSCode();
                // Any type other than FPPSH builds the FTJH request.
                if ("FPPSH".equals(type)) {
                    url = ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'OrgBasicTJFormQry'," +
                            "'reqCode':'FPPSH','ShopCode':'" + ShopConfig.shopCode + "','PosCode':'" + ShopConfig.posCode + "'" +
                            ",'UserCode':'" + ShopConfig.userCode + "','Code':'" + sCode + "'}";
                } else {
                    url = ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'OrgBasicTJFormQry'," +
                            "'reqCode':'FTJH','ShopCode':'" + ShopConfig.shopCode + "','PosCode':'" + ShopConfig.posCode + "'" +
                            ",'UserCode':'" + ShopConfig.userCode + "','Code':'" + sCode + "'}";

                }


                sender.request(url, new ResponseCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            String string = response.body().string();
                            // The parser checks FTJH and FPPSH by exact match. A type that is
                            // neither still sends the FTJH request but posts nothing; for example,
                            // type X requests FTJH details and drops the reply.
                            if ("FTJH".equals(type)) {
                                DetailsFHJHBean detailsFHJHBean = JsonUtil.fromJson(string, DetailsFHJHBean.class);
                            /*发送当前的数据*/
                                EventBus.getDefault().post(detailsFHJHBean);
                            } else if ("FPPSH".equals(type)) {
                                OtherBussinessSelectProduct product = JsonUtil.fromJson(string, OtherBussinessSelectProduct.class);
                                EventBus.getDefault().post(product);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_notice;
    }


    /*查看公告的点击事件*/
    @OnClick(R.id.dialog_notice_ok)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_notice_ok:
                // The confirm button uses the adapter's selected position rather than a tapped
                // one, so the code sent belongs to the row last highlighted.
                String sCode = notice.getTblRow().get(adapter.getSelectedPosition()).getSCode();
                if ("FPPSH".equals(type)) {
                    url = ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'OrgBasicTJFormQry'," +
                            "'reqCode':'FPPSH','ShopCode':'" + ShopConfig.shopCode + "','PosCode':'" + ShopConfig.posCode + "'" +
                            ",'UserCode':'" + ShopConfig.userCode + "','Code':'" + sCode + "'}";
                } else {
                    url = ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'OrgBasicTJFormQry'," +
                            "'reqCode':'FTJH','ShopCode':'" + ShopConfig.shopCode + "','PosCode':'" + ShopConfig.posCode + "'" +
                            ",'UserCode':'" + ShopConfig.userCode + "','Code':'" + sCode + "'}";

                }

                HttpRequestSender.getInstance().request(url, new ResponseCallback() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            // The body is read into a string and discarded, so this handler posts
                            // nothing.
                            response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

                break;
        }
    }
}
