/*
 * Feeds a list of SubCategory items to a V2FlowLayout, inflating one TextView tag per item and
 * labeling it with the item's name. Callers replace the backing list through setDatas, which
 * refreshes the layout, and use getDataOfPos to find the item behind a position.
 */
package com.talrira.mxbaking.stream.product.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrira.commonres.view.tag.V2FlowLayout;
import com.talrira.commonres.view.tag.V2TagAdapter;
import com.talrira.commonservice.entity.SubCategory;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ProductTagsFlowAdapter extends V2TagAdapter<SubCategory> {

    public static String TAG = ProductTagsFlowAdapter.class.getSimpleName();

    public ProductTagsFlowAdapter(List<SubCategory> categoryList) {
        super(categoryList);
    }

    /**
     * Returns null instead of throwing when the position is negative or past the end, or when the
     * list is absent, so callers must null-check the result.
     */
    public SubCategory getDataOfPos(int position) {
        if (position >= 0 && mTagDatas != null && position < mTagDatas.size()) {
            return mTagDatas.get(position);
        }
        return null;
    }

    public void setDatas(List<SubCategory> categoryList){
        setDatas(categoryList,false);
    }
    public void setDatas(List<SubCategory> datas, boolean dataChanged){
        // If the caller passes back the adapter's own list, clearing it first would empty it, so
        // that case only refreshes when dataChanged is true.
        if(datas != this.mTagDatas){
            this.mTagDatas.clear();
            if (datas != null) {
                this.mTagDatas.addAll(datas);
            }
            notifyDataChanged();
        }else if(dataChanged){
            notifyDataChanged();
        }
    }
    @Override
    public View getView(V2FlowLayout parent, int position, SubCategory category) {
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(com.talrira.mxbaking.R.layout.item_product_tag, parent, false);
        if(category!=null && StringUtils.isNotEmpty(category.getName())){
            tv.setText(category.getName());
        }

        return tv;
    }
}
