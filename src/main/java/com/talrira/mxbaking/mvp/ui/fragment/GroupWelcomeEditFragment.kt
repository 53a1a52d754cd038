/*
 * Lets a user edit and save a group's welcome text. The presenter is built over a
 * GroupWelcomeEditModel on the app's repository manager. initView fills the title bar and puts the
 * text from extra_string into the editor. Tapping the title bar's right text sends groupId and the
 * edited text to the presenter, which reports through a callback whether the save succeeded.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.view.Titlebar
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.mxbaking.R
import com.talrira.mxbaking.contract.GroupWelcomeEditView
import com.talrira.mxbaking.mvp.model.GroupWelcomeEditModel
import com.talrira.mxbaking.mvp.presenter.GroupWelcomeEditPresenter

/**
 * 群欢迎语: edits the welcome text of a class group (extras groupId and extra_string, the current
 * text); saving posts it and closes the page.
 */
class GroupWelcomeEditFragment : MxBaseFragment<GroupWelcomeEditPresenter>(), GroupWelcomeEditView {

    companion object {
        /**
         * The bundle becomes the arguments; without groupId the save sends 0, and without
         * extra_string the editor starts empty.
         */
        fun newInstance(bundle: Bundle?) = GroupWelcomeEditFragment().apply { arguments = bundle }
    }

    override fun getContentViewId(): Int = R.layout.fragment_group_welcome_edit

    override fun setupFragmentComponent(appComponent: AppComponent) {
        mPresenter = GroupWelcomeEditPresenter(GroupWelcomeEditModel(appComponent.repositoryManager()), this)
    }

    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<Titlebar>(R.id.title_bar).middleTextView.setText(R.string.group_welcome_edit_title)
        view.findViewById<Titlebar>(R.id.title_bar).rightTextView.setText(R.string.group_welcome_edit_save)
        view.findViewById<EditText>(R.id.et_content).setText(arguments?.getString("extra_string"))
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<Titlebar>(R.id.title_bar).rightTextView.setOnThrottleClickListener {
            val groupId = arguments?.getLong("groupId") ?: 0L
            val welcome = requireView().findViewById<EditText>(R.id.et_content).text?.toString()
            // Only a true result shows the save toast and closes the page; on false the page stays
            // open and keeps the text, so the user can try again.
            mPresenter?.postGroupWelcomeEdit(groupId, welcome) { isSuc ->
                if (isSuc) {
                    ToastUtils.showSuccessById(R.string.toast_hint_save_success)
                    activity?.finish()
                }
            }
        }
    }
}
