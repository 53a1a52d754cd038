/*
 * Holds one function entry for FunctionFloatAdapter: a type code that the adapter's update methods
 * match on, icon and string resource ids, and a selected flag. The flag starts false and is
 * changed in place.
 */
package com.talrira.mxbaking.mvp.ui.binder;

public class FunctionFloatBean {
    private int iconRes;
    private int stringRes;
    private int type;
    private boolean selected;

    /**
     * The arguments come in the order type, icon, string, which differs from the field order;
     * swapping the two ids passes unnoticed because both are ints.
     */
    public FunctionFloatBean(int type,int iconRes, int stringRes){
        this.type = type;
        this.iconRes = iconRes;
        this.stringRes = stringRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getStringRes() {
        return stringRes;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStringRes(int stringRes) {
        this.stringRes = stringRes;
    }

    public void setType(int type) {
        this.type = type;
    }
}
