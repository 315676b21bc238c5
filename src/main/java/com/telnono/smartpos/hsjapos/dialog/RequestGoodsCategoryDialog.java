/*
 * Shows a category picker. The flat category rows given to the constructor are turned into a node
 * list linked by id and parent id. A tree adapter shows that list once it is complete. The list is
 * built in a task on ThreadPools' main pool, which sends handler message 0 when it finishes. The
 * handler then creates ListItemAdapter and passes node clicks to the registered
 * CategoryClickListener. That listener must be set before any node is clicked.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valteto.view.tree.TreeNode;
import com.valteto.view.tree.TreeAdapter.OnTreeNodeClickListener;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.adapter.ListItemAdapter;
import com.telnono.smartpos.hsjapos.base.BaseDialog;
import com.telnono.smartpos.hsjapos.bean.CategoryBean;
import com.telnono.smartpos.hsjapos.bean.OtherBusinessCategory;
import com.telnono.smartpos.hsjapos.bean.category.CategoryOneBean;
import com.telnono.smartpos.hsjapos.bean.category.CategoryTwoBean;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class RequestGoodsCategoryDialog extends BaseDialog {
    /**
     * Set by create and reset in dismiss and onDetachedFromWindow. It only ever holds the newest
     * instance.
     */
    private static RequestGoodsCategoryDialog currentInstance;
    private static CategoryBean categoryBean;
    @Bind(R.id.dialog_category_elv)
    ListView dialogCategoryElv;
    @Bind(R.id.dialog_requestgoods_categorydismiss)
    Button dialogRequestgoodsCategorydismiss;
    private ArrayList categoryBuffer;
    private ListItemAdapter categoryAdapter;
    private List<CategoryOneBean> categoryNodes;
    /**
     * Created in a field initializer, so it runs on the looper of the thread that constructs the
     * dialog. The adapter is built on the first message 0. A later message 0 finds it non-null and
     * changes nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (categoryAdapter == null) {
                        try {
                            categoryAdapter = new ListItemAdapter<>(dialogCategoryElv, getContext(), categoryNodes, 0);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        dialogCategoryElv.setAdapter(categoryAdapter);
                        categoryAdapter.setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
                            @Override
                            public void onNodeClick(TreeNode node, int viewId) {
                                // Node names have the form code-dash-name. For example,
                                // '0102-Drinks' reaches the listener as name 'Drinks' and code
                                // '0102'. The root '品类列表' gives one part and is ignored. A name
                                // with an extra dash gives three or more parts and is also
                                // ignored.
                                String[] split = node.getName().split("-");
                                if (split.length == 2 && split != null) {
                                    treeClickListener.onCategorySelected(split[1], split[0]);
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private List<OtherBusinessCategory.TblRowBean> tblRows;
    private CategoryClickListener treeClickListener;

    /**
     * tblRows may be null. In that case loadCategories adds no nodes at all, not even the root,
     * and the tree is attached empty.
     */
    public RequestGoodsCategoryDialog(Context context, List<OtherBusinessCategory.TblRowBean> tblRows) {
        super(context);
        this.tblRows = tblRows;
    }

    public void setOnTreeClickListener(CategoryClickListener listener) {
        treeClickListener = listener;
    }

    /**
     * Every call builds a new dialog and replaces the stored one rather than reusing it.
     */
    public static synchronized RequestGoodsCategoryDialog create(Context context, List<OtherBusinessCategory.TblRowBean> list) {
        currentInstance = new RequestGoodsCategoryDialog(context, list);
        return currentInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        categoryNodes = new ArrayList<>();
        categoryBuffer = new ArrayList();
        categoryBean = new CategoryBean();
        loadCategories();
    }

    /**
     * 加载树形品类
     */
    private void loadCategories() {
        // The toast and the node building both run inside the pool task. The view first reads
        // categoryNodes only after message 0 arrives.
        ThreadPools.getMainPool().execute(new Runnable() {
            @Override
            public void run() {
                AppHelper.showToast("列表生成中,请稍等....");
                if (tblRows != null) {
                    // The root has id 1 and parent 0. A level-1 row at index i gets id i + 2 under
                    // parent 1, so row 0 becomes id 2 and row 3 becomes id 5.
                    categoryNodes.add(new CategoryOneBean(1, 0, "品类列表", "0", "0"));

                    for (int i = 0; i < tblRows.size(); i++) {
                        OtherBusinessCategory.TblRowBean rowBean = tblRows.get(i);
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
                                // A deeper row is attached under each listed node whose subCode
                                // plus sCode plus ';' equals the row's subcode. For example,
                                // subCode 'A;' with sCode 'B' matches subcode 'A;B;'. Only nodes
                                // already in the list are tested, so a parent row must come
                                // earlier in tblRows. Nodes appended during this scan are
                                // revisited because size is reread. They fail this test, because
                                // their path string is longer than the row's subcode.
                                if (subcode.equals(rootNode.getSubCode() + rootSCode + ";")) {
                                    // The parent id is the node's list position plus one. For the
                                    // root at index 0, this gives id 1.
                                    CategoryOneBean childNode = new CategoryOneBean(i + 2, j + 1, (s_code + "-" + sname), s_code, subcode);
                                    categoryNodes.add(childNode);
                                } else {
                                    // If the node itself does not match, the row is checked by the
                                    // same path rule against each CategoryTwoBean held by that
                                    // node. A match is added under parent k + 2.
                                    for (int k = 0; k < rootNode.categoryTwoBeen.size(); k++) {
                                        CategoryTwoBean twoNode = rootNode.categoryTwoBeen.get(k);
                                        String scode2 = twoNode.getsCode();
                                        if (subcode.equals(twoNode.getSubCode() + scode2 + ";")) {
                                            CategoryOneBean three = new CategoryOneBean(i + 2, k + 2, s_code + "-" + sname, s_code, subcode);
                                            categoryNodes.add(three);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                // Sent even when tblRows is null, so the adapter is attached in both cases.
                handler.sendEmptyMessage(0);
            }
        });
    }

    @OnClick(R.id.dialog_requestgoods_categorydismiss)
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_requestgoods_categorydismiss) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        currentInstance = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The window is also removed when the owning activity is destroyed without dismiss.
        if (currentInstance == this) {
            currentInstance = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_requestgood_category;
    }

    public static interface CategoryClickListener {
        void onCategorySelected(String name, String code);
    }

}
