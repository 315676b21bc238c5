/*
 * One node of a tree built from id and parent-id pairs. TreeUtils fills in the children and parent
 * links, and depth, root and leaf status are worked out from those links rather than stored. The
 * expanded flag decides which nodes are visible. The icon is a resource id set from outside.
 */
package com.valteto.view.tree;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {

    private int id;
    private int parentId = 0;
    private String name;
    private boolean expanded = false;
    private List<TreeNode> children = new ArrayList<TreeNode>();
    private TreeNode parent;
    private int icon;

    public void setIcon(int icon) {
		this.icon = icon;
	}


    public TreeNode() {

    }

    public TreeNode(int id, int parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Collapsing cascades to all descendants, so reopening a node shows its direct children
     * collapsed; expanding changes this node only.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (!expanded) {
        	Log.e("TAG", name+" , "+"shousuo ");
            for (TreeNode node : children) {
                node.setExpanded(expanded);
            }
        }
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;

    }

    public boolean isRoot() {
        return parent == null;
    }

    /**
     * Roots report false here, which is why getVisibleNodes checks isRoot separately.
     */
    public boolean isParentExpanded() {
        if (parent == null)
            return false;

        return parent.isExpanded();
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    /**
     * Counts parent links up to the root: a root is 0, its child 1, a grandchild 2.
     */
    public int getDepth() {
        if (parent == null)
            return 0;
        else
            return parent.getDepth() + 1;
    }


	@Override
	public String toString() {
		return "Node [name=" + name + ", isExpand=" + expanded
				+ ", children=" + children.size() + ", parent="
						+ (parent == null ? "" : parent.name)+", icon=" + icon + "]";
	}



}
