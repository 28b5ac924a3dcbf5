/*
 * Wraps ConstraintSet edits on one layout. begin() snapshots the layout's current constraints into
 * a fresh set, each chained call edits only that set, and commit() applies it, so nothing changes
 * on screen until commit(). begin() must come first: without it set is null and any edit throws
 * NullPointerException.
 */
package com.quavizo.utils;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;

/**
 * Chained edits of one ConstraintLayout: begin() copies the current constraints, the calls change
 * the copy, and commit() applies it back to the layout.
 */
public class ConstraintLayoutHelper {
    private ConstraintLayout layout;
    private ConstraintSet set;

    public ConstraintLayoutHelper(ConstraintLayout layout) {
        this.layout = layout;
    }

    /**
     * Calling begin() again drops any uncommitted edits, because a new set replaces the old one.
     */
    public ConstraintLayoutHelper begin() {
        set = new ConstraintSet();
        set.clone(layout);
        return this;
    }

    /** The layout's own id means the parent. */
    private int target(int targetId) {
        // Example: leftToLeftOf(R.id.a, layout.getId()) connects a's left edge to the parent's
        // left edge, while any other id connects to that sibling.
        return targetId == layout.getId() ? ConstraintSet.PARENT_ID : targetId;
    }

    public ConstraintLayoutHelper leftToLeftOf(int viewId, int targetId) {
        set.connect(viewId, ConstraintSet.LEFT, target(targetId), ConstraintSet.LEFT);
        return this;
    }

    public ConstraintLayoutHelper rightToRightOf(int viewId, int targetId) {
        set.connect(viewId, ConstraintSet.RIGHT, target(targetId), ConstraintSet.RIGHT);
        return this;
    }

    public ConstraintLayoutHelper topToTopOf(int viewId, int targetId) {
        set.connect(viewId, ConstraintSet.TOP, target(targetId), ConstraintSet.TOP);
        return this;
    }

    public ConstraintLayoutHelper bottomToBottomOf(int viewId, int targetId) {
        set.connect(viewId, ConstraintSet.BOTTOM, target(targetId), ConstraintSet.BOTTOM);
        return this;
    }

    /**
     * The bias only takes effect when the view is constrained at both top and bottom.
     */
    public ConstraintLayoutHelper verticalBias(int viewId, float bias) {
        set.setVerticalBias(viewId, bias);
        return this;
    }

    public ConstraintLayoutHelper setWidth(int viewId, int width) {
        set.constrainWidth(viewId, width);
        return this;
    }

    public ConstraintLayoutHelper setHeight(int viewId, int height) {
        set.constrainHeight(viewId, height);
        return this;
    }

    public void commit() {
        set.applyTo(layout);
    }
}
