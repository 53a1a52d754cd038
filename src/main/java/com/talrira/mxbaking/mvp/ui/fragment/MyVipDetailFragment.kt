/*
 * Shows the current member's nickname, avatar and membership expiry date, read straight from the
 * User holder's user and privilege when the view is set up. Nothing is loaded or refreshed
 * afterwards.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonres.NullFragPresenter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.image.loadPlain
import com.talrira.commonservice.base.User
import com.talrira.mxbaking.R

class MyVipDetailFragment: MxBaseFragment<NullFragPresenter>() {

    companion object {
        private const val TAG = "MyVipDetailFragment"
        fun newInstance(bundle: Bundle? = null) : MyVipDetailFragment {
            val fragment = MyVipDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.frag_my_vip_detail
    }

    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        super.initView(view)
        // With no user, the nickname and avatar views keep whatever the layout gives them.
        User.user?.let { user ->
            requireView().findViewById<TextView>(R.id.tv_nick_name).text = user.nickname
            requireView().findViewById<ImageView>(R.id.civ_avatar).apply {
                loadPlain(user.avatar, 180)
            }
        }
        // If privilege or member_end_time is null, a fixed placeholder is shown in place of a
        // yyyy-MM-dd date.
        requireView().findViewById<TextView>(R.id.tv_end_time).text = "有效期至" + (User.privilege?.member_end_time?.formatMillis("yyyy-MM-dd") ?: "****-**-**")
    }


}
