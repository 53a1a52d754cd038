/*
 * Builds a question-posting screen as a card list on top of BasePublishFragment, then publishes
 * the entered text together with any attached images. initParam reads the group, program and stage
 * ids from the arguments, and assembleCardList lays out the cards. On publish, images that still
 * lack an image_url are uploaded first, and onPicListUploadSucc then continues into
 * publishContent. publishContent serializes the text and media into JSON for the presenter. The
 * publish button's enabled state follows only whether the text is non-blank, and the keyboard is
 * reached through the view holder at adapter position 1.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.afollestad.materialdialogs.customview.getCustomView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.KeyboardUtils
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.IUploadPictureView
import com.talrira.commonservice.entity.PostContentInfo
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.commonservice.entity.event.PostEventModel
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.AskQuestionPresenter
import com.talrira.mxbaking.mvp.ui.binder.AddMediaGroupItemInfo
import com.talrira.mxbaking.mvp.ui.binder.TextEditItemInfo
import com.talrira.mxbaking.mvp.ui.binder.TextEditItemInfoViewBinder
import org.greenrobot.eventbus.EventBus
import com.talrira.mxbaking.di.DaggerFragmentComponent
import com.talrira.mxbaking.module.FragmentModule
import com.talrira.mxbaking.contract.AskQuestionView
import com.jess.arms.di.component.AppComponent

/**
 * 发帖
 */
class AskQuestionFragment :BasePublishFragment<AskQuestionPresenter>(), AskQuestionView {
    /**
     * Assigned in assembleCardList, so reading it earlier throws because it is lateinit.
     */
    private lateinit var textItemInfo: TextEditItemInfo

    /**
     * Stays -1 only when there are no arguments, because Bundle.getLong returns 0 for a missing
     * key.
     */
    private var mGroupId = -1L
    private var mProgramId = -1L
    private var mStageId = -1L
    override val mDefaultMode: String
        get() = "model_add_image"

    override fun assembleCardList() {
        mCardList.add(
            CardDividerItemInfo(
                height = 20f,
                dividerColorRes = R.color.white
            )
        )

        //文字输入框
        textItemInfo = TextEditItemInfo(content = "",textHint = "请输入问题内容，限制140字",maxCount = 140)
        mCardList.add(textItemInfo)

        mCardList.add(
            CardDividerItemInfo(
                height = 20f,
                dividerColorRes = R.color.transparent
            )
        )

        //添加图片列表选择
        mMediaItemPosition = mCardList.size
        mCardList.add(AddMediaGroupItemInfo(mediaList = mMediaList,model = mDefaultMode ))
        mCardList.add(
            CardDividerItemInfo(
                height = 60f - 21f,
                dividerColorRes = R.color.white
            )
        )
    }

    override fun initParam() {
        super.initParam()
        arguments?.let {
            mGroupId = it.getLong("group_id")
            mProgramId = it.getLong("program_id")
            mStageId = it.getLong("stage_id")
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        this.view?.findViewById<TextView>(R.id.tv_publish)?.apply {
            // Stays disabled until updatePublishState finds non-blank text.
            isEnabled = false
        }
    }

    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        super.onCardItemClick(position, which, *arg)
        // Both which codes 6 and 196 only recompute the publish button state.
        when (which) {
            6 -> {
                updatePublishState()
            }
            196->{
                updatePublishState()
            }
        }
    }

    /**
     * 点击 发布
     */
    override fun onClickPublish() {
        if(textItemInfo.content.isNullOrBlank()){
            ToastUtils.showWarning("请输入问题再发布！")
            return
        }

        // Media with a blank image_url have not been uploaded yet. For example, if three are
        // picked and one already has a URL, two are uploaded.
        val originUploadList = mutableListOf<WrapperImageModel>()
        mMediaList.forEach {
            if (it.image_url.isNullOrBlank()){
                originUploadList.add(it)
            }
        }
        //点击发布时候隐藏键盘
        hideKeyboard()
        // With nothing pending, publishing happens at once; otherwise it waits for
        // onPicListUploadSucc.
        if (originUploadList.isEmpty()) {//无需上传图片，直接发布内容
            publishContent()
        } else { //上传图片。后面再发布内容
            uploadImages(originUploadList)
        }
    }

    //上传图片
    private fun uploadImages(originUploadList: List<WrapperImageModel>) {
        showLoading()
        // Results return through onPicListUploadSucc, which hides this loading and publishes.
        mImageUploadHelper.uploadMediaList(originUploadList.toMutableList(),true)
    }

    //发布问题
    private fun publishContent(){
        LogUtil.logInfo(this, "发布内容")
        showLoading()
        //发布内容
        val contentList = ArrayList<PostContentInfo>()
        // The text goes first as type 1, followed by each item of mMediaList as type 2 in list
        // order.
        PostContentInfo().apply {
            type = 1
            text = textItemInfo.content
            contentList.add(this)
        }
        mMediaList.forEach {
            PostContentInfo().apply {
                type = 2
                image = it
                contentList.add(this)
            }
        }

        // Loading is hidden whether or not the call succeeds. On failure the screen stays open
        // with its input, and on success a PostEventModel with code 6 is posted only when data is
        // non-null, before the activity finishes.
        mPresenter?.publishQuestion(commodityId = mGroupId,stageId = mStageId,programId = mProgramId,questionJson = JSON.toJSONString(contentList)){isSuccess,data->
            hideLoading()
            if(isSuccess){
                data?.apply{
                    EventBus.getDefault().post(
                        PostEventModel(
                            6, data
                        )
                    )
                }
                ToastUtils.showSuccess("发布成功！")
                activity?.finish()
            }
        }


    }

    override fun onPicListUploadSucc(args: MutableList<IUploadPictureView>) {
        super.onPicListUploadSucc(args)
        hideLoading()
        // publishContent shows loading again and builds its content from mMediaList as it stands
        // after the upload.
        publishContent()
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()

        //输入框自动弹出键盘
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.postDelayed({
            (view?.findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(1) as? TextEditItemInfoViewBinder.ViewHolder)?.let {
                it.editText?.let { editText -> KeyboardUtils.showSoftInput(editText) }
            }
        },300)
    }

    //隐藏键盘
    private fun hideKeyboard() {
        (view?.findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(1) as? TextEditItemInfoViewBinder.ViewHolder)?.let {
            it.editText?.let { editText -> KeyboardUtils.hideSoftInput(editText) }
        }
    }

    /**
     * 图片选择完成
     */
    override fun onImageSelected(list: List<WrapperImageModel>) {
        // An empty selection leaves the button unchanged; in any case, images alone never enable
        // it.
        if (list.isNotEmpty()) {
            updatePublishState()
        }
    }

    private fun updatePublishState() {
        view?.findViewById<TextView>(R.id.tv_publish)?.let {

            // The button is enabled exactly when the text is non-blank.
            it.isEnabled = textItemInfo?.content.isNullOrBlank()==false
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerFragmentComponent //如找不到该类,请编译一下项目
            .builder()
            .appComponent(appComponent)
            .fragmentModule(FragmentModule(this))
            .build()
            .inject(this)
    }

    override fun killMyself() {
        finish()
    }

    override fun canExit(): Boolean {
        // Exiting without the dialog is allowed only when the text is blank and no media is
        // attached.
        return (textItemInfo?.content.isNullOrBlank() && mMediaList.isEmpty())
    }


    override fun showExitDialog(): Unit {
        val exitDialog = showMxDialog(
            R.string.program_edit_draft_abandon_content,
            R.string.program_edit_draft_continue,
            R.string.program_edit_draft_abandon,
            leftColorRes = R.color.c_e5131e,
            rightColorRes = R.color.c_999999
        )
        // The left button only closes the dialog, so editing continues.
        exitDialog?.getCustomView()?.findViewById<View>(R.id.left_button)?.setOnThrottleClickListener {
            exitDialog?.dismiss()
        }
        // The right button abandons the draft by finishing the activity.
        exitDialog?.getCustomView()?.findViewById<View>(R.id.right_button)?.setOnThrottleClickListener {
            activity?.finish()
            exitDialog?.dismiss()
        }
    }

    companion object {
        private val TAG= "PayDetailFragment"
        /**
         * The bundle supplies the group_id, program_id and stage_id longs read in initParam.
         */
        fun newInstance(bundle: Bundle?): AskQuestionFragment {
            val fragment = AskQuestionFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
