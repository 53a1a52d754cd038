/*
 * MultiType binder for WorksCommitedPeopleListInfo items, inflating one fixed layout per row. The
 * holder keeps no view references and the bind step is empty, so no item data is shown and every
 * row looks the same.
 */
package com.talrira.mxbaking.mvp.ui.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.talrira.mxbaking.R;

public class WorksCommitedPeopleListInfoViewBinder extends ItemViewBinder<WorksCommitedPeopleListInfo,WorksCommitedPeopleListInfoViewBinder.ViewHolder> {
    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View view) {
            super(view);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the returned view to itself.
        View view = inflater.inflate(R.layout.item_works_commited_people, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Left empty, so the item's contents never change the row's views.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull WorksCommitedPeopleListInfo item) {

    }
}
