/*
 * Builds a two-level category picker and a product grid from the local database. The init method
 * reads undeleted level-1 categories into depList, and buildDepButtons turns them into radio
 * buttons in mainRadioGroup. Choosing a top category runs loadSubDeps on the shared main pool; its
 * result reaches the handler as message 2. Message 2 starts loadProducts for the first leaf
 * category and asks for message 0, which draws the leaf buttons in depGroup. The loadProducts
 * method answers with message 1, which fills productGrid, while message 3 empties the grid.
 * Tapping a product posts a cloned ProductBean on the default EventBus.
 */
package com.telnono.smartpos.hsjapos.concurrent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.adapter.ProductAdapter2;
import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.bean.TDepSetBean;
import com.telnono.smartpos.hsjapos.util.AppHelper;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.view.SlideMenu;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:商品面板
 */
public class CategoryProductPanel {
    /**
     * These are compile-time constants, so they can serve as case labels. Message 0 draws the leaf
     * buttons and message 1 shows the products.
     */
    private final int firstIndex = 0;
    private final int secondIndex = 1;
    private RadioGroup mainRadioGroup;
    /**
     * Holds the undeleted level-1 categories. Button i of mainRadioGroup stands for element i, so
     * the list must not change without rebuilding the buttons.
     */
    private List<TDepSetBean> depList;
    /**
     * Holds the leaf categories of the current top category, and button i of depGroup maps to
     * element i. A worker thread replaces this reference in loadSubDeps, while the handler and
     * loadProducts read it.
     */
    private List<TDepSetBean> subDepList;
    private RadioGroup depGroup;
    private GridView productGrid;
    /**
     * Holds the products of the chosen leaf category. It is replaced on a worker thread by
     * loadProducts and read by messages 1 and 3 and by grid taps.
     */
    private List<ProductBean> productList;
    private ProductAdapter2 productAdapter;
    private View rootView;
    private Context context;
    // 加载页面数据
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case firstIndex:
                    // Inside handleMessage, this refers to the anonymous Handler, so the lock is
                    // on the handler object and not on the panel.
                    synchronized (this) {
                        // The old leaf buttons are removed first, so a repeated message 0 does not
                        // stack duplicate buttons.
                        depGroup.removeAllViews();
                        for (int i = 0; i < subDepList.size(); i++) {
                            final RadioButton rb = new RadioButton(context);
                            rb.setText(subDepList.get(i).getDepName());
                            RadioGroup.LayoutParams lp2 = new RadioGroup.LayoutParams(
                                    (int) context.getResources().getDimension(R.dimen.x55), (int) context.getResources()
                                    .getDimension(R.dimen.y17));
                            lp2.setMargins(10, 0, 10, 0);
                            rb.setLayoutParams(lp2);
                            rb.setLines(1);
                            rb.setGravity(Gravity.CENTER);
                            rb.setTextSize(18);
                            rb.setButtonDrawable(new BitmapDrawable((Bitmap) null));
                            rb.setBackgroundResource(R.drawable.but_select_2);
                            rb.setTextColor(context.getResources().getColorStateList(R.color.text_color_select));
                            // The index is copied to a final local so each listener keeps its own
                            // value; a click re-queries the products for subDepList element index.
                            final int index = i;
                            rb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadProducts(index);
                                    closeSlideMenu();
                                }

                            });
                            depGroup.addView(rb);
                            // setChecked does not fire the click listener. The first leaf's
                            // products come from the loadProducts(0) call in message 2, not from
                            // here.
                            if (i == 0) {
                                rb.setChecked(true);
                            }
                        }
                        break;
                    }
                case secondIndex:
                    // A new adapter is built for every result, so the grid binds to the list
                    // object just loaded rather than an older one.
                    productAdapter = new ProductAdapter2(context, productList);
                    productGrid.setAdapter(productAdapter);
                    productAdapter.notifyDataSetChanged();
                    productGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            try {
                                // The position indexes productList as it stands at tap time. A
                                // clone failure is only printed, so nothing is posted and the menu
                                // is not closed.
                                selectedProduct = (ProductBean) productList.get(position).clone();
                                EventBus.getDefault().post(selectedProduct);
                                closeSlideMenu();
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case 2:

                    synchronized (this) {
                        // Runs once loadSubDeps has stored its result. Products for leaf 0 are
                        // requested before the leaf buttons are drawn, and the two results come
                        // back as separate messages.
                        if (subDepList.size() != 0) {
                            loadProducts(0);
                            handler.sendEmptyMessage(0);
                        } else {
                            // With no leaves, an already loaded product list is emptied and
                            // redrawn through message 3. If nothing was ever loaded, productList
                            // is null and the grid is left untouched.
                            if (productList != null) {
                                productList.clear();
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }

                    break;
                case 3:
                    // Rebinds the grid to the now-empty list. The item listener set by message 1
                    // stays attached but has no positions to receive.
                    productAdapter = new ProductAdapter2(context, productList);
                    productGrid.setAdapter(productAdapter);
                    productAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            ;
        }

    };
    private ThreadPools.ThreadPoolWrapper executor;
    private SlideMenu slideMenu;

    /**
     * The constructor only stores the view and context. The init method must run before the other
     * methods, because it finds the views and assigns the executor that loadSubDeps and
     * loadProducts use.
     */
    public CategoryProductPanel(View rootView, Context context) {
        super();
        this.rootView = rootView;
        this.context = context;
        // Starts empty, so the list is not null before the first sub-category query replaces it.
        subDepList = new ArrayList<>();
    }

    public void init() {
        mainRadioGroup = (RadioGroup) rootView
                .findViewById(R.id.main_radio);
        depGroup = (RadioGroup) rootView.findViewById(R.id.ll_two);
        try {
            // Keeps rows with isdel 0 and DepLevel 1. A DbException leaves depList unassigned, and
            // the null check below covers that case.
            depList = DbHelper.getDb(context)
                    .findAll(Selector.from(TDepSetBean.class)
                            .where("isdel", "=", "0").and("DepLevel", "=", "1"));
        } catch (DbException e) {
            e.printStackTrace();
            AppHelper.showToast("品类列表获取失败!");
        }
        // null also when no category was ever saved
        if (depList == null) {
            depList = new ArrayList<>();
        }
        // Every panel shares the five-thread main pool, so sub-category and product queries may
        // run in parallel.
        executor = ThreadPools.getMainPool();
        productGrid = (GridView) rootView.findViewById(R.id.show_product);
        buildDepButtons();
    }

    public void refresh() {
        // Reads the same level-1 rows as init into a temporary list, so a failed or empty query
        // leaves the current buttons and depList in place.
        List<TDepSetBean> tempList = new ArrayList<>();
        try {
            tempList = DbHelper.getDb(context)
                    .findAll(Selector.from(TDepSetBean.class)
                            .where("isdel", "=", "0").and("DepLevel", "=", "1"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (tempList != null && tempList.size() != 0) {
            // The old top buttons are removed because buildDepButtons only appends. The leaf row
            // is then rebuilt through its loadSubDeps(0) call.
            mainRadioGroup.removeAllViews();
            depList.clear();
            depList.addAll(tempList);
            buildDepButtons();
        }
    }

    public void buildDepButtons() {
        // 显示商品品类
        if (depList.size() != 0) {
            for (int i = 0; i < depList.size(); i++) {
                final RadioButton rbMain = new RadioButton(context);

                rbMain.setLayoutParams(new RadioGroup.LayoutParams(
                        (int) context.getResources().getDimension(R.dimen.x40),
                        (int) context.getResources().getDimension(R.dimen.y20)));
                rbMain.setButtonDrawable(new BitmapDrawable((Bitmap) null));
                rbMain.setBackgroundResource(R.drawable.but_select);
                rbMain.setTextSize(18);
                rbMain.setTextColor(Color.parseColor("#888888"));
                rbMain.setLines(1);
                // This colour state list replaces the fixed grey colour set two lines above.
                rbMain.setTextColor(context.getResources().getColorStateList(R.color.text_color_select));
                rbMain.setText(depList.get(i).getDepName());
                rbMain.setGravity(Gravity.CENTER);

                final int index = i;
                rbMain.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loadSubDeps(index);
                        closeSlideMenu();
                    }
                });

                mainRadioGroup.addView(rbMain);

                // Checking the first button does not fire its click listener, which is why
                // loadSubDeps(0) is called explicitly after the loop.
                if (i == 0) {
                    rbMain.setChecked(true);
                }
            }
            loadSubDeps(0);

        }

    }

    public void loadSubDeps(final int index) {
        // Cleared at once on the calling thread, before the query runs, so stale leaf buttons
        // disappear while it is in progress.
        depGroup.removeAllViews();
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // Collects undeleted leaf rows whose SubCode contains the chosen DepCode
                    // between semicolons. For a code of 12, the pattern is %;12;%, which matches
                    // ;3;12;7; but not ;112;.
                    subDepList = DbHelper
                            .getDb(context)
                            .findAll(
                                    Selector.from(TDepSetBean.class)
                                            .where("isdel", "=", "0")
                                            .and("IsLeaf", "=", "1")
                                            .and("SubCode", "like",
                                                    "%;"
                                                            + depList.get(index)
                                                            .getDepCode() + ";%"));
                    // Adds undeleted leaf rows whose own DepCode equals the chosen code. A row
                    // matching both queries therefore appears twice in subDepList.
                    List<TDepSetBean> subs2 = DbHelper.getDb(context)
                            .findAll(Selector.from(TDepSetBean.class).where("isdel", "=", "0").and("IsLeaf", "=", "1")
                                    .and("DepCode", "=", depList.get(index).getDepCode()));
                    subDepList.addAll(subs2);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // The message is also sent after a DbException; in that case subDepList keeps the
                // last value stored before the failure.
                handler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * The field is static, so all panel instances share it; it holds the clone posted for the
     * latest tap.
     */
    private static ProductBean selectedProduct;

    private void loadProducts(final int index) {

        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // A local copy is used so the size check and the get see the same list even if
                    // loadSubDeps replaces the field meanwhile. For example, index 2 with only two
                    // leaves returns without sending a message.
                    List<TDepSetBean> subs = subDepList;
                    if (index >= subs.size()) {
                        return;
                    }
                    String depCode = subs.get(index).getDepCode();
                    // Selects undeleted products of that category ordered by ProdCode. Appending
                    // an empty string turns the code into a String whatever type getDepCode
                    // returns.
                    productList = DbHelper
                            .getDb(context)
                            .findAll(
                                    Selector.from(ProductBean.class)
                                            .where("isdel", "=", "0")
                                            .and("depcode", "=", depCode + "")
                                            .orderBy("ProdCode"));
                    // A null result sends no message, so the grid keeps its previous products.
                    if (productList == null) {
                        return;
                    }
                    handler.sendEmptyMessage(1);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Closes the slide menu only when MainActivity.menuWasOpen is false.
     */
    public void closeSlideMenu() {
        // MainActivity's static fields are read on every call, so the current menu and flag are
        // used rather than values cached in this panel.
        slideMenu = MainActivity.slidingMenu;
        boolean flag = MainActivity.menuWasOpen;
        if (!flag) {
            slideMenu.close();
        }
    }
}
