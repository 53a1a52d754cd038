/*
 * Shows a group's materials in a multi-type recycler list, loads them through the presenter, and
 * keeps the list in step with EventBus material events. cardList holds the display cards (a
 * leading divider, then one MaterialItemInfo per material), while mHttpDataList holds the raw
 * MaterialInfo in the same order without the divider, so every insert, update or removal has to
 * touch both. Item clicks are routed by a "which" code to preview, video playback, detail, delete,
 * download or rename. Delete and rename post an event instead of editing the list, and
 * onMaterialEvent applies it. Subclasses narrow which events apply by overriding getMType, where
 * -1 accepts every type.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.afollestad.materialdialogs.customview.getCustomView
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.recyclerview.smart.ISeekToScreenTopView
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.view.errormask.PullRefreshLayoutErrorMaskViewController
import com.talrira.commonsdk.utils.DirectoryManager
import com.talrira.commonsdk.utils.buildHashedFileName
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.R
import com.talrira.commonservice.entity.MaterialInfo
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.commonservice.entity.event.MaterialEventModel
import com.talrira.commonservice.router.jumpThumbPreviewActivity
import com.talrira.commonservice.router.openMaterialDetail
import com.talrira.commonservice.router.jumpSingleVideoPlayActivity
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.commonservice.utils.showInputDialog
import com.talrira.mediagallery.zoompreview.widget.ZoomPreviewUtils
import com.talrira.mxbaking.db.DownloadTaskInfoEntity
import com.talrira.mxbaking.download.DownloadManager
import com.talrira.mxbaking.download.DownloadTaskCreator
import com.talrira.mxbaking.mvp.presenter.MaterialPresenter
import com.talrira.mxbaking.mvp.ui.binder.MaterialItemInfo
import com.talrira.mxbaking.mvp.ui.binder.MaterialItemInfoViewBinder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.talrira.commonsdk.image.ImageLoader2
import zlc.season.rxdownload4.manager.Normal

/**
 * P must be a MaterialPresenter because list loading, deletion and renaming all go through its
 * methods.
 */
abstract class MaterialBaseListFragment<P : MaterialPresenter> : BaseSmartListFragment<P, MaterialInfo>(), ISeekToScreenTopView, ICardItemClickListener {

    /**
     * Filled from the fragment arguments in initParam and passed to every presenter call and
     * download task.
     */
    protected var mProgramId: Long = 0L
    protected var mCanDelete = false   // 是否可以删除
    protected var mGroupId: Long = 0L

    /**
     * Id and text last typed in the rename dialog, kept while an update is pending or has failed
     * so that reopening the dialog for the same id restores the text; (-1, "") means nothing is
     * pending.
     */
    protected var mTempName = Pair(-1L, "")
    /**
     * -1 disables the type filter in onMaterialEvent, so this base class reacts to events for
     * every material type.
     */
    private val mType = -1

    /**
     * Looks the material up by id, not by reference, because the event carries a separate
     * MaterialInfo instance; if no card shows it, the raw list is left alone as well.
     */
    private fun removeItem(info: MaterialInfo) {
        var itemIndexInCardList = -1
        loop@ for ((index, itemInfo) in cardList.withIndex()) {
            if (itemInfo is MaterialItemInfo && itemInfo.info.id == info.id) {
                itemIndexInCardList = index
                break@loop
            }
        }
        if (itemIndexInCardList == -1) {
            return
        }
        var itemIndexInHttpList = -1
        loop@ for ((index, itemInfo) in mHttpDataList.withIndex()) {
            if (itemInfo.id == info.id) {
                itemIndexInHttpList = index
                break@loop
            }
        }
        if (itemIndexInHttpList != -1) {
            mHttpDataList.removeAt(itemIndexInHttpList)
        }
        cardList.removeAt(itemIndexInCardList)
        multiTypeAdapter.notifyItemRemoved(itemIndexInCardList)
        // For example, with one material cardList is [divider, item]; after the removal it is
        // [divider] and the raw list is empty, so the divider is dropped too and the empty mask is
        // shown.
        if (mHttpDataList.size == 0) {
            cardList.clear();
            showViewControllerStatus(PullRefreshLayoutErrorMaskViewController.ListViewState.STATE_EMPTY_BLANK);
        }
    }

    private fun updateItem(info: MaterialInfo) {
        var itemIndexInCardList = -1
        loop@ for ((index, itemInfo) in cardList.withIndex()) {
            if (itemInfo is MaterialItemInfo && itemInfo.info.id == info.id) {
                itemIndexInCardList = index
                break@loop
            }
        }
        // A miss gives -1, and index 0 is where the divider card sits, so only positions from 1 on
        // are updated.
        if (itemIndexInCardList <= 0) {
            return
        }
        val viewCardItem = cardList.getOrNull(itemIndexInCardList) as? MaterialItemInfo ?: return
        viewCardItem.info = info;
        // Redraws only the name and size on that position's holder, instead of asking the adapter
        // to rebind the whole item.
        findHolderForProcess(itemIndexInCardList) { holder: MaterialItemInfoViewBinder.ViewHolder ->
            holder.updateNameAndSize(card = viewCardItem)
        }
        var itemIndexInHttpList = -1
        loop@ for ((index, itemInfo) in mHttpDataList.withIndex()) {
            if (itemInfo.id == info.id) {
                itemIndexInHttpList = index
                break@loop
            }
        }
        // Keeps the raw list in step with the card, so both hold the same MaterialInfo for this
        // id.
        if (itemIndexInHttpList != -1) {
            mHttpDataList[itemIndexInHttpList] = info
        }
    }

    /**
     * New materials go to the top. When cardList is empty, the error mask card is removed, and the
     * divider and item are built from scratch with a full refresh. offset is raised by one in both
     * branches to count the added entry.
     */
    protected open fun addCardItem(info: MaterialInfo) {
        if (cardList.size == 0) {
            removeErrorMaskCard()
            cardList.add(CardDividerItemInfo(height = 5f, com.talrira.log.R.color.transparent))
            cardList.add(MaterialItemInfo(info = info, canDelete = mCanDelete))
            mHttpDataList.add(info)
            offset++
            multiTypeAdapter.notifyDataSetChanged()
            checkNeedHideMask()
        } else {
            // Index 1 is just below the divider. For example, cards [divider, A, B] become
            // [divider, new, A, B] while the raw list [A, B] becomes [new, A, B].
            cardList.add(index = 1, element = MaterialItemInfo(info = info, canDelete = mCanDelete))
            mHttpDataList.add(index = 0, element = info)
            offset++
            multiTypeAdapter.notifyItemInserted(1)
            checkNeedHideMask()
        }
    }

    /**
     * Each loaded material becomes one card whose delete ability comes from the extra_bool
     * argument.
     */
    override fun assembleCardListWithData(list: List<MaterialInfo>) {
        for (itemData in list) {
            cardList.add(MaterialItemInfo(info = itemData, canDelete = mCanDelete))
        }
    }

    /**
     * The divider is added only on a refresh, not on load-more, so it stays the single card at
     * index 0 that the index arithmetic elsewhere relies on.
     */
    override fun assembleHeaderCards(header: Any?, isLoadMore: Boolean, list: List<MaterialInfo>?) {
        if (isLoadMore) {
            return
        }
        cardList.add(CardDividerItemInfo(height = 5f, com.talrira.log.R.color.transparent))
    }

    /**
     * An empty or null result clears the parent's has-data flag only on a refresh; an empty
     * load-more page leaves it set. Any non-empty page sets it. The data is then handed to
     * processDataList as a mutable copy, or as null.
     */
    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        mPresenter?.getMaterialListByType(mProgramId, mGroupId, getMType()) { success, data ->
            if (data == null || data.isEmpty()) {
                if (requestType == HttpRequestType.GET_LIST_REFRESH) {
                    val parentFragment = parentFragment as? MaterialLibraryFragment
                    parentFragment?.setHasData(false)
                }
            } else {
                val parentFragment = parentFragment as? MaterialLibraryFragment
                parentFragment?.setHasData(true)
            }
            processDataList(requestType, success, data?.toMutableList())
        }
    }

    /**
     * Overridden by subclasses to limit the list and the handled events to one material type.
     */
    protected open fun getMType(): Int {
        return mType
    }

    /**
     * Missing arguments leave the defaults of 0 and false.
     */
    override fun initParam() {
        super.initParam()
        arguments?.apply {
            mProgramId = getLong("program_id")
            mCanDelete = getBoolean("extra_bool")
            mGroupId = getLong("group_id")
        }
        setToggleOnListRemoval(true)
        setToggleOnSmartBlankErrorCard(true)
    }

    override fun initView(view: View) {
        super.initView(view)
        vwMaskView?.apply {
            setEmptyTextId(R.string.hint_match_empty)
        }
    }

    /**
     * arg[0] is the clicked MaterialItemInfo and arg[1] is the related view: the thumbnail
     * ImageView for item clicks, or a SwipeMenuLayout for rename. localUrl is non-blank once the
     * file has been downloaded.
     */
    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        val viewCardItem = arg.firstOrNull() as? MaterialItemInfo ?: return
        val data = viewCardItem.info
        val tempFile = viewCardItem.localUrl

        when (which) {
            // 点击条目
            -1 -> {
                // Type 1 opens the zoom preview, type 2 plays the video, and type 3 opens the
                // detail page; other types do nothing.
                when (data.type) {
                    1 -> {
                        val view = arg[1] as? ImageView ?: return
                        val dataWrap = WrapperImageModel().apply {
                            val rect = Rect()
                            // Fills rect with the thumbnail's bounds inside the recycler view, so
                            // the preview can open from that position.
                            ZoomPreviewUtils.computeBounds(recyclerView, rect, view)
                            bounds = rect
                            thumbUrl = ImageLoader2.buildProcessUrl(data.url, 360)
                            // A downloaded local file is preferred over the remote url.
                            if (tempFile.isNullOrBlank()) {
                                image_url = data.url
                            } else {
                                image_url = tempFile
                                localImageUri = tempFile
                            }
                        }
                        jumpThumbPreviewActivity(context, arrayListOf(dataWrap), 0, false)
                    }
                    2 -> {
                        LogUtil.d(this, "播放视频的url : " + data.url)
                        val view = arg[1] as? ImageView ?: return
                        val video_url = if (tempFile.isNullOrBlank()) data.url else tempFile
                        jumpSingleVideoPlayActivity(context, view, video_url, data.cover_url ?: "", title = data.name)
                    }
                    3 -> {
                        openMaterialDetail(context, data, mCanDelete)
                    }
                }
            }
            // 删除
            150 -> {
                // The dialog closes as soon as confirm is tapped, without waiting for the result.
                // On success an ACTION_DELETE event is posted, and removeItem then drops the card
                // in every subscribed list whose type filter matches.
                showMxDialog(
                    com.talrira.log.R.string.delete_material_tip,
                    com.talrira.log.R.string.cancel,
                    com.talrira.log.R.string.btn_ensure2)?.apply {
                    val view = getCustomView()
                    view?.findViewById<View>(R.id.right_button)?.setOnThrottleClickListener {
                        mPresenter?.deleteMaterial(mGroupId, data.id) { success ->
                            if (success) {
                                EventBus.getDefault().post(MaterialEventModel(MaterialEventModel.ACTION_DELETE, data))
                            }
                        }
                        this.dismiss()
                    }
                }
            }
            // 下载
            183 -> {
                // A non-blank localUrl means the file is already downloaded, so no second task is
                // created.
                if (!tempFile.isNullOrBlank()) {
                    ToastUtils.show("文件已下载成功!,无需重复下载")
                    return
                }
                // Images map to 0 and everything else to 1; the same value selects the external
                // directory and is stored in the task.
                val type = if (data.type == 1) 0 else 1
                val module = DirectoryManager.getExternalDirectory(type)
                // The file name is hashed from the url, so the same url always yields the same
                // name.
                val task = DownloadTaskInfoEntity(data.url.orEmpty(), module, "group_material", data?.cover_url
                        ?: "", type, data.size, buildHashedFileName(data.url.orEmpty()), mProgramId).let {
                    return@let DownloadTaskCreator.createTask(it, Normal())
                }
                DownloadManager.instance.startDownload(task)
            }
            // 重命名
            1001 -> {
                showInputDialog(
                        R.string.hint_update_material,
                        maxLength = 60,
                        hintRes = R.string.hint_input_name,
                        content = if (mTempName.first == data.id && !mTempName.second.isBlank()) mTempName.second else data.name)?.apply {
                    val view = getCustomView()
                    view?.findViewById<View>(R.id.right_button)?.setOnThrottleClickListener {
                        val editText = view?.findViewById<EditText>(R.id.et_input)
                        val str = editText?.text?.toString().orDefault()
                        // Saved before the request so the text survives a failed update; it is
                        // cleared only when the update succeeds.
                        mTempName = Pair(data.id, str)
                        mPresenter?.updateMaterial(mProgramId, mGroupId, data.id, data.type, data.url, data.cover_url, data.size, str, data.content) { ok, entity ->
                            if (ok && entity != null) {
                                mTempName = Pair(-1L, "")
                                // Closes the swipe menu that exposed the rename action; the list
                                // itself is changed later by the posted ACTION_UPDATE event.
                                val rvItem = arg.getOrNull(1) as? SwipeMenuLayout
                                rvItem?.smoothClose()
                                EventBus.getDefault().post(MaterialEventModel(MaterialEventModel.ACTION_UPDATE, entity))
                            }
                        }
                        this.dismiss()
                    }
                }
            }
        }
    }

    // action: 0 更新, 1 删除, 2 添加
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMaterialEvent(model: MaterialEventModel) {
        val item = model.info
        // Runs on the main thread because it edits the adapter. Each action applies only when this
        // list has no type filter or the material has the matching type, so a typed subclass
        // ignores other types.
        when (model.action) {
            MaterialEventModel.ACTION_UPDATE -> {
                if (getMType() == -1 || getMType() == item.type) {
                    updateItem(item)
                }
            }
            MaterialEventModel.ACTION_DELETE -> {
                if (getMType() == -1 || getMType() == item.type) {
                    removeItem(item)
                }
            }
            MaterialEventModel.ACTION_ADD -> {
                if (getMType() == -1 || getMType() == item.type) {
                    addCardItem(item)
                }
            }
        }
    }

    override fun seekToScreenTop() {

    }

    /**
     * This fragment is passed as the click listener, so all item actions arrive in
     * onCardItemClick.
     */
    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(MaterialItemInfo::class.java, MaterialItemInfoViewBinder(this, this))
        multiTypeAdapter.register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder(this))
    }

    /**
     * Opts into EventBus so that onMaterialEvent receives the events posted by this and other
     * lists.
     */
    override fun useEventBus() = true

    override fun killMyself() {
        finish()
    }
}
