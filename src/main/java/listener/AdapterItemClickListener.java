package listener;

/**
 * 列表条目点击: 点击的 view id 或类型, 位置, 条目数据
 */
public interface AdapterItemClickListener {
    /**
     * viewId carries either the clicked view's id or a type; receivers cast data.
     */
    void onAdapterItemClick(int viewId, int position, Object data);
}
