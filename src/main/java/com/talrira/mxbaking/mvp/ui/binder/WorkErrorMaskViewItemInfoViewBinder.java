/*
 * MultiType binder for WorkErrorMaskViewItemInfo items, using a fixed layout. The bind step is
 * empty and the holder keeps no view references, so no item data reaches the screen and every item
 * looks the same.
 */
package com.talrira.mxbaking.mvp.ui.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.talrira.mxbaking.R;

public class WorkErrorMaskViewItemInfoViewBinder extends ItemViewBinder<WorkErrorMaskViewItemInfo,WorkErrorMaskViewItemInfoViewBinder.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View view = inflater.inflate(R.layout.item_chapter_work_error_cover, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Nothing is bound; the inflated layout is shown as it is.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull WorkErrorMaskViewItemInfo item) {
    }
}
