/*
 * Turns a list of annotated data objects into a flat, depth-first list of tree nodes and shows
 * only the visible ones in a ListView. The constructor reads each object's annotated fields into a
 * Node by reflection, links children to parents by matching parent id to id, and walks each root
 * depth first, expanding nodes whose level is below the default level. Clicking a row toggles a
 * non-leaf node and rebuilds the visible list from the full list. getView indents each row by its
 * level after the subclass builds it.
 */
package com.dortatra.artschool.mobile.common.widget.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 树形 ListView 的适配器：数据对象的 @TreeNodeId/@TreeNodePid/@TreeNodeLabel/@TreeNodeParam/@TreeNodeIcon/
 * @TreeNodeTreeIcon 字段组成一棵树，父 id 找不到的节点是根；点击有子节点的行展开或收起。
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    /** Every node, depth first. */
    protected final List<Node> mAllNodes;
    /** The nodes now shown. */
    protected List<Node> mNodes;

    /**
     * @param defaultExpandLevel nodes above this level start expanded (0: only the roots show)
     * @throws IllegalAccessException when an annotated field cannot be read
     */
    public TreeListViewAdapter(ListView tree, Context context, List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // The full list has to be built before the visible list can be filtered from it.
        mAllNodes = toSortedNodes(datas, defaultExpandLevel);
        mNodes = visibleNodes(mAllNodes);
        // Replaces any item click listener already set on the tree, and uses the clicked position
        // as an index into mNodes.
        tree.setOnItemClickListener((parent, view, position, id) -> expandOrCollapse(position));
    }

    /**
     * A click on a leaf changes nothing. Otherwise the flag flips and the visible list is filtered
     * again from the depth-first full list, so row order stays parent before children.
     */
    public void expandOrCollapse(int position) {
        Node node = mNodes.get(position);
        if (!node.isLeaf()) {
            node.setExpand(!node.isExpand());
            mNodes = visibleNodes(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so a node's id changes whenever a node above it is expanded
        // or collapsed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        View view = getConvertView(node, position, convertView, parent);
        // Indents 24 dp per level, converted to pixels. For example, at density 2.0 a step is 48
        // px, so a level 2 node gets 96 px of left padding, replacing any left padding the layout
        // set.
        int indent = (int) (24 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(node.getLevel() * indent, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    /**
     * Pairing compares every node with every other, so its cost grows with the square of the
     * count. Node m becomes a child of n when m's parent id equals n's id, and a null parent id
     * never matches. Children keep input order. For example, A(id 1), B(2, pid 1), C(3, pid 1) and
     * D(4, pid 2) come out as A, B, D, C. If two nodes share an id, a matching child is added to
     * both and its parent is the later one.
     */
    static <T> List<Node> toSortedNodes(List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        for (T t : datas) {
            nodes.add(toNode(t));
        }
        for (Node n : nodes) {
            for (Node m : nodes) {
                if (m != n && m.getpId() != null && m.getpId().equals(n.getId())) {
                    n.getChildren().add(m);
                    m.setParent(n);
                }
            }
        }
        List<Node> sorted = new ArrayList<>();
        for (Node n : nodes) {
            if (n.isRoot()) {
                addDepthFirst(sorted, n, defaultExpandLevel);
            }
        }
        return sorted;
    }

    /**
     * Preorder walk that only ever sets expand to true. For example, with defaultExpandLevel 1 the
     * level 0 roots are expanded, and deeper nodes keep Node's own default.
     */
    private static void addDepthFirst(List<Node> out, Node node, int defaultExpandLevel) {
        out.add(node);
        if (node.getLevel() < defaultExpandLevel) {
            node.setExpand(true);
        }
        for (Node child : node.getChildren()) {
            addDepthFirst(out, child, defaultExpandLevel);
        }
    }

    /**
     * Filtering keeps the depth-first order of the full list.
     */
    private static List<Node> visibleNodes(List<Node> all) {
        List<Node> shown = new ArrayList<>();
        for (Node n : all) {
            if (n.isVisible()) {
                shown.add(n);
            }
        }
        return shown;
    }

    /**
     * Reads only fields declared on the object's own class, not on its superclasses. Fields
     * missing an annotation leave null or 0, and 0 for an icon means none. A field carrying
     * several annotations counts only for the first one in this chain. If several fields carry the
     * same annotation, the last one read wins, and getDeclaredFields gives no fixed order.
     */
    private static Node toNode(Object t) throws IllegalAccessException {
        Object id = null, pId = null, param = null;
        String label = null;
        int icon = 0, treeIcon = 0;
        for (Field f : t.getClass().getDeclaredFields()) {
            if (f.getAnnotation(TreeNodeId.class) != null) {
                f.setAccessible(true);
                id = f.get(t);
            } else if (f.getAnnotation(TreeNodePid.class) != null) {
                f.setAccessible(true);
                pId = f.get(t);
            } else if (f.getAnnotation(TreeNodeLabel.class) != null) {
                f.setAccessible(true);
                Object v = f.get(t);
                label = v == null ? null : v.toString();
            } else if (f.getAnnotation(TreeNodeParam.class) != null) {
                f.setAccessible(true);
                param = f.get(t);
            } else if (f.getAnnotation(TreeNodeIcon.class) != null) {
                f.setAccessible(true);
                // getInt throws IllegalArgumentException when the field's type cannot widen to
                // int.
                icon = f.getInt(t);
            } else if (f.getAnnotation(TreeNodeTreeIcon.class) != null) {
                f.setAccessible(true);
                treeIcon = f.getInt(t);
            }
        }
        return new Node(id, pId, label, param, icon, treeIcon);
    }
}
