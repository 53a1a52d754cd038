/*
 * Shows the signed-in user's avatar and nickname, read from User, and keeps them current. The
 * fields are filled once in initView. Because useEventBus returns true, the fragment also receives
 * UserEvt, and onEventUserInfo then fills them again. Taps on the avatar and nickname rows open
 * the matching edit pages through the router helpers.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.event.UserEvt
import com.talrira.commonservice.router.jumpAvatarActivity
import com.talrira.commonservice.router.jumpNickNameEditActivity
import com.talrira.mxbaking.R
import com.talrira.mxbaking.contract.PersonalView
import com.talrira.mxbaking.mvp.model.PersonalModel
import com.talrira.mxbaking.mvp.presenter.PersonalPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 个人资料: the signed-in user's avatar and nickname; each row opens its edit page.
 */
class PersonalFragment : MxBaseFragment<PersonalPresenter>(), PersonalView {

    companion object {
        fun newInstance(bundle: Bundle? = null) = PersonalFragment().apply {
            arguments = bundle
        }
    }

    override fun getContentViewId(): Int = R.layout.fragment_personal

    override fun setupFragmentComponent(appComponent: AppComponent) {
        mPresenter = PersonalPresenter(PersonalModel(appComponent.repositoryManager()), this)
    }

    override fun useEventBus(): Boolean = true

    override fun initView(view: View) {
        super.initView(view)
        showUser()
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<View>(R.id.cl_avatar).setOnThrottleClickListener {
            jumpAvatarActivity(context)
        }
        requireView().findViewById<View>(R.id.cl_nick_name).setOnThrottleClickListener {
            jumpNickNameEditActivity(context)
        }
    }

    /**
     * This runs on the main thread, so showUser can update views directly; every UserEvt rereads
     * both fields from User and ignores the event's own contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserInfo(event: UserEvt) {
        showUser()
    }

    private fun showUser() {
        // Returns early when there is no view, for example when an event arrives before the view
        // exists or after it has been destroyed.
        val root = view ?: return
        ImageLoader2.loadWithListener(root.findViewById<ImageView>(R.id.iv_avatar), User.avatar)
        root.findViewById<TextView>(R.id.tv_nick_name).text = User.nickname
    }
}
