/*
 * Feeds a RecyclerView with ColumnNavigator entries, one inflated item_vip_navigator row each.
 * Callers push a whole list through updateDataList, which replaces the adapter's copy and redraws
 * every row. onBindViewHolder then hands each position's entry to ViewHolder.bindView, which fills
 * the icon and name and makes a click call processAction with the entry's action_url.
 */
package com.talrira.mxbaking.mvp.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonservice.action.processAction
import com.talrira.commonservice.entity.ColumnNavigator
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_vip_navigator.view.*

class VipNavigatorAdapter : RecyclerView.Adapter<VipNavigatorAdapter.ViewHolder>() {
    // This is the adapter's own copy of the rows, and only updateDataList changes it, so
    // getItemCount and binding read the same list.
    private var mDataList = mutableListOf<ColumnNavigator>()

    override fun getItemCount(): Int {
        return mDataList.size
    }

    // It copies the elements, so later edits to the caller's list don't show until the next call;
    // an empty list clears all rows.
    fun updateDataList(list : List<ColumnNavigator>){
        mDataList.clear()
        mDataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(mDataList.getOrNull(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vip_navigator, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        /**
         * A null entry, from getOrNull on an out-of-range position, returns without touching the
         * views.
         */
        fun bindView(info: ColumnNavigator?) {

            if (info == null){
                return
            }

            with(itemView){


                ImageLoader2.loadWithListener(iv_icon, info.url, 0, 0, R.drawable.transparent)

                tv_name.text = info.name

                setOnThrottleClickListener {
                    processAction(context, info.action_url)
                }
            }
        }

    }
}
