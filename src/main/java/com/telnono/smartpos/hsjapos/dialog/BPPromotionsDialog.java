/*
 * Shows promotion rows in a list and, when one is tapped, loads each product of that row's group
 * from the database. It fills each product's list and total and adds them all to the collect-money
 * cart. One eagerly created object serves every call: show rebinds bpListview to the newly
 * inflated dialog and installs the adapter and click listener. A detach listener unbinds it again.
 */
package com.telnono.smartpos.hsjapos.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.adapter.ProductAdapter;
import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.bean.TDscPresentBean;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.DecimalUtil;
import com.telnono.smartpos.hsjapos.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class BPPromotionsDialog {
    @Bind(R.id.bp_listview)
    ListView bpListview;
    /**
     * Assigned when the class loads and never cleared here, so getInstance always returns this
     * object.
     */
    private static BPPromotionsDialog instance = new BPPromotionsDialog();
    /**
     * The products of the chosen group; emptied at each choice.
     */
    private List<ProductBean> selectedProducts;
    private BPPromotionsDialog() {
    }

    public synchronized static BPPromotionsDialog getInstance() {
        if(instance == null) {
            instance = new BPPromotionsDialog();

        }
        return instance;
    }
    public void show(final Context context, final List<TDscPresentBean> products, final ProductAdapter adapter) {
        if (selectedProducts == null) {
            selectedProducts = new ArrayList<>();
        }
        View dialogView = DialogHelper.showDialog(context, R.layout.bppromotion_dialog);
        // Binding must come before setAdapter below, which uses bpListview.
        ButterKnife.bind(this, dialogView);
        dialogView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                // A later show may already have bound the shared object to a newer dialog's list;
                // unbinding only when the detached view holds the bound list keeps that newer
                // binding.
                if (v.findViewById(R.id.bp_listview) == bpListview) {
                    ButterKnife.unbind(BPPromotionsDialog.this);
                }
            }
        });
        bpListview.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return products.size();
            }

            @Override
            public Object getItem(int position) {
                // getItem and getItemId return null and 0; the click handler indexes products by
                // position and does not use them.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ProductViewHolder viewHolder;
                // Recycled rows reuse the holder stored in the tag, so the three lookups happen
                // once per inflated row.
                if (convertView == null) {
                    viewHolder = new ProductViewHolder();
                    convertView = View.inflate(context, R.layout.bppromotion_dialog_item, null);
                    viewHolder.codeView = (TextView) convertView.findViewById(R.id.procode);
                    viewHolder.nameView = (TextView) convertView.findViewById(R.id.proname);
                    viewHolder.numView = (TextView) convertView.findViewById(R.id.pronum);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ProductViewHolder) convertView.getTag();
                }
                viewHolder.codeView.setText(products.get(position).getProdCode());
                viewHolder.nameView.setText(products.get(position).getProdName());
                // Adding an empty string turns the int count into text; setText with a bare int
                // would be read as a string resource id.
                viewHolder.numView.setText(products.get(position).getCountN() + "");
                return convertView;
            }
            class ProductViewHolder {
                TextView codeView;
                TextView nameView;
                TextView numView;
            }
        });
        bpListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Group and count both come from the tapped row, so every product in the group
                // gets the tapped row's count.
                String groupNo = products.get(position).getGroupNo();
                int conuntN = products.get(position).getCountN();
                // Cleared first so a tap adds only this group, not products from an earlier tap.
                selectedProducts.clear();

                // add every product of the clicked group
                for (int i = 0; i < products.size(); i++) {
                    if (groupNo.equals(products.get(i).getGroupNo())) {
                        try {
                            ProductBean productBean = DbHelper.getDb(context).findFirst(
                                    Selector.from(ProductBean.class).where("ProdCode", "=", products.get(i).getProdCode()));
                            if (productBean == null) {
                                // A row whose ProdCode has no ProductBean is skipped and not
                                // added.
                                continue;
                            }

                            selectedProducts.add(productBean);

                            // Appends the values 0 to countN-1 to the product's list; with countN
                            // 3 it adds 0, 1 and 2.
                            for (int noneSense = 0; noneSense < conuntN; noneSense++) {
                                productBean.getList().add(noneSense);
                            }
                            // Total is the list size times the gift's price in the promotion row.
                            double result = DecimalUtil.multiplyToTwoDecimals(productBean.getList().size(), products.get(i).getStdPrice());
                            productBean.setItemTotal(result);
                        } catch (DbException e) {
                            // A database error is only logged; that product is left out and the
                            // loop goes on.
                            e.printStackTrace();
                        }
                    }
                }
                // The whole list goes to the cart at once, then the caller's adapter is told to
                // redraw and the dialog closes.
                MainActivity.getCollectMoneyFragment().addAllToCart(selectedProducts);
                adapter.notifyDataSetChanged();
                DialogHelper.dismissDialog();
            }
        });
    }
}
