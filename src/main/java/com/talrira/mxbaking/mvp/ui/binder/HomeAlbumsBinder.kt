/*
 * Binds a row that holds a horizontally scrolling list of album cards. Each ViewHolder owns its
 * own list and MultiTypeAdapter, which are wired together once in init. bindView then swaps the
 * list contents for the card's albums and redraws the list.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.view.recycler.HorizontalRecyclerview
import com.talrira.commonservice.entity.Column
import com.talrira.mxbaking.R

class HomeAlbumsBinder : ItemViewBinder<HomeAlbumsCard, HomeAlbumsBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * mAdapter reads this backing list directly. Only Column entries are registered, so
         * nothing else may be added to it.
         */
        private val mCardList = mutableListOf<Any>()
        private val mAdapter = MultiTypeAdapter(mCardList)

        init {
            itemView.findViewById<HorizontalRecyclerview>(R.id.recycler_view).apply {
                adapter = mAdapter
            }
            mAdapter.register(Column::class.java, AlbumCardBinder())
        }

        fun bindView(card: HomeAlbumsCard) {
            mCardList.run {
                clear()
                addAll(card.albums)
            }
            mAdapter.notifyDataSetChanged()
            itemView.findViewById<HorizontalRecyclerview>(R.id.recycler_view).run {
                // Resetting the scroll offset stops a recycled row from keeping the previous
                // card's scroll position.
                scrollToPosition(0)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: HomeAlbumsCard) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.layout_home_albums_item_info, parent, false))
}
