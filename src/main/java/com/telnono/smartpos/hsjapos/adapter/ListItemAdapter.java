package com.telnono.smartpos.hsjapos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telnono.smartpos.hsjapos.R;
import com.valteto.view.tree.TreeAdapter;
import com.valteto.view.tree.TreeNode;

import java.util.List;

/**
 * The category tree of the goods request dialogs: one row per visible node with its name.
 * TreeAdapter indents each row by the node's depth.
 */
public class ListItemAdapter<T> extends TreeAdapter<T> {

    public ListItemAdapter(ListView mTree, Context context, List<T> data, int defaultExpandLevel)
            throws IllegalAccessException {
        super(mTree, context, data, defaultExpandLevel);
    }

    @Override
    public View getNodeView(TreeNode node, int pos, View mView, ViewGroup praent) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.item_tree_node, praent, false);
        }
        TextView name = (TextView) mView.findViewById(R.id.tree_node_name);
        name.setText(node.getName());
        return mView;
    }
}
