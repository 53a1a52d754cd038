/*
 * Binds SearchResultEmptyInfo items in a MultiType list to a fixed no-results layout; no field of
 * the item is read.
 */
package com.talrira.mxbaking.mvp.ui.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.talrira.mxbaking.R;

public class SearchResultEmptyInfoViewBinder extends ItemViewBinder<SearchResultEmptyInfo, SearchResultEmptyInfoViewBinder.ViewHolder> {

    @Override
    public SearchResultEmptyInfoViewBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.empty_view_search_no_content, parent, false);
        return new SearchResultEmptyInfoViewBinder.ViewHolder(view);
    }

    /**
     * Nothing is bound, because the inflated layout is static and identical for every empty-result
     * item.
     */
    @Override
    public void onBindViewHolder(SearchResultEmptyInfoViewBinder.ViewHolder holder, SearchResultEmptyInfo searchResultEmptyInfo) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
