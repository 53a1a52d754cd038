/*
 * Shows group members as avatar-and-nickname rows and hands a tapped member to an optional lambda.
 * updateDatas replaces the adapter's own copy of the list, and each ViewHolder receives the lambda
 * when it is created and calls it from the row's click listener.
 */
package com.talrira.mxbaking.mvp.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.WrapUserInfo
import com.talrira.commonsdk.image.loadWithListener
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.layout_group_setting_member_item.view.*

class GroupSettingMembersAdapter(private var evt: ((WrapUserInfo) -> Unit)? = null) : RecyclerView.Adapter<GroupSettingMembersAdapter.ViewHolder>() {

    private val datas = ArrayList<WrapUserInfo>()

    override fun getItemCount(): Int = datas.size

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Clears the adapter's lambda, so holders created after detaching are given none.
        evt = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    // A null list empties the adapter; a non-null list is copied, so later edits to the caller's
    // list appear only after another call.
    fun updateDatas(ds: List<WrapUserInfo>?) {
        datas.clear()
        if (ds != null) {
            datas.addAll(ds)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(datas.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_group_setting_member_item, parent, false), evt)
    }

    companion object {
        /**
         * Computed once on first use and shared by every holder as the avatar load width and
         * height.
         */
        val dp50 by lazy { SizeUtils.dp2px(50f) }
    }

    class ViewHolder(itemView: View, private var evt: ((WrapUserInfo) -> Unit)? = null): RecyclerView.ViewHolder(itemView) {

        fun bindView(card: WrapUserInfo) {
            // Rows whose user is null get no binding and no click listener here.
            if (card.user == null) {
                return
            }
            itemView.iv_avatar.setBorderWidth(0)
            itemView.iv_vip_hat.visibility = View.GONE
            itemView.iv_avatar.loadWithListener(card.user?.avatar, dp50, dp50)
            itemView.tv_nickname.text = card.user?.nickname
            itemView.setOnThrottleClickListener {
                evt?.invoke(card)
            }
        }
    }

}
