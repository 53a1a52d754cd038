/*
 * Lets the user edit their nickname in a text field, capping the input by byte length, and saves
 * it through UserManager. The mNickName setter is the one place that reacts to edits: it toggles
 * the clear icon and enables the title bar's right button only when the text differs from the
 * stored User.nickname. A TextWatcher feeds every change into that setter and shortens over-long
 * input in the field itself. The right button checks the value, copies the current user with the
 * new nickname, posts the update and goes back on success. The fragment registers with UserManager
 * in initListener and unregisters in onDestroy.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonsdk.extend.runDelayed
import com.talrira.commonsdk.extend.truncateByBytes
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.base.User
import com.talrira.mxbaking.R
import com.talrira.mxbaking.contract.NickNameEditView
import com.talrira.mxbaking.di.NickNameEditComponentImpl
import com.talrira.mxbaking.module.NickNameEditModule
import com.talrira.mxbaking.manage.UserManager
import com.talrira.mxbaking.mvp.presenter.NickNameEditPresenter
import kotlinx.android.synthetic.main.fragment_nick_name_edit.*

class NickNameEditFragment : MxBaseFragment<NickNameEditPresenter>(), NickNameEditView {
    companion object {
        /**
         * Passed to truncateByBytes, so the limit is measured in bytes as that extension counts
         * them; the same number fills the limit toast.
         */
        private const val CONTENT_MAX_COUNT = 16 //最大内容字数

        fun newInstance(bundle: Bundle? = null) = NickNameEditFragment().apply {
            arguments = bundle
        }
    }

    // The initializer does not run the setter, so the first setter call, which touches views,
    // comes only from afterTextChanged once the layout exists.
    private var mNickName = User.nickname
        set(value) {
            if (value.isBlank()) {
                iv_delete.visibility = View.INVISIBLE
            } else {
                iv_delete.visibility = View.VISIBLE
            }
            // Typing back the original nickname disables the button again.
            title_bar.rightTextView.isEnabled = User.nickname != value
            field = value
        }

    override fun getContentViewId() = R.layout.fragment_nick_name_edit

    override fun initListener() {
        super.initListener()
        UserManager.addRootView(this)
        iv_delete.setOnThrottleClickListener { et_nick_name.setText("") }
        et_nick_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                var nickName = editable.toString()
                val modiNickName = nickName.truncateByBytes(CONTENT_MAX_COUNT)
                // The field is rewritten only when truncation returned a non-blank string that
                // differs from the input.
                if (modiNickName != null && modiNickName.isNotBlank() && modiNickName != nickName) {
                    nickName = modiNickName
                    ToastUtils.showError(getString(R.string.mx_nick_name_max_toast_text, CONTENT_MAX_COUNT))
                    // setText fires this watcher again with the shortened text, and the caret is
                    // then moved to its end.
                    et_nick_name.setText(modiNickName)
                    et_nick_name.setSelection(modiNickName.length)
                }
                // Runs on every edit, including clearing through the delete icon, so the icon and
                // button always follow the field.
                mNickName = nickName
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        title_bar.rightTextView.setOnThrottleClickListener {
            if (mNickName.isBlank()) {
                ToastUtils.showNormal("请输入昵称")
                return@setOnThrottleClickListener
            }
            // A second guard besides the disabled button, so an unchanged name is never posted.
            if (mNickName == User.nickname) {
                return@setOnThrottleClickListener //未编辑
            }
            KeyboardUtils.hideSoftInput(et_nick_name)
            showLoading()
            // The change is made on a copy, so User.user itself is not edited here; with no user
            // loaded nothing is posted.
            val user = User.user?.copy() ?: return@setOnThrottleClickListener
            user?.nickname = mNickName
            UserManager.postUserUpdate(user) {
                // Only a response with non-null data counts as success and closes the screen.
                if (it.data != null) {
                   //成功
                    ToastUtils.showSuccessById(R.string.toast_hint_save_success)
                    activity?.onBackPressed()
                }
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        et_nick_name.setText(mNickName)
        et_nick_name.setSelection(mNickName.length)
        // The field starts with the unchanged nickname, so saving starts disabled.
        title_bar.rightTextView.isEnabled = false
    }

    override fun onDestroy() {
        super.onDestroy()
        UserManager.removeRootView(this)
    }

    override fun onResume() {
        super.onResume()
        //延迟300ms弹出键盘
        runDelayed(300) {
            KeyboardUtils.showSoftInput(et_nick_name)
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        NickNameEditComponentImpl.builder().appComponent(appComponent).module(NickNameEditModule(this)).build().inject(this)
    }
}
