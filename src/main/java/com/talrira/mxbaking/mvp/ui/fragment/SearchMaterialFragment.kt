package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatEditText

import com.afollestad.materialdialogs.customview.getCustomView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.jess.arms.di.component.AppComponent
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonservice.entity.MaterialInfo
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.commonservice.router.jumpThumbPreviewActivity
import com.talrira.commonservice.router.openMaterialDetail
import com.talrira.commonservice.router.jumpSingleVideoPlayActivity
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.commonservice.utils.showInputDialog
import com.talrira.mediagallery.zoompreview.widget.ZoomPreviewUtils
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.SearchMaterialPresenter
import com.talrira.mxbaking.mvp.ui.binder.MaterialItemInfo
import com.talrira.mxbaking.mvp.ui.binder.MaterialItemInfoViewBinder
import com.talrira.commonservice.R as CommonServiceR
import com.talrira.log.R as LogR
import com.talrira.mxbaking.di.DaggerSearchMaterialComponent
import com.talrira.mxbaking.module.SearchMaterialModule
import com.talrira.mxbaking.contract.SearchMaterialView
import com.talrira.commonsdk.image.ImageLoader2

/**
 * Lists materials that match the search box text. Each MaterialInfo becomes a MaterialItemInfo
 * card drawn by MaterialItemInfoViewBinder, and taps on a card come back here through
 * onCardItemClick.
 */
class SearchMaterialFragment : BaseSearchListFragment<SearchMaterialPresenter,MaterialInfo>(), SearchMaterialView,ICardItemClickListener {

    /**
     * Injected from the "extra_id" extra and stays 0 if that extra is absent. It is sent as the
     * first argument of both the search and the update requests.
     */
    @JvmField
    @Autowired(name = "extra_id")
    var mProgramId: Long = 0

    /**
     * Injected from "group_id" and used as the group argument of the delete and update requests.
     */
    @JvmField
    @Autowired(name = "group_id")
    var mGroupId: Long = 0

    /**
     * Defaults to true. It is copied into every card and handed to the detail screen opened for
     * type 3 materials.
     */
    @JvmField
    @Autowired(name = "extra_bool")
    var mCanDelete: Boolean = true

    /**
     * Holds a name typed in the rename dialog, keyed by material id, until the update succeeds. If
     * the dialog is reopened after a save that failed, it shows the typed text instead of the
     * stored name.
     */
    private val mTempMap = mutableMapOf<Long,String>()

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // The query is read from the et_search field at call time, so every page request uses
        // whatever text is in the field at that moment.
        val keyword = (view?.findViewById<AppCompatEditText>(R.id.et_search) as AppCompatEditText).text.toString()
        LogUtil.debug(this, "fetchDataWithCusPresenter input key:==" + keyword)
        // Asks for one page at offset and pageSize. The callback passes the success flag and a
        // mutable copy of the list (a null list stays null) to processDataList together with the
        // original request type.
        mPresenter?.searchMaterialByKey(mProgramId, keyword, offset, pageSize){ success, list ->
            processDataList(requestType, success, list?.toMutableList())
        }
    }

    override fun assembleCardListWithData(list: List<MaterialInfo>) {
        // Appends to cardList and does not clear it. Each card carries the current mCanDelete
        // value.
        list.forEach {
            cardList.add(MaterialItemInfo(it,mCanDelete))
        }
    }

    override fun getSearchHintRes(): Int {
        return R.string.search_hint_pic
    }

    override fun registMultiType() {
        super.registMultiType()
        // The binder receives this fragment twice, and this fragment implements
        // ICardItemClickListener, so card clicks arrive at onCardItemClick.
        multiTypeAdapter.register(MaterialItemInfo::class.java, MaterialItemInfoViewBinder(this,this))
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // Builds the Dagger component with this fragment passed into SearchMaterialModule, then
        // injects this fragment.
        DaggerSearchMaterialComponent.builder().appComponent(appComponent).searchMaterialModule(SearchMaterialModule(this)).build().inject(this)
        injectFragment()
    }

    /**
     * Dispatches on the action code which: 150 deletes, -1 previews according to the material
     * type, and 1001 renames. If arg[0] is not a MaterialItemInfo, nothing happens; the branches
     * that need it read arg[1].
     */
    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        val itemInfo = arg.firstOrNull() as? MaterialItemInfo?:return
        val info = itemInfo.info
        val localPath = itemInfo.localUrl
        when(which){
            150 -> {
                //删除资料
                showMxDialog(LogR.string.delete_material_tip, LogR.string.cancel, LogR.string.btn_ensure2)?.run {
                    // Only the confirm button is wired. The card at position is removed only when
                    // the presenter reports success.
                    getCustomView()?.findViewById<View>(CommonServiceR.id.right_button)?.setOnThrottleClickListener {
                        mPresenter?.let {presenter ->
                            showOperateLoadingDialog()
                            presenter.deleteMaterial(mGroupId,info){
                                dismissOperateLoadingDialog()
                                if (it){
                                    removeIndexFromCards(position)
                                }
                            }
                        }

                        // Runs whether or not mPresenter exists, so when it is null the dialog
                        // closes without deleting anything.
                        dismiss()
                    }
                }
            }
            -1 -> {
                //点击预览资料
                when(info.type){
                    // Type 1 is an image. The tapped ImageView's bounds inside recyclerView are
                    // filled into the preview model.
                    1 ->{
                        val imageView = arg[1] as? ImageView ?:return
                        val imageInfo = WrapperImageModel().apply {
                            bounds = Rect().apply {
                                ZoomPreviewUtils.fillBounds(recyclerView, this, imageView)
                            }
                            // The thumbnail is always built from the remote url with 360. The full
                            // image uses the local path when it is not blank and also sets
                            // localImageUri; otherwise it falls back to info.url.
                            thumbUrl = ImageLoader2.buildProcessUrl(info.url, 360)
                            if (localPath.isNullOrBlank()){
                                image_url = info.url
                            }else{
                                image_url = localPath
                                localImageUri = localPath
                            }
                        }
                        // Opens the preview with a one-item list, starting at index 0.
                        jumpThumbPreviewActivity(context, arrayListOf(imageInfo),0,false)
                    }
                    2 ->{
                        LogUtil.debug(this,"播放视频的url : ${info.url}")
                        val imageView = arg[1] as? ImageView?:return
                        // Plays the local file when a path is known, otherwise the remote url. A
                        // null cover becomes an empty string, and a null context returns early.
                        jumpSingleVideoPlayActivity(context ?:return, imageView,if (localPath.isNullOrBlank()) info.url else localPath,info.cover_url ?: "",title = info.name)
                    }
                    3 ->{
                        // Only type 3 opens the detail screen. Other type values do nothing.
                        openMaterialDetail(context, info,mCanDelete)
                    }
                }
            }
            1001 ->{
                //修改资料名称
                val tempName = mTempMap[info.id]
                // Input is limited to 60 characters. The field is prefilled with this id's pending
                // name if that name is not blank, otherwise with the current name.
                showInputDialog(R.string.update_material_name_title,
                        rightRes = R.string.save,
                        maxLength = 60,
                        content = if(tempName.isNullOrBlank())info.name else tempName)?.run {
                            getCustomView()?.let { customView ->
                                customView.findViewById<View>(CommonServiceR.id.right_button)?.setOnThrottleClickListener {
                                    val newName = customView.findViewById<EditText>(CommonServiceR.id.et_input)?.text?.toString()?.trim()
                                    // Stored before the request, so the text survives a failed
                                    // save. A missing input field stores an empty string, which
                                    // the prefill check treats as no pending name.
                                    mTempMap[info.id] = newName.orEmpty()
                                    showOperateLoadingDialog()
                                    // Sends every existing field unchanged except the new name.
                                    mPresenter?.updateMaterial(mProgramId,mGroupId,info.id,info.type,info.url,info.cover_url,info.size,newName,info.content){ b, model ->
                                        dismissOperateLoadingDialog()
                                        // On success with a returned model: close the swipe menu
                                        // if arg[1] is one, drop the pending name, swap the card's
                                        // info for the model, and refresh the name and size of
                                        // that row through findHolderForProcess.
                                        if (b && model != null){
                                            (arg.getOrNull(1) as? SwipeMenuLayout)?.smoothClose()
                                            mTempMap.remove(info.id)
                                            itemInfo.info = model
                                            findHolderForProcess(position){ vh: MaterialItemInfoViewBinder.ViewHolder ->
                                                vh.updateNameAndSize(itemInfo)
                                            }
                                        }
                                    }
                                    // The dialog closes right away; the result arrives later
                                    // through the callback.
                                    dismiss()
                                }
                            }
                        }
            }
        }
    }

    companion object{
        fun newInstance(bundle: Bundle?): SearchMaterialFragment{
            return SearchMaterialFragment().apply {
                // The given bundle becomes the fragment arguments as is; a null bundle leaves the
                // arguments null.
                arguments = bundle
            }
        }
    }

}
