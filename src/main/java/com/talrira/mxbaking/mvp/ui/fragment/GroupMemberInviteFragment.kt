/*
 * Lets the user look up another user by a digits-only passport and invite them to the group
 * identified by groupId. Typing toggles the confirm and clear controls. Pressing the confirm
 * button or the editor action asks the presenter for the user. Its callback stores the result in
 * user and fills the member card. tv_forbid's selected flag decides whether an invite may be sent:
 * each search result sets it, and a successful invite clears it and posts a GroupEvt on the event
 * bus.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.image.loadPlain
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.jess.arms.integration.EventBusManager
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.util.listen.SimpleTextWatcher
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.UserInfo
import com.talrira.commonservice.entity.event.GroupEvt
import com.talrira.commonservice.utils.showKeyboardDelayed
import com.talrira.imsdk.ui.binder.BaseChatViewHolder
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.GroupMemberInvitePresenter
import com.talrira.mxbaking.di.DaggerGroupMemberInviteComponent
import com.talrira.mxbaking.module.GroupMemberInviteModule
import com.talrira.mxbaking.contract.GroupMemberInviteView
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.fragment_group_member_invite.*

class GroupMemberInviteFragment : MxBaseFragment<GroupMemberInvitePresenter>(), GroupMemberInviteView {

    companion object{
        /**
         * The bundle becomes the fragment's arguments unchanged, so a null bundle leaves the
         * fragment without arguments.
         */
        fun newInstance(bundle: Bundle?):GroupMemberInviteFragment{
            val fragment =GroupMemberInviteFragment()
            fragment.arguments=bundle
            return fragment
        }
    }

    // Stays null until the first search returns, and each later search result replaces it. The
    // invite and the avatar click both read it.
    private var user: UserInfo? = null
    // Keeps 0L unless a value is injected into it.
    @Autowired
    @JvmField
    var groupId:Long = 0L

    // Starts with the member card and the clear icon hidden and the confirm button disabled, so
    // nothing can be searched until text is typed.
    override fun initView(view: View) {
        super.initView(view)
        KeyboardUtils.showSoftInput(et_passport)
        member_container.visibility=View.GONE
        iv_delete.visibility = View.GONE
        tv_forbid.visibility = View.VISIBLE
        tv_forbid.setText(R.string.invite)
        tv_forbid.isSelected = true
        btn_sure.isEnabled = false

    }

    override fun initListener() {
        super.initListener()
        iv_delete.setOnThrottleClickListener {
            et_passport.setText(null)
        }

        et_passport.addTextChangedListener(object : SimpleTextWatcher() {

            override fun afterTextChanged(editable: Editable?) {
                // Whitespace-only input counts as blank, so it disables the button and hides the
                // clear icon just like an empty field.
                btn_sure.isEnabled = !(editable?.toString().isNullOrBlank())
                iv_delete.visibility = if (!(editable?.toString().isNullOrBlank())) View.VISIBLE else View.GONE

            }
        })

        // Returns true for every editor action, consuming it. The keyboard closes only when a
        // search was actually started.
        et_passport.setOnEditorActionListener({ _, _, _ ->

            if (searchUser()) {
                KeyboardUtils.hideSoftInput(et_passport)
            }
            true
        })

        btn_sure.setOnThrottleClickListener {
            if (searchUser()) {
                KeyboardUtils.hideSoftInput(et_passport)
            }
        }

        tv_forbid.setOnThrottleClickListener{
            // A cleared flag means the shown user was already invited, so repeated taps do nothing
            // until a new search result sets the flag again.
            if(!tv_forbid.isSelected) return@setOnThrottleClickListener
            // The invite sends the passport of the user shown, so editing the field after a search
            // does not change who is invited.
            mPresenter?.postGroupInviteUser(groupId, user?.passport.orDefault().toString()){
                ToastUtils.showToast(R.string.invite_successful)
                tv_forbid.isSelected=false
                tv_forbid.setText(R.string.invited)
                EventBusManager.getInstance().post(GroupEvt())
            }
        }

        // Replacing the key listener also switches the field's input type to the numeric one the
        // listener reports.
        et_passport.keyListener = DigitsOnlyKeyListener()

        avatar_layer.setOnThrottleClickListener {
            // Does nothing while no user has been loaded.
            user?.copyToWrapperUser()?.let {
                ProfileDetailDialog.show(childFragmentManager, it, false,false,true,true)
            }
        }
    }
    // Returns true once a request has been issued, not when a user is found. The result arrives
    // later through the callback.
    private fun searchUser(): Boolean{
        var passport = et_passport.text.toString()
        if(passport.isBlank()){
            ToastUtils.show(R.string.error_blank_passport)
            return false
        }

        mPresenter?.getUserInfo(passport){
            // Must be assigned before updateUserInfo runs, because that method reads the passport
            // from this field rather than from its parameter.
            user = it
            updateUserInfo(it)
        }
        return true
    }

    // Each result resets the invite control to selectable. The teacher branch is checked first, so
    // a user who is both teacher and VIP shows only the teacher badge and no VIP border.
    private fun updateUserInfo(userInfo: UserInfo) {
        member_container.visibility=View.VISIBLE
        tv_forbid.isSelected = true
        tv_forbid.setText(R.string.invite)

        if(userInfo.isTeacher()){
            avatar_layer.setBorderWidth(0)
            iv_vip_hat.visibility = View.GONE
            tv_nickname.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_teacher, 0)
            tv_nickname.compoundDrawablePadding =5.dpToPx()
        }else if(userInfo.isVip()){
            avatar_layer.setBorderWidth(2.dpToPx())
            iv_vip_hat.visibility = View.VISIBLE
            tv_nickname.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_vip_small, 0)
            tv_nickname.compoundDrawablePadding =5.dpToPx()
        }else{
            avatar_layer.setBorderWidth(0)
            iv_vip_hat.visibility = View.GONE
            tv_nickname.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            tv_nickname.compoundDrawablePadding =0
        }
        avatar_layer.loadPlain(userInfo.avatar, BaseChatViewHolder.dp38)
        tv_nickname.text=userInfo.nickname
        var pssport=StringUtils.getString(R.string.passport_format_blank,user?.passport.orDefault())
        // Users who never logged in to the app get a "not logged in" suffix
        var loginApp=user?.is_logged_app==1
        tv_passport.text=if(loginApp) pssport else pssport+" · 未登录"
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_group_member_invite
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerGroupMemberInviteComponent.builder()
            .appComponent(appComponent)
            .groupMemberInviteModule(GroupMemberInviteModule(this))
            .build()
            .inject(this)
        // Runs after the Dagger component has injected the presenter.
        injectFragment()
    }

    override fun killMyself() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Reopens the keyboard after 300 ms only while the field is blank, so returning with a
        // search already typed leaves the keyboard closed.
        if(et_passport.text.toString().isBlank()){
            et_passport.showKeyboardDelayed(300L)
        }
    }

    // Restricts the passport input to digits
    class DigitsOnlyKeyListener : DigitsKeyListener(){
        /**
         * Only the ten ASCII digits are accepted; signs and decimal points are rejected.
         */
        override fun getAcceptedChars(): CharArray {
            return "0123456789".toCharArray()
        }

        override fun getInputType(): Int {
            return InputType.TYPE_CLASS_NUMBER
        }
    }
}
