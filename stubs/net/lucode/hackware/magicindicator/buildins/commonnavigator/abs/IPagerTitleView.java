// Stands in for MagicIndicator (hackware1993 MagicIndicator) IPagerTitleView: one tab title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent goes from 0 (selected) to 1 (left). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent goes from 0 (not selected) to 1 (selected). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
