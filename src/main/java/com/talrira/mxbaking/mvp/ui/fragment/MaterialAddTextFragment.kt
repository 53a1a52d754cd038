/*
 * Lets the user write a text material with a title and body, either new or by editing one passed
 * in the arguments, and publishes it through the presenter. initParam reads the ids and the
 * optional existing MaterialInfo, and initView fills the editors from it. Two text watchers cap
 * the input length and copy it into mTitle and mContent, whose setters keep the publish button
 * enabled only while both are non-blank. On success an EventBus event is posted and the activity
 * finishes, and leaving with unsaved text asks for confirmation.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.afollestad.materialdialogs.customview.getCustomView
import com.talrira.commonres.ex.setTextResource
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.util.listen.FragmentBackKeyListener
import com.talrira.commonsdk.extend.truncateByBytes
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.MaterialInfo
import com.talrira.commonservice.entity.event.MaterialEventModel
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.MaterialAddTextPresenter
import kotlinx.android.synthetic.main.cb_fragment_material_add_text.*
import org.greenrobot.eventbus.EventBus
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.di.MaterialAddTextComponent
import com.talrira.mxbaking.module.MaterialAddTextModule
import com.talrira.mxbaking.contract.MaterialAddTextView

class MaterialAddTextFragment : MxBaseFragment<MaterialAddTextPresenter>(), MaterialAddTextView, FragmentBackKeyListener {

    companion object {
        /**
         * These are the limits shown in the toast, but the watchers pass twice these values to
         * truncateByBytes, so the title is cut at 400 and the body at 4000.
         */
        private const val TITLE_LIMIT = 200
        private const val CONTENT_LIMIT = 2000

        fun newInstance(bundle: Bundle?): MaterialAddTextFragment{
            val fragment = MaterialAddTextFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mProgramId : Long = 0
    private var mGroupId : Long = 0
    private var mMaterialInfo : MaterialInfo? = null
    /**
     * Both setters compute the same condition, so the most recent change to either field decides
     * the button state. For example, a title "a" with a blank body leaves publish disabled.
     */
    private var mContent : String = ""
        set(value) {
            field = value
            tv_publish.isEnabled = !mContent.isNullOrBlank() && !mTitle.isNullOrBlank()
        }
    private var mTitle : String = ""
        set(value) {
            field = value
            tv_publish.isEnabled = !mContent.isNullOrBlank() && !mTitle.isNullOrBlank()
        }


    override fun getContentViewId(): Int {
        return R.layout.cb_fragment_material_add_text
    }

    override fun initListener() {
        super.initListener()

        // An existing MaterialInfo selects update with its id and ACTION_UPDATE, and without one a
        // new material is added with ACTION_ADD. The body length in characters is sent as the
        // size.
        tv_publish.setOnThrottleClickListener {
            if (!mTitle.isNullOrBlank() && !mContent.isNullOrBlank()){
                mMaterialInfo?.run {
                    mPresenter?.updateMaterial(
                        mProgramId, mGroupId, id, 3,
                        null, null, mContent.length.toLong(), mTitle, mContent
                    ) { success: Boolean, materialInfo: MaterialInfo? ->
                        if (success && materialInfo != null) {
                            // The event is posted, the toast shown and the screen closed only when
                            // the call succeeds and returns a MaterialInfo. On failure the user
                            // stays on the screen with the text intact.
                            EventBus.getDefault().post(MaterialEventModel(MaterialEventModel.ACTION_UPDATE, materialInfo))
                            ToastUtils.showToast(com.talrira.log.R.string.publish_success)
                            activity?.finish()
                        }
                    }
                }?: run {
                    mPresenter?.addMaterial(
                        mProgramId, mGroupId, 3,
                        null, null, mContent.length.toLong(), mTitle, mContent
                    ) { success: Boolean, materialInfo: MaterialInfo? ->
                        if (success && materialInfo != null) {
                            EventBus.getDefault().post(MaterialEventModel(MaterialEventModel.ACTION_ADD, materialInfo))
                            ToastUtils.showToast(com.talrira.log.R.string.publish_success)
                            activity?.finish()
                        }
                    }
                }
            }
        }

        tv_cancel.setOnThrottleClickListener {
            activity?.onBackPressed()
        }

        et_title.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable?) {
                var text = editable.toString()
                val limitContext = text.truncateByBytes(TITLE_LIMIT * 2)
                // A blank truncation result is ignored, so an empty or whitespace-only field is
                // never rewritten. setText fires this watcher again with the shortened text, and
                // the cursor is moved to its end.
                if (!limitContext.isNullOrBlank() && limitContext != text){
                    ToastUtils.showToast(getString(R.string.limit_text_fmt, TITLE_LIMIT))
                    et_title.setText(limitContext)
                    et_title.setSelection(limitContext.length)
                    text = limitContext
                }
                // This runs on every edit, so mTitle mirrors the field after truncation and the
                // publish state follows it.
                mTitle = text
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // The body gets the same handling as the title, using CONTENT_LIMIT.
        et_content.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable?) {
                var text = editable.toString()
                val limitContext = text.truncateByBytes(CONTENT_LIMIT * 2)
                if (!limitContext.isNullOrBlank() && limitContext != text){
                    ToastUtils.showToast(getString(R.string.limit_text_fmt, CONTENT_LIMIT))
                    et_content.setText(limitContext)
                    et_content.setSelection(limitContext.length)
                    text = limitContext
                }
                mContent = text
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun initParam() {
        super.initParam()
        // Bundle.getLong returns 0 for a missing key, so this fallback applies only when there are
        // no arguments at all.
        mProgramId = arguments?.getLong("program_id")?: mProgramId
        mGroupId = arguments?.getLong("group_id")?: mGroupId
        mMaterialInfo = arguments?.getParcelable("extra_info")
        // An existing material overrides the ids from the arguments and seeds the title and body
        // before the view is filled.
        mMaterialInfo?.run {
            mContent = content.orDefault()
            mTitle = name.orDefault()
            mProgramId = program_id
            mGroupId = group_id
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        // Publishing starts disabled until the title and body setters recompute the button from
        // non-blank text.
        tv_publish.isEnabled = false
        tv_title.setTextResource(R.string.program_edit_text_tip_warning)
        mMaterialInfo?.run {
            et_title.setText(name)
            et_content.setText(content)
        }
    }

    override fun onBackKeyPressed(): Boolean {
        // Any non-blank title or body counts as a draft. The dialog is shown and true consumes the
        // back key, and only the dialog's right button finishes the activity. With both fields
        // blank, false leaves the key to normal handling.
        if (!mTitle.isNullOrBlank() || !mContent.isNullOrBlank()) {
            showMxDialog(
                com.talrira.log.R.string.program_edit_draft_abandon_content,
                com.talrira.log.R.string.program_edit_draft_continue,
                com.talrira.log.R.string.program_edit_draft_abandon
            )?.run {
                getCustomView()?.findViewById<View>(com.talrira.commonservice.R.id.right_button)?.run {
                    setOnThrottleClickListener {
                        activity?.finish()
                        dismiss()
                    }
                }
            }
            return true
        }
        return false
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // Builds the Dagger component, passing this fragment to the module as the view, and
        // injects it.
        MaterialAddTextComponent
            .builder()
            .appComponent(appComponent)
            .materialAddTextModule(MaterialAddTextModule(this))
            .build()
            .inject(this)
    }
}
