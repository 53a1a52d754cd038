/*
 * Renders a group-settings card that holds its own nested RecyclerView of members. The binder
 * passes its optional member-click callback into every ViewHolder it creates. Each holder builds
 * one GroupSettingMembersAdapter around that callback, so clicks inside the nested list reach it
 * without extra wiring. Binding a card only hands the card's member list to that adapter.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.decoration.MiddleDividerDecoration
import com.talrira.commonservice.entity.WrapUserInfo
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.adapter.GroupSettingMembersAdapter
import com.talrira.mxbaking.mvp.ui.fragment.ChatSettingFragment

import kotlinx.android.synthetic.main.item_group_setting_members.view.*

class GroupSettingMembersBinder(private var evt: ((WrapUserInfo) -> Unit)? = null) :
    ItemViewBinder<GroupSettingMembersCard, GroupSettingMembersBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: GroupSettingMembersCard) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_group_setting_members, parent, false), evt)
    }

    class ViewHolder(itemView: View, var evt: ((WrapUserInfo) -> Unit)? = null) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * There is one nested adapter per holder, created once and reused across binds, so
         * rebinding a recycled holder only replaces its data.
         */
        private val adapter = GroupSettingMembersAdapter(evt)

        init {
            itemView.recycler_view.adapter = adapter
            itemView.recycler_view.setHasFixedSize(true)
            // The decoration is added in init rather than in bindView because addItemDecoration
            // stacks, so adding it on every bind would multiply dividers. Divider size and item
            // count are read from ChatSettingFragment once, when the holder is created, so later
            // changes there only reach newly created holders.
            itemView.recycler_view.addItemDecoration(MiddleDividerDecoration().apply {
                setDividerSize(ChatSettingFragment.getMemberDecorationDivider())
                setItemSize(ChatSettingFragment.getMemberCount())
            })
        }

        fun bindView(card: GroupSettingMembersCard) {
            adapter.updateDatas(card.members)
        }

    }
}
