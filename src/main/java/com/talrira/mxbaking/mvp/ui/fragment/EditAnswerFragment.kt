/*
 * Shows a question above an answer editor and publishes the typed answer through the presenter.
 * The question shows its author avatar, name, date, text and up to three thumbnails. It comes
 * either from a QuestionInfo parcelable, which initView uses to overwrite poster, question and
 * questionTime, or from those separate routed fields; initParam closes the screen when neither
 * source is usable. Every edit passes through a TextWatcher into mAnswerStr, which drives the
 * publish button, canExit and onClickPublish. Publishing uses answerQuestionById when questionInfo
 * exists and otherwise answerQuestion with the question text and the poster's passport.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.jess.arms.di.component.AppComponent
import com.afollestad.materialdialogs.customview.getCustomView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.KeyboardUtils
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.extend.truncateByBytes
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.PostContentInfo
import com.talrira.commonservice.entity.QuestionInfo
import com.talrira.commonservice.entity.UserInfo
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.commonservice.entity.event.PostEventModel
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.hideKeyboardAndClearFocus
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.mediagallery.zoompreview.widget.ZoomPreviewUtils
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.EditAnswerPresenter
import com.talrira.mxbaking.contract.EditAnswerView
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.mxbaking.di.DaggerEditAnswerComponent
import kotlinx.android.synthetic.main.fragment_answer_publish.*
import com.talrira.mxbaking.module.FragmentModule
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.JvmField

class EditAnswerFragment : BasePublishFragment<EditAnswerPresenter>(), EditAnswerView {

    companion object {
        private const val TAG = "EditAnswerFragment"
        fun newInstance(bundle: Bundle?): EditAnswerFragment {
            return EditAnswerFragment().apply {
                arguments = bundle
            }
        }

        /**
         * This is the limit shown in the over-length toast. The watcher itself truncates at 1000
         * through truncateByBytes, so the two numbers differ.
         */
        private const val CONTENT_MAX_COUNT = 500 // 内容最大字数
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_answer_publish
    }

    /**
     * Passed as the last argument of the PostEventModel posted after a successful answer by id;
     * stays 0 when not routed.
     */
    @JvmField
    @Autowired(name = "group_id")
    var groupId: Long = 0

    @JvmField
    @Autowired(name = "id")
    var itemId: Long = 0

    @JvmField
    @Autowired(name = "poster")
    var poster: UserInfo? = null

    @JvmField
    @Autowired(name = "question")
    var question: String? = null

    @JvmField
    @Autowired(name = "questionInfo")
    var questionInfo: QuestionInfo? = null

    /**
     * Epoch milliseconds shown as yyyy/MM/dd; initParam treats 0 as missing.
     */
    @JvmField
    @Autowired(name = "questionTime")
    var questionTime: Long = 0

    /**
     * Mirrors the sync switch and is sent as 1 when true and 2 when false.
     */
    private var mIsSync = false
    /**
     * Latest answer text after truncation; a blank value means there is nothing to publish and
     * nothing to lose on exit.
     */
    private var mAnswerStr = ""

    override fun assembleCardList() {

    }

    override fun initRecyclerView() {

    }

    override fun initListener() {
        super.initListener()
        // When the answer box can scroll, the parent is told not to intercept the gesture, so the
        // box scrolls its own text; on ACTION_UP interception is allowed again. Returning false
        // keeps the EditText's normal touch handling.
        et_answer.setOnTouchListener { v, event ->
            if (v.id == R.id.et_answer) {
                if (canVerticalScroll(et_answer)) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            false
        }
        // Flipping the switch in code and then reading its state back keeps mIsSync equal to what
        // is shown.
        cl_toggle.setOnThrottleClickListener {
            sb_sync_class_group.isChecked = !sb_sync_class_group.isChecked
            mIsSync = sb_sync_class_group.isChecked
        }
        et_answer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // When truncateByBytes(1000) shortens the text, the box is reset to the shorter string
            // and the caret moved to its end. That reset fires this watcher again, but the text no
            // longer changes, so it stops there. A blank result skips the reset and keeps the raw
            // text.
            override fun afterTextChanged(p0: Editable?) {
                var newStr = p0.toString()
                var result = newStr.truncateByBytes(1000)
                if (!result.isNullOrBlank() && newStr != result) {
                    ToastUtils.showToast(getString(R.string.post_edit_exceed_max_limit, CONTENT_MAX_COUNT))
                    et_answer.setText(result)
                    et_answer.setSelection(result!!.length)
                    newStr = result
                }
                setMAnswerStr(newStr)
            }
        })
    }

    /**
     * The screen closes only when questionInfo is null and at least one of poster, question or
     * questionTime is missing. A QuestionInfo alone is enough because initView fills those fields
     * from it.
     */
    override fun initParam() {
        super.initParam()
        this.mPresenter?.initArguments(arguments)
        if (poster == null || question.isNullOrBlank() || questionTime == 0L) {
            if (questionInfo == null) {
                killMyself()
            }
        }
    }

    private fun setMAnswerStr(newString: String) {
        mAnswerStr = newString
        // Publishing is enabled only for non-blank text; an answer made only of spaces leaves the
        // button disabled.
        tv_publish.isEnabled = !mAnswerStr.isNullOrBlank()
    }

    @SuppressLint("SetTextI18n")
    override fun initView(parent: View) {
        super.initView(parent)
        tv_title.text = "答疑"
        tv_publish.isEnabled = false
        // The first content item of type 1 gives the question text, and the type 2 items give the
        // images. A type 2 item without an image becomes an empty WrapperImageModel, so list
        // indexes stay aligned with the thumbnails.
        questionInfo?.let {
            poster = it.author
            questionTime = it.create_time
            question = it.content?.find {
                it.type == 1
            }?.text ?: ""
            var images = it.content?.filter {
                2 == it.type
            }?.map {
                it.image ?: WrapperImageModel()
            }
            images?.let { imageModels ->
                val imageList = imageModels.map { it.image_url ?: "" }
                // At most three thumbnails are filled. With more images the counter shows the
                // total, e.g. five images give three thumbnails and 共5张.
                when (val count = imageList.size) {
                    0 -> {

                    }
                    else -> {
                        cl_image.visibility = View.VISIBLE
                        if (count > 0) {
                            iv_image_1.visibility = View.VISIBLE
                            ImageLoader2.loadPlain(iv_image_1, imageList[0], 360)
                        }
                        if (count > 1) {
                            iv_image_2.visibility = View.VISIBLE
                            ImageLoader2.loadPlain(iv_image_2, imageList[1], 360)
                        }
                        if (count > 2) {
                            iv_image_3.visibility = View.VISIBLE
                            ImageLoader2.loadPlain(iv_image_3, imageList[2], 360)
                        }
                        if (count > 3) {
                            tv_img_count.visibility = View.VISIBLE
                            tv_img_count.text = "共${count}张"
                        }
                    }
                }

                // Each thumbnail opens the preview at its own index in the full image list.
                iv_image_1.setOnThrottleClickListener {
                    previewImage(imageModels, 0)
                }
                iv_image_2.setOnThrottleClickListener {
                    previewImage(imageModels, 1)
                }
                iv_image_3.setOnThrottleClickListener {
                    previewImage(imageModels, 2)
                }
            }
        }
        // Runs for both sources: poster was either routed or taken from questionInfo just above.
        ImageLoader2.loadPlain(civ_avatar, poster?.avatar, dpToPx(37))
        tv_nick_name.text = poster?.nickname ?: ""
        tv_question_publish_time.text = questionTime.formatMillis("yyyy/MM/dd")
        tv_question_content.text = question
        // Sets the switch from mIsSync without firing its change listener.
        sb_sync_class_group.setCheckedImmediatelyNoEvent(mIsSync)
    }

    /**
     * The keyboard is hidden first, and the work waits 200 ms so the layout can settle before
     * thumbnail bounds are measured. The thumbnail URLs are built at size 360, the same size used
     * to load the thumbnails, and are passed with the bounds to the preview screen.
     */
    private fun previewImage(images: List<WrapperImageModel>, position: Int) {
        et_answer.clearFocus()
        et_answer.hideKeyboardAndClearFocus()
        et_answer.postDelayed({
            computerViewsBounds(images)
            images.forEach { image ->
                image.thumbUrl = ImageLoader2.buildProcessUrl(image.image_url, 360)
            }
            ArouterUtils.jumpThumbPreviewActivity(context, images, position)
        }, 200)
    }

    /**
     * Images 0 to 2 get the screen bounds of thumbnails 1 to 3. Every later image copies
     * images[2].bounds, which was set earlier in this same loop.
     */
    private fun computerViewsBounds(images: List<WrapperImageModel>) {
        images.forEachIndexed { index, it ->
            when (index) {
                0 -> {
                    val rect = Rect()
                    ZoomPreviewUtils.computeBounds(getRectWithView(iv_image_1), rect, iv_image_1)
                    it.bounds = rect
                }
                1 -> {
                    val rect = Rect()
                    ZoomPreviewUtils.computeBounds(getRectWithView(iv_image_2), rect, iv_image_2)
                    it.bounds = rect
                }
                2 -> {
                    val rect = Rect()
                    ZoomPreviewUtils.computeBounds(getRectWithView(iv_image_3), rect, iv_image_3)
                    it.bounds = rect
                }
                else -> {
                    it.bounds =
                        images[2].bounds // let the rest image have the same bounds with the third except there are only three images
                }
            }
        }
    }

    /**
     * The rect stays all zeros when itemView is null.
     */
    private fun getRectWithView(itemView: View?): Rect {
        val mRect = Rect()
        itemView?.getGlobalVisibleRect(mRect)
        return mRect
    }

    private fun canVerticalScroll(editText: EditText): Boolean {
        //滚动的距离
        val scrollY: Int = editText.scrollY
        //editText内容的高度
        val scrollRange: Int = editText.layout.height
        //editText的高度-paddingTop-paddingBottom值
        val contentHeight: Int =
            editText.height - editText.compoundPaddingTop - editText.compoundPaddingBottom
        //可滚动的总距离
        val scrollDifference: Int = scrollRange - contentHeight

        // scrollDifference is the laid-out text height minus the visible content height. E.g. with
        // text 600 px tall in a 400 px area, the difference is 200 and scrollY 0 gives true
        // through 0 < 199. With text 300 px tall in that area, the difference is -100 and scrollY
        // 0 gives false.
        return (scrollDifference != 0) && (scrollY > 0 || scrollY < scrollDifference - 1)

    }

    /**
     * Builds the Dagger component with this fragment in FragmentModule and injects it before
     * injectFragment runs.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerEditAnswerComponent.builder().appComponent(appComponent).fragmentModule(FragmentModule(this)).build().inject(this)
        injectFragment()
    }

    /**
     * Only a blank answer counts as nothing to lose; any other text leads to the exit dialog
     * instead.
     */
    override fun canExit(): Boolean {
        return mAnswerStr.isNullOrBlank()
    }

    /**
     * The left button only dismisses the dialog, so editing continues. The right button finishes
     * the activity and drops the typed answer.
     */
    override fun showExitDialog() {
        showMxDialog(
            R.string.program_edit_draft_abandon_content,
            R.string.program_edit_draft_continue,
            R.string.program_edit_draft_abandon,
            leftColorRes = R.color.c_e5131e,
            rightColorRes = R.color.c_999999
        )?.let { dialog ->
            dialog.getCustomView()?.findViewById<View>(com.talrira.commonservice.R.id.left_button)?.setOnThrottleClickListener {
                dialog.dismiss()
            }
            dialog.getCustomView()?.findViewById<View>(com.talrira.commonservice.R.id.right_button)?.setOnThrottleClickListener {
                activity?.finish()
                dialog.dismiss()
            }
        }
    }

    /**
     * Shows a critical-error toast and closes the host activity instead of only removing the
     * fragment.
     */
    override fun killMyself() {
        ToastUtils.showErrorToast(R.string.message_critical_error)
        activity?.finish()
    }

    /**
     * The answer is sent as a one-item JSON list holding a type 1 text entry.
     */
    override fun onClickPublish() {
        if (mAnswerStr.isNullOrBlank()) {
            return
        }
        KeyboardUtils.hideSoftInput(et_answer)
        val answerContentInfo = PostContentInfo()
        answerContentInfo.type = 1
        answerContentInfo.text = mAnswerStr
        // With a QuestionInfo, the answer goes by question id. On success with a returned bean, a
        // PostEventModel carrying 7, the bean, 0 and groupId is posted on the default EventBus
        // before the screen closes. Loading is hidden on both success and failure.
        questionInfo?.let {
            showLoading()
            this.mPresenter?.answerQuestionById(
                it.id,
                JSON.toJSONString(arrayListOf(answerContentInfo)),
                if (mIsSync) 1 else 2
            ) { isSuccess, bean ->
                hideLoading()
                if (isSuccess && bean != null) {
                    EventBus.getDefault().post(
                        PostEventModel(
                            7,
                            bean,
                            0,
                            groupId
                        )
                    )
                    ToastUtils.showSuccess(R.string.publish_success)
                    activity?.finish()
                }
            }
        } ?: run {
            // Without a QuestionInfo, the question text and the answer are each sent as a one-item
            // JSON list, addressed by the poster's passport.
            val questionContentInfo = PostContentInfo()
            questionContentInfo.type = 1
            questionContentInfo.text = question ?: ""
            this.mPresenter?.answerQuestion(
                poster?.passport!!,
                JSON.toJSONString(arrayListOf(questionContentInfo)),
                JSON.toJSONString(arrayListOf(answerContentInfo)),
                if (mIsSync) 1 else 2
            ) { isSuccess, bean ->
                if (isSuccess) {
                    ToastUtils.showSuccess(R.string.publish_success)
                    activity?.finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The keyboard opens 300 ms after resume. The null-safe calls skip this when the view is
        // gone by then.
        et_answer?.postDelayed({
            et_answer?.run {
                KeyboardUtils.showSoftInput(this)
            }
        }, 300)
    }
}
