/*
 * Base list adapter that shows a tree as an indented, collapsible list in a ListView. The
 * constructor turns the caller's annotated data into flattened nodes through TreeUtils. It keeps
 * every node in nodes and the ones currently shown in visibleNodes, and it hooks the ListView's
 * item clicks. A click toggles the node and then informs the optional listener. Subclasses supply
 * each row's view through getNodeView.
 */
package com.valteto.view.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

public abstract class TreeAdapter<T> extends BaseAdapter{
    protected List<TreeNode> nodes;
    /**
     * Roots plus nodes whose parent is expanded, in pre-order; every adapter position indexes into
     * this list.
     */
    protected List<TreeNode> visibleNodes ;
    protected Context context;
    protected LayoutInflater inflater;
    private OnTreeNodeClickListener listener;
    
    
    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
        this.listener = listener;
    }
    
    public interface OnTreeNodeClickListener {
        void onNodeClick(TreeNode node,int position);
    }

	public TreeAdapter(ListView mTree, Context context,List<T> data,int defaultExpandLevel) throws IllegalAccessException {
		this.context = context;
		nodes = TreeUtils.flattenTree(data, defaultExpandLevel);
		visibleNodes = TreeUtils.getVisibleNodes(nodes);
		inflater = LayoutInflater.from(context);
		mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			    
				// Toggling only adds or removes rows after the clicked one, so the listener below
				// still gets the clicked node at this position.
				toggleNode(position);	
				
		            if (listener != null) {
		            	listener.onNodeClick(visibleNodes.get(position),position);
		            }
			}
		});
	}
	
    public void toggleNode(int position) {
        TreeNode node = visibleNodes.get(position);
        if (node == null || node.isLeaf())
            return;
        
        node.setExpanded(!node.isExpanded());
        // Rebuilt from all nodes, so the descendants of a collapsed node disappear and the
        // children of an expanded node appear.
        visibleNodes = TreeUtils.getVisibleNodes(nodes);
        this.notifyDataSetChanged();


    }	
	
	
	@Override
	public int getCount() {
		return visibleNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleNodes.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        TreeNode node = visibleNodes.get(position);
        View view = getNodeView(node,position, convertView, parent);
        // Indents 30 px per level: depth 2 gets 60 px of left padding, replacing any left padding
        // the row view had.
        view.setPadding(30 * (node.getDepth()), 3, 3, 3);
        return view;
	}
	
	
	public abstract View getNodeView(TreeNode node,int pos,View mView,ViewGroup praent);
	
	@Override
	public long getItemId(int position) {
		return position;
	}

}
