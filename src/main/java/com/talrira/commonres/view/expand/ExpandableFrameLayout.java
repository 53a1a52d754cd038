package com.talrira.commonres.view.expand;

/**
 * 可展开布局的回调约定（ExpandableConstraitLayout 按它报告展开进度）。
 */
public final class ExpandableFrameLayout {

    /** expansionFraction 为 0（收起）到 1（展开）；state 为 ExpandableConstraitLayout 的展开状态 */
    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    /**
     * Only holds the listener interface and is never instantiated.
     */
    private ExpandableFrameLayout() {
    }
}
