/*
 * Searches products by AidCode as the user types and shows the matches in a grid; tapping a match
 * posts that product as a sticky EventBus event. Each text change of two or more characters queues
 * a database LIKE query on a pool thread. That thread hands the query string and its results to a
 * Handler, which keeps them only if the query still equals latestQuery, so an older, slower search
 * cannot overwrite newer results. Shorter text clears the grid at once.
 */
package com.telnono.smartpos.hsjapos.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telnono.smartpos.hsjapos.R;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.adapter.AidCodeAdapter;
import com.telnono.smartpos.hsjapos.base.BaseFragment;
import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.concurrent.ThreadPools;
import com.telnono.smartpos.hsjapos.util.DbHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AidCodeFragment extends BaseFragment {
    @Bind(R.id.aidcode_et)
    EditText aidcodeEt;
    @Bind(R.id.aidCode_but)
    Button aidCodeBut;
    @Bind(R.id.aidcode_gv)
    GridView aidcodeGv;
    private AidCodeAdapter adapter;
    private List<ProductBean> productList;
    private  ThreadPools.ThreadPoolWrapper executor;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_aidcode,null);
        // Binding has to come before initView, which dereferences aidcodeGv and aidcodeEt.
        ButterKnife.bind(this,v);
        initView(v);
        return v;
    }

    @Override
    protected void initView(View v) {
        // The adapter holds this same list instance, so the grid is updated by clearing or
        // refilling productList and calling notifyDataSetChanged; assigning a new list to the
        // field would leave the adapter on the old one.
        productList = new ArrayList<>();
        adapter = new AidCodeAdapter(getActivity(),productList);
        aidcodeGv.setAdapter(adapter);
        aidcodeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Index i matches productList because the adapter is built on that list.
                    // postSticky also keeps the product for subscribers that register later.
                    EventBus.getDefault().postSticky(productList.get(i));
            }
        });
        executor = ThreadPools.getMainPool();
        aidcodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                final String text = editable.toString();
                // This is recorded before the length check, so shortening the text also makes any
                // pending result stale; the handler then drops it.
                latestQuery = text;
                // Text shorter than two characters, for example "a", empties the grid without
                // querying, while "ab" starts a search.
                if(editable.toString().length() == 0 || editable.toString().length() < 2){
                    productList.clear();
                    adapter.notifyDataSetChanged();
                    return;
                }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The query uses the text captured for this change, not whatever the field
                    // holds when the task runs.
                    searchByAidCode(text);
                }
            });

            }
        });
    }

    /**
     * Set on every text change and compared by the handler against the query of each incoming
     * result.
     */
    private String latestQuery;

    /**
     * Message 1 carries search results; it refills productList and refreshes the grid on the main
     * thread.
     */
    private Handler handler = new Handler(){
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                synchronized (this){
                    Pair<String, List<ProductBean>> result = (Pair<String, List<ProductBean>>) msg.obj;
                    // Example: searches for "ab" and "abc" are both queued; if the "ab" result
                    // arrives after latestQuery became "abc", it is dropped here.
                    if(!result.first.equals(latestQuery)){
                        return;
                    }
                    productList.clear();
                    productList.addAll(result.second);
                    adapter.notifyDataSetChanged();
                }

            }
        }
    };

    /**
     * Synchronized on the fragment so that overlapping searches run one at a time.
     */
    private synchronized void searchByAidCode(String md) {
        try {
            // The input goes into the pattern as typed, so "ab" becomes "%ab%" and matches any
            // AidCode containing ab; % or _ in the input act as LIKE wildcards.
            List<ProductBean> products = DbHelper.getDb(getActivity()).findAll(Selector.from(ProductBean.class).where("AidCode","like","%"+md+"%"));
            // The list is refilled and the adapter notified through the handler, not here, because
            // this method runs on a pool thread.
            handler.sendMessage(handler.obtainMessage(1, Pair.create(md, products)));
        } catch (DbException e) {
            // On a database error no message is sent, so the grid keeps its previous contents.
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.aidCode_but)
    public void onClick(View view) {
        if(view.getId() == R.id.aidCode_but){
            MainActivity.getCollectMoneyFragment().toggleAidCode();
        }

    }

    @Override
    public void onPause() {
        // Clearing the text runs afterTextChanged with empty text, which empties the grid and
        // updates latestQuery so that results still in flight are discarded.
        aidcodeEt.setText("");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
