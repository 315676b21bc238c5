/*
 * Checks TreeAdapter with a small list of categories. The adapter finds each node's id, parent id
 * and name through the annotated fields, links children to parents regardless of input order, and
 * shows only the roots at first. A click on a root must call the listener, insert its children
 * right below it, and indent the child rows.
 */
package com.valteto.view.tree;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TreeAdapterTest {
    /**
     * Parent 0 matches the root id passed as the adapter's last argument.
     */
    static class Category {
        @NodeId
        int id;
        @ParentId
        int parent;
        @NodeName
        String name;

        Category(int id, int parent, String name) {
            this.id = id;
            this.parent = parent;
            this.name = name;
        }
    }

    @Test
    public void buildsTreeAndExpandsOnClick() throws Exception {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        // The child comes before its parent: links form whatever the order.
        TreeAdapter<Category> adapter = new TreeAdapter<Category>(list, RuntimeEnvironment.getApplication(),
                Arrays.asList(new Category(11, 1, "11-Fruit"), new Category(1, 0, "1-Food"),
                        new Category(12, 1, "12-Meat"), new Category(2, 0, "2-Drink")), 0) {
            @Override
            public View getNodeView(TreeNode node, int pos, View mView, ViewGroup praent) {
                // context is a field inherited from TreeAdapter; this view sets no padding, so any
                // indent comes from the adapter.
                TextView view = new TextView(context);
                view.setText(node.getName());
                return view;
            }
        };
        list.setAdapter(adapter);
        final TreeNode[] clicked = new TreeNode[1];
        adapter.setOnTreeNodeClickListener(new TreeAdapter.OnTreeNodeClickListener() {
            @Override
            public void onNodeClick(TreeNode node, int position) {
                clicked[0] = node;
            }
        });
        // Only the two roots with parent 0 are shown before any click.
        assertEquals(2, adapter.getCount());

        list.performItemClick(null, 0, 0);

        assertEquals("1-Food", clicked[0].getName());
        // The two children of 1 appear at positions 1 and 2 in input order, so the count goes from
        // 2 to 4.
        assertEquals(4, adapter.getCount());
        assertEquals("11-Fruit", ((TreeNode) adapter.getItem(1)).getName());
        assertEquals("12-Meat", ((TreeNode) adapter.getItem(2)).getName());
        // The child row at position 1 gets a left padding of 30.
        assertEquals(30, adapter.getView(1, null, list).getPaddingLeft());
    }
}
