/*
 * Adapts a member list with sticky section headers. Each position's header id comes from the
 * item's template type, and the header text shows one of two counters kept on the adapter. Callers
 * set membersCount and mangersCount directly or shift one across with countChange, and headers
 * must be rebound to show the new numbers.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.view.sticky.StickyRecyclerHeadersAdapter
import com.talrira.commonservice.entity.WrapUserInfo
import com.talrira.mxbaking.R
import com.orhanobut.logger.Logger

class GroupMembersAdapter(private val mDataList: List<Any>):MultiTypeAdapter(mDataList), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    var membersCount: Int = 0
    var mangersCount= 1

    fun countChange(){
        // Moves one person from the manager count to the member count, so 1 and 5 become 0 and 6.
        mangersCount--
        membersCount++
    }

    override fun getHeaderId(position: Int): Long {
        // Items that are not WrapUserInfo, and positions out of range, get id 1, the same value as
        // SESSION_TEACHER.
        return (mDataList.getOrNull(position) as? WrapUserInfo)?.templateType?.toLong() ?: 1
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Logger.t(TAG).d("onBindHeaderViewHolder position :===$position======= mangersCount:====$mangersCount ====== membersCount:=====$membersCount")
        if (holder is GroupMembersAdapter.SessionViewHolder) {
            // Only id 2 gets the member label; every other id, including 1, shows the manager
            // count.
            if(getHeaderId(position) == SESSION_MEMBER){
                holder.tvSessionName.text = StringUtils.getString(R.string.chat_session_member_size,membersCount)
            }else{
                holder.tvSessionName.text = StringUtils.getString(R.string.chat_session_manager_size,mangersCount)
            }
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return SessionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_message_group_members_session, parent, false))
    }

    inner class SessionViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        val tvSessionName: TextView

        init {
            tvSessionName = convertView.findViewById(R.id.tv_session_name)
        }
    }

    companion object {
        private const val TAG = "GroupMembersAdapter"
        const val SESSION_TEACHER = 1L
        const val SESSION_MEMBER = 2L
    }


}
