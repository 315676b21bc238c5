/*
 * Turns annotated objects of any type into linked TreeNodes and flattens them for display.
 * buildNodes reads each object's id, parent id and name fields by reflection and links parents
 * with children. flattenTree then walks each root depth-first into one pre-order list and expands
 * the first levels. getVisibleNodes filters that list down to what a collapsed tree shows and
 * refreshes icons along the way.
 */
package com.valteto.view.tree;

import com.telnono.smartpos.hsjapos.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TreeUtils {


    public static List<TreeNode> getVisibleNodes(List<TreeNode> nodes) {
        List<TreeNode> result = new ArrayList<TreeNode>();

        for (TreeNode node : nodes) {
            // The input order is kept, so in the flattened pre-order list each child stays after
            // its parent.
            if (node.isRoot() || node.isParentExpanded()) {
            	// 跟新项目前面的小图标
            	updateIcon(node);
                result.add(node);

            }
        }
        return result;
    }
    
    
    //递归获取所有的树节点
    public static void collectNodes(List<TreeNode> nodes, TreeNode node, int defaultExpandLevel,int level) {

        // Pre-order: a node is added before its children, as visibility filtering needs. Roots
        // enter at level 1, so defaultExpandLevel 0 expands nothing, 1 expands only roots, and 2
        // expands roots and their children.
        nodes.add(node);

        //默认展开层级以内的节点展开
        if (defaultExpandLevel >= level) {
            node.setExpanded(true);
        }

        if (node.isLeaf())
            return;
        for (int i = 0; i < node.getChildren().size(); i++) {
            collectNodes(nodes, node.getChildren().get(i), defaultExpandLevel,level + 1);
        }

    }
    
    //获取树的所有根节点

    public static List<TreeNode> getRootNodes(List<TreeNode> nodes) {
        List<TreeNode> result = new ArrayList<TreeNode>();
        for (TreeNode node : nodes) {
            if (node.isRoot())
                result.add(node);
        }
        return result;
    }
    //转换成树节点

    public static <T> List<TreeNode> buildNodes(List<T> data) throws IllegalAccessException {

        List<TreeNode> nodes = new ArrayList<TreeNode>();
        TreeNode mNode = null;
        for (T t : data) {
            // -1 marks a field not found, so an object without an annotated field keeps -1 or a
            // null name.
            int id = -1;
            int pId = -1;
            String name = null;

            Class<?> clazz = t.getClass();
            Field[] declaredFields = clazz.getDeclaredFields();
            for (Field field : declaredFields) {
                if (field.getAnnotation(NodeId.class) != null) {
                    field.setAccessible(true);
                    id = field.getInt(t);
                }
                if (field.getAnnotation(ParentId.class) != null) {
                    field.setAccessible(true);
                    pId = field.getInt(t);
                }
                if (field.getAnnotation(NodeName.class) != null) {
                    field.setAccessible(true);
                    name = (String) field.get(t);
                }
                if (id != -1 && pId != -1 && name != null) {
                    break;
                }

            }
            mNode = new TreeNode(id, pId, name);
            nodes.add(mNode);
        }
        
        /*
         * 设置节点的父子关系
         */
        for (int i = 0; i < nodes.size(); i++) {
            // Each unordered pair is checked once in either direction, so parents and children may
            // come in any order in data; a child listed before its parent is linked by the else
            // branch.
            TreeNode n = nodes.get(i);
            for (int j = i + 1; j < nodes.size(); j++) {
                TreeNode m = nodes.get(j);
                if (m.getParentId() == n.getId()) {
                    n.getChildren().add(m);
                    m.setParent(n);
                } else if (m.getId() == n.getParentId()) {
                    m.getChildren().add(n);
                    n.setParent(m);
                }
            }
        }
        
        // Every node is still collapsed here, so each parent gets the collapsed icon at first.
        for(TreeNode n: nodes) {
        	updateIcon(n);
        }
        
        return nodes;
    }

    
    //将数据转换成树节点并按层级展开
    public static <T> List<TreeNode> flattenTree(List<T> data, int defaultExpandLevel) throws IllegalAccessException {
        List<TreeNode> result = new ArrayList<TreeNode>();
        List<TreeNode> nodes = buildNodes(data);
        // Roots are the nodes never given a parent, including any whose parent id matches no id in
        // data.
        List<TreeNode> rootNodes = getRootNodes(nodes);
        for (TreeNode node : rootNodes) {
            collectNodes(result, node, defaultExpandLevel,1);
        }
        return result;
    }

    /**
     * Three states by children and expansion: expanded parent, collapsed parent, or leaf marked
     * with -1.
     */
    public static void updateIcon(TreeNode node){
        if (node.getChildren().size() > 0 && node.isExpanded()) {
        	node.setIcon(R.attr.actionBarPopupTheme);
        } else if (node.getChildren().size() > 0 && !node.isExpanded()) {
        	node.setIcon(R.attr.actionBarItemBackground);
        } else {
        	node.setIcon(-1);
		}
    }

}
