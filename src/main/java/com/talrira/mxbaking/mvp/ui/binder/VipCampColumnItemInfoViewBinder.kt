/*
 * Shows a VipCampColumnItemInfo's camps in a nested RecyclerView whose adapter and snap helper
 * each holder sets up once. Each CampInfo is drawn by VipCampItemInfoViewBinder. bindView swaps
 * the holder's backing list and refreshes the whole adapter.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonservice.entity.CampInfo
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_camp_column_vip.view.*

/**
 * vip 专栏列表项目
 */
class VipCampColumnItemInfoViewBinder : ItemViewBinder<VipCampColumnItemInfo, VipCampColumnItemInfoViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: VipCampColumnItemInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_camp_column_vip, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The adapter is built over this same list, so changing it changes what the nested list
         * shows.
         */
        private val  mCardList = ArrayList<CampInfo>()
        
        private val mAdapter : MultiTypeAdapter =  MultiTypeAdapter(mCardList)

        private val snapHelper = LinearSnapHelper()

        init {
            itemView.recycler_view.adapter = mAdapter
            snapHelper.attachToRecyclerView(itemView.recycler_view)  //设置中间对齐
            mAdapter.register(CampInfo::class.java, VipCampItemInfoViewBinder())
        }
        
        fun bindView(info : VipCampColumnItemInfo) {
            // The contents are replaced in place and the whole adapter is refreshed, because the
            // adapter reads directly from mCardList.
            mCardList.clear()
            mCardList.addAll(info.campList)
            mAdapter.notifyDataSetChanged()
        }
    }
}
