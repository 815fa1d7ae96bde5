/*
 * A tree node with fixed data from its constructor and two mutable links. The parent is set only
 * from within the package, and children is a live list that callers add to. Level, visibility and
 * collapse are all computed by walking these links, so parent and children must agree for the
 * results to hold. Each node stores its own expansion flag; visibility is derived from the chain
 * of ancestors.
 */
package com.dortatra.artschool.mobile.common.widget.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的一个节点：由数据对象上的 @TreeNode* 字段得到 id、父 id、文字、参数和图标。
 */
public class Node {

    private final Object id;
    private final Object pId;
    private final String name;
    private final Object param;
    private final int icon;
    private final int treeIcon;
    private boolean expand;
    private Node parent;
    private final List<Node> children = new ArrayList<>();

    public Node(Object id, Object pId, String name, Object param, int icon, int treeIcon) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.param = param;
        this.icon = icon;
        this.treeIcon = treeIcon;
    }

    public Object getId() {
        return id;
    }

    public Object getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public Object getParam() {
        return param;
    }

    public int getIcon() {
        return icon;
    }

    public int getTreeIcon() {
        return treeIcon;
    }

    public Node getParent() {
        return parent;
    }

    void setParent(Node parent) {
        this.parent = parent;
    }

    /**
     * Returns the internal list itself. Adding a child to it does not set that child's parent, so
     * both links must be set separately.
     */
    public List<Node> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** 0 for a root, one more for each level below. */
    public int getLevel() {
        // Counts levels by recursing up the parent chain; for example, a grandchild of a root
        // returns 2. Parent links must not form a cycle.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return expand;
    }

    /** Collapsing a node collapses everything below it too. */
    public void setExpand(boolean expand) {
        // Expanding changes only this node, so children keep their own flags. Collapsing recurses
        // down the whole subtree, so a later re-expand shows just one level.
        this.expand = expand;
        if (!expand) {
            for (Node child : children) {
                child.setExpand(false);
            }
        }
    }

    /** Shown when it is a root or its parent is shown and expanded. */
    public boolean isVisible() {
        // A node is visible only if every ancestor is expanded. A node under an expanded parent is
        // still hidden when that parent's own parent is collapsed.
        return parent == null || (parent.isExpand() && parent.isVisible());
    }
}
