/*
 * Shows a product list beside a category tree, both fetched from the shop server. A product pick
 * is published on EventBus. requestCategories and requestProducts send requests through
 * HttpRequestSender, and their callbacks parse the JSON and report results as handler message
 * codes. Only the handler updates the views. A tree click stores the code part of the node name in
 * selectedDepCode and requests that category's products, whose rows then replace productRows.
 * requestCategories needs onCreate to have run first, because progressDialog and categoryNodes are
 * created there.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valteto.view.tree.TreeNode;
import com.valteto.view.tree.TreeAdapter.OnTreeNodeClickListener;
import com.squareup.okhttp.Response;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.adapter.ProductLVAdapter;
import com.telnono.smartpos.hsjapos.adapter.ListItemAdapter;
import com.telnono.smartpos.hsjapos.base.BaseDialog;
import com.telnono.smartpos.hsjapos.base.LoadingDialog;
import com.telnono.smartpos.hsjapos.bean.OtherBusinessCategory;
import com.telnono.smartpos.hsjapos.bean.OtherBussinessSelectProduct;
import com.telnono.smartpos.hsjapos.bean.category.CategoryOneBean;
import com.telnono.smartpos.hsjapos.bean.category.CategoryTwoBean;
import com.telnono.smartpos.hsjapos.device.HttpRequestSender;
import com.telnono.smartpos.hsjapos.http.ResponseCallback;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.JsonUtil;
import com.telnono.smartpos.hsjapos.util.ShopConfig;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RequestGoodsProButDialog extends BaseDialog {
    private static RequestGoodsProButDialog currentInstance;
    @Bind(R.id.dialog_expand_lv)
    ListView dialogExpandLv;
    @Bind(R.id.product_lv)
    ListView productLv;
    private ProductLVAdapter productAdapter;
    private List<OtherBusinessCategory.TblRowBean> categoryRows;
    private OtherBussinessSelectProduct selectProductData;
    private OtherBusinessCategory categoryData;
    private List<CategoryOneBean> categoryNodes;
    private LoadingDialog progressDialog;
    private ListItemAdapter categoryAdapter;
    private String selectedDepCode;
    private List<OtherBussinessSelectProduct.TblRowBean> productRows;
    private HttpRequestSender requestManager;
    /**
     * Message codes work as follows. 0 closes the progress dialog and opens a category picker
     * built from categoryRows. 1 closes the progress dialog. 2 attaches the category tree. 3
     * replaces the product rows with msg.obj. 1028 closes the progress dialog after a request ends
     * or fails.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    progressDialog.dismiss();
                    RequestGoodsCategoryDialog requestGoodsCategoryDialog = RequestGoodsCategoryDialog.create(RequestGoodsProButDialog.this.getContext(), categoryRows);
                    if (!requestGoodsCategoryDialog.isShowing()) {
                        requestGoodsCategoryDialog.show();
                    }
                    break;
                case 1:
                    progressDialog.dismiss();
                    break;
                case 2:
                    // The adapter over categoryNodes is created once. Each later message 2 reuses
                    // it and only installs a fresh node click listener.
                    if (categoryAdapter == null) {
                        try {
                            categoryAdapter = new ListItemAdapter<>(dialogExpandLv, getContext(), categoryNodes, 0);

                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        dialogExpandLv.setAdapter(categoryAdapter);
                    }
                    categoryAdapter.setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
                        @Override
                        public void onNodeClick(TreeNode node, int viewId) {
                            // For example, '0102-Drinks' sets selectedDepCode to '0102'. A name
                            // without exactly one dash, such as the root, leaves the previous code
                            // in place. The request then repeats the last chosen category, or does
                            // nothing if none has been chosen yet.
                            String[] split = node.getName().split("-");
                            if (split.length == 2) {
                                selectedDepCode = split[0];
                            }
                            requestProducts();
                        }
                    });
                    dismissProgress();
                    break;
                case 3:
                    // msg.obj holds the row list from the latest non-empty product response. The
                    // previous rows are dropped before it is added.
                    productRows.clear();
                    productRows.addAll((List<OtherBussinessSelectProduct.TblRowBean>) msg.obj);
                    dismissProgress();
                    productAdapter.notifyDataSetChanged();
                    break;
                case 1028:
                    dismissProgress();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The dialog is hidden only if it is showing. A second 1028, arriving after onResponse has
     * already closed it, therefore does nothing.
     */
    private void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public RequestGoodsProButDialog(Context context) {
        super(context);
    }

    public static synchronized RequestGoodsProButDialog create(Context context) {
        currentInstance = new RequestGoodsProButDialog(context);
        return currentInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // productRows is cleared and refilled in place rather than reassigned, by message 3 on the
        // main thread, which then asks the adapter to redraw.
        productRows = new ArrayList<>();
        productAdapter = new ProductLVAdapter(getContext(), productRows);
        productLv.setAdapter(productAdapter);
        // Created here, so both request methods and every handler case that touches progressDialog
        // rely on onCreate having run.
        progressDialog = LoadingDialog.create(getContext());
        progressDialog.setMessage("正在请求....");
        requestManager = HttpRequestSender.getInstance();
        categoryNodes = new ArrayList<>();
        productLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position is not read. The whole latest product response is posted to
                // EventBus subscribers. Nothing is posted until a non-empty product response has
                // arrived.
                if (selectProductData != null) {
                    EventBus.getDefault().post(selectProductData);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        currentInstance = null;
    }

    @OnClick(R.id.dialog_request_selectgoods)
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_request_selectgoods) {
            requestProducts();

        }
    }

    private void requestProducts() {
        // No request goes out until a tree click has set a code. Before that, the select button
        // does nothing and no progress dialog appears.
        if(TextUtils.isEmpty(selectedDepCode)){
            return;
        }
        HttpRequestSender sender = HttpRequestSender.getInstance();
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Of the filter fields, only DepCode is filled, from selectedDepCode. Code, OtherCode,
        // SuppCode and BrandCode are sent empty.
        sender.request(ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'BasicInfoProd','reqCode':'product','ShopCode':'" + ShopConfig.shopCode +
                "','PosCode':'" + ShopConfig.posCode + "','UserCode':'" + ShopConfig.userCode + "','Code':'','OtherCode':'','SuppCode':'','DepCode':'" +
                selectedDepCode + "','BrandCode':'','NeedPage':'0','PageCount':'1','CurrPage':'1'}", new ResponseCallback() {
            @Override
            public void onResponse(Response response) {
                try {

                    String jsonString = response.body().string();
                    OtherBussinessSelectProduct data = JsonUtil.fromJson(jsonString, OtherBussinessSelectProduct.class);
                    // Only a positive row count replaces the list. An empty result leaves the
                    // previous products on screen, closes the progress dialog through 1028 and
                    // shows a toast.
                    if(data.getTblRowCount() >0) {
                        selectProductData = data;
                        handler.sendMessage(handler.obtainMessage(3, selectProductData.getTblRow()));
                    }else {
                        handler.sendEmptyMessage(1028);
                        AppHelper.showToast("商品数量为空!");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1028);
                }
            }

            @Override
            public void onComplete() {
                // Sends 1028 on completion as well. This may follow a 3 or a 1028 already sent
                // from onResponse.
                handler.sendEmptyMessage(1028);
            }
        });
    }

    /**
     * 请求品类数据
     */
    public void requestCategories() {
        // Parsing happens in the response callback, and buildCategoryTree runs straight after it.
        // The tree reaches the view only through message 2.
        HttpRequestSender sender = HttpRequestSender.getInstance();
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        sender.request(ShopConfig.url + "/Default2.aspx?jsonStr={'TblName':'BasicInfo','reqCode':'tdepset','ShopCode':'" + ShopConfig.shopCode + "','PosCode':'" + ShopConfig.posCode + "','UserCode':'" + ShopConfig.userCode + "','Code':''}", new ResponseCallback() {
            @Override
            public void onResponse(Response response) {
                try {
                    String jsonString = response.body().string();
                    categoryData = JsonUtil.fromJson(jsonString, OtherBusinessCategory.class);
                    buildCategoryTree();
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1028);
                }
            }

            @Override
            public void onComplete() {
                handler.sendEmptyMessage(1028);
            }
        });
    }

    /**
     * Turns categoryData rows into a node list linked by id and parent id and appends it to
     * categoryNodes without clearing. Each successful category response therefore adds another
     * root and another copy of the rows. Message 2 is sent even when categoryData is null.
     */
    private void buildCategoryTree() {
        if (categoryData != null) {
            // The root has id 1 and parent 0. A level-1 row at index i gets id i + 2 under parent
            // 1, so row 3 becomes id 5.
            categoryNodes.add(new CategoryOneBean(1, 0, "品类列表", "0", "0"));
            for (int i = 0; i < categoryData.getTblRow().size(); i++) {
                OtherBusinessCategory.TblRowBean rowBean = categoryData.getTblRow().get(i);
                String levelno = rowBean.getLevelno();
                String s_code = rowBean.getSCode();
                String subcode = rowBean.getSubcode();
                String sname = rowBean.getSname();
                if ("1".equals(levelno)) {
                    CategoryOneBean TreeviewDataBeen = new CategoryOneBean(i + 2, 1, s_code + "-" + sname, s_code, subcode);
                    categoryNodes.add(TreeviewDataBeen);
                } else {
                    //二级或者三级分类的商品
                    for (int j = 0; j < categoryNodes.size(); j++) {
                        CategoryOneBean rootNode = categoryNodes.get(j);
                        String rootSCode = rootNode.getsCode();
                        // A deeper row is added under each listed node whose subCode plus sCode
                        // plus ';' equals the row's subcode. For example, subCode 'A;' with sCode
                        // 'B' matches 'A;B;'. A parent row must come earlier in the response.
                        // Nodes appended during the scan are revisited because size is reread, but
                        // they fail this test since their path is longer.
                        if (subcode.equals(rootNode.getSubCode() + rootSCode + ";")) {
                            // The parent id is the node's list position plus one.
                            CategoryOneBean childNode = new CategoryOneBean(i + 2, j + 1, (s_code + "-" + sname), s_code, subcode);
                            categoryNodes.add(childNode);
                        } else {
                            // Otherwise the row is checked by the same path rule against this
                            // node's CategoryTwoBean entries.
                            for (int k = 0; k < rootNode.categoryTwoBeen.size(); k++) {
                                CategoryTwoBean twoNode = rootNode.categoryTwoBeen.get(k);
                                String scode2 = twoNode.getsCode();
                                if (subcode.equals(twoNode.getSubCode() + scode2 + ";")) {
                                    CategoryOneBean three = new CategoryOneBean(i + 1, k + 2, s_code + "-" + sname, s_code, subcode);
                                    categoryNodes.add(three);
                                }
                            }
                        }
                    }
                }
            }
        }
        handler.sendEmptyMessage(2);

    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_requestgood_probut;
    }
}
