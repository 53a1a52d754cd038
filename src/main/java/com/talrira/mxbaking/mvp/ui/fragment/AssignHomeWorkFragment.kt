/*
 * Lets the user set a homework title and text for a post and publish it. initParam takes the
 * original title and text from the autowired post, and initView loads them into the state fields
 * and the edit boxes. Each edit box's watcher trims input to a byte budget and passes it to a
 * setter, which enables the publish button only when both values are non-blank and differ from the
 * originals. Publishing goes through the presenter, and on success a PostEventModel is posted on
 * the default EventBus and the activity is finished. While the text differs from the originals,
 * the back key opens a dialog to keep editing or leave.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jess.arms.di.component.AppComponent
import com.afollestad.materialdialogs.customview.getCustomView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.KeyboardUtils
import com.talrira.commonres.ex.setTextResource
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.util.listen.FragmentBackKeyListener
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.extend.truncateByBytes
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.PostInfo
import com.talrira.commonservice.entity.event.PostEventModel
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.AssignHomeWorkPresenter
import org.greenrobot.eventbus.EventBus
import com.talrira.mxbaking.di.DaggerHomeWorkComponent
import com.talrira.mxbaking.module.HomeWorkModule
import com.talrira.mxbaking.contract.AssignHomeWorkView
import kotlin.jvm.JvmField
import com.talrira.log.R as LR

class AssignHomeWorkFragment: MxBaseFragment<AssignHomeWorkPresenter>(), AssignHomeWorkView, FragmentBackKeyListener {

    override fun getContentViewId(): Int = R.layout.layout_assign_homework

    /**
     * Current edit values, changed only through the setters below so the publish button's enabled
     * state follows every change.
     */
    private var mHomeworkTitle: String? = ""
    private var mHomeworkContent: String? = ""

    /**
     * Compares nullable strings with !=, so a null original and an empty edit count as different.
     */
    private fun getTextEditChanged():Boolean{
        return (mHomeworkTitle != oriTitle)||(mHomeworkContent != oriContent)
    }

    /**
     * Example: title "A" and content "   " gives false, because blank content fails before the
     * change check.
     */
    private fun getTextEditValidChanged():Boolean{
        return (!mHomeworkTitle.isNullOrBlank()) && (!mHomeworkContent.isNullOrBlank())&&getTextEditChanged()
    }

    /**
     * Needs the fragment's view to exist, since the publish button lookup is asserted non-null.
     */
    private fun setMHomeworkContent(homeworkContent: String?) {
        this.mHomeworkContent = homeworkContent
        view?.findViewById<TextView>(R.id.tv_publish)!!.isEnabled = getTextEditValidChanged()
    }

    private fun setMHomeworkTitle(homeworkTitle: String?) {
        this.mHomeworkTitle = homeworkTitle
        view?.findViewById<TextView>(R.id.tv_publish)!!.isEnabled = getTextEditValidChanged()
    }

    override fun initListener() {
        super.initListener()

        // Only the title is checked here, and both values go through orDefault before reaching the
        // presenter.
        view?.findViewById<View>(R.id.tv_publish)!!.setOnThrottleClickListener {
            if (mHomeworkTitle.isNullOrBlank()) {
                ToastUtils.showToast(getString(R.string.hw_title_empty))
            } else {
                KeyboardUtils.hideSoftInput(view?.findViewById<View>(R.id.et_hw_content)!!)
                // The callback acts only when the flag is true and a refreshed post is returned;
                // otherwise the screen stays open with no message from this code.
                mPresenter?.publishHomeWork(
                    post?.id,
                    mHomeworkTitle.orDefault(),
                    mHomeworkContent.orDefault()
                ) { isSuccess, refreshedPost ->
                    if (isSuccess && refreshedPost != null) {
                        ToastUtils.showSuccess("发布成功!")
                        // The event carries the refreshed post returned by the presenter, not the
                        // post this fragment received.
                        val eventModel = PostEventModel(
                            2,
                            refreshedPost
                        )
                        EventBus.getDefault().post(eventModel)
                        // Finishing comes after the event is posted, so the event goes out before
                        // the screen closes.
                        activity?.finish()
                    }
                }
            }
        }
        view?.findViewById<TextView>(R.id.tv_title)!!.setTextResource(R.string.hw_assign_hw)
        view?.findViewById<View>(R.id.tv_cancel)!!.setOnThrottleClickListener {
            // Goes through the activity's back handling rather than finishing the activity
            // directly.
            activity?.onBackPressed()
        }
        view?.findViewById<EditText>(R.id.et_hw_title)!!.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                var content = s.toString()
                // truncateByBytes is given twice the count that the toast reports, e.g. 60 for a
                // title shown as limited to 30.
                val limit = content.truncateByBytes(HOMEWORK_TITLE * 2)
                // Replacing the text starts afterTextChanged again, but then the text already
                // fits, limit equals content and no further replacement happens. A truncated
                // result that is blank leaves the text as typed.
                if (!limit.isNullOrBlank() && limit != content) {
                    ToastUtils.showToast(getString(R.string.limit_tips, HOMEWORK_TITLE))
                    view?.findViewById<EditText>(R.id.et_hw_title)!!.setText(limit)
                    view?.findViewById<EditText>(R.id.et_hw_title)!!.setSelection(limit.length)
                     content = limit
                }
                // Qualified because this inside the anonymous TextWatcher refers to the watcher.
                this@AssignHomeWorkFragment.setMHomeworkTitle(content)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }


        })
        view?.findViewById<EditText>(R.id.et_hw_content)!!.addTextChangedListener(object : TextWatcher{

            override fun afterTextChanged(s: Editable?) {
                var content = s.toString()
                // Content is trimmed at 280 by the same doubled-limit rule as the title.
                val limit = content.truncateByBytes(HOMEWORK_CONTENT * 2)
                if (!limit.isNullOrBlank() && limit != content) {
                    ToastUtils.showToast(getString(R.string.limit_tips, HOMEWORK_CONTENT))
                    view?.findViewById<EditText>(R.id.et_hw_content)!!.setText(limit)
                    view?.findViewById<EditText>(R.id.et_hw_content)!!.setSelection(limit.length)
                    content = limit
                }
                this@AssignHomeWorkFragment.setMHomeworkContent(content)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun initParam() {
        super.initParam()
        // With no post, both originals are null.
        oriTitle = post?.title
        oriContent = post?.getTextContent()
        mPresenter?.initArguments(arguments)
    }

    override fun initView(view: View) {
        super.initView(view)
        getView()?.findViewById<TextView>(R.id.tv_publish)!!.isSelected = false
        // The state fields are set before the text boxes. setText then fires the watchers, which
        // call the setters again with the box's string, and the cursors move to the end.
        setMHomeworkTitle(oriTitle)
        setMHomeworkContent(oriContent)
        getView()?.findViewById<EditText>(R.id.et_hw_title)!!.setText(mHomeworkTitle)
        getView()?.findViewById<EditText>(R.id.et_hw_content)!!.setText(mHomeworkContent)
        getView()?.findViewById<EditText>(R.id.et_hw_title)!!.setSelection(getView()?.findViewById<EditText>(R.id.et_hw_title)!!.length())
        getView()?.findViewById<EditText>(R.id.et_hw_content)!!.setSelection(getView()?.findViewById<EditText>(R.id.et_hw_content)!!.length())
    }


    /**
     * Builds the Dagger component with this fragment as the module's view and injects the
     * presenter into it.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerHomeWorkComponent.builder().appComponent(appComponent)
                .homeWorkModule(HomeWorkModule(this))
                .build()
                .inject(this)
        injectFragment()
    }

    /**
     * Baseline for change detection, written once in initParam and never changed by edits.
     */
    private var oriTitle:String? = null
    private var oriContent:String? = null

    /**
     * Exposed as a plain field so the generated injector can assign it from the "post" argument.
     */
    @JvmField
    @Autowired
    var post: PostInfo?=null

    companion object {
        /**
         * Shown in the toast as 30 but passed to truncateByBytes as 60.
         */
        private const val HOMEWORK_TITLE = 30

        private const val HOMEWORK_CONTENT = 140

        private const val TAG = "AssignHomeWorkFragment"

        /**
         * The bundle should carry "post" so that injection and initParam have a post to read.
         */
        fun newInstance(bundle: Bundle?):AssignHomeWorkFragment{
            val instance = AssignHomeWorkFragment()
            instance.arguments = bundle
            return instance
        }
    }

    /**
     * Returns true to consume the back press while edits differ from the originals; false lets the
     * default back handling run.
     */
    override fun onBackKeyPressed(): Boolean {
        if(getTextEditChanged()){
            val dialog =
                    showMxDialog(
                            LR.string.program_edit_draft_abandon_content,
                            LR.string.program_edit_draft_continue,
                            LR.string.program_edit_draft_abandon,
                            0,
                            null,
                            LR.color.c_e5131e,
                            LR.color.c_999999
                    )
            // The dialog may be null, and each button gets its listener only if it is found in the
            // custom view. The left button keeps editing by reopening the keyboard on the title;
            // the right button finishes the activity.
            dialog?.getCustomView()?.let {
                it.findViewById<View>(com.talrira.commonservice.R.id.left_button)?.let {
                    it.setOnThrottleClickListener {
                        view?.findViewById<EditText>(R.id.et_hw_title)?.let {
                            KeyboardUtils.showSoftInput(it)
                        }
                        dialog.dismiss()
                    }
                }
            }
            dialog?.getCustomView()?.let {
                it.findViewById<View>(com.talrira.commonservice.R.id.right_button)?.let {
                    it.setOnThrottleClickListener {
                        activity?.finish()
                        dialog.dismiss()
                    }
                }
            }
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // Waits 300 ms and looks the view up again inside the callback, since the fragment's view
        // may be gone by then.
        view?.findViewById<EditText>(R.id.et_hw_title)?.postDelayed({
            getView()?.findViewById<EditText>(R.id.et_hw_title)?.let {
                KeyboardUtils.showSoftInput(it)
            }
        },300)
    }
}
