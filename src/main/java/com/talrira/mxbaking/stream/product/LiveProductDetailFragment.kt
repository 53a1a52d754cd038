/*
 * Shows the detail of a live program or a lesson as a vertical list of cards and reacts to user,
 * video and bar-click events. The injected BaseProductDelegate does the work:
 * fetchDataWithCusPresenter asks it for the detail, the result comes back through
 * onLiveProductDetailReturn, and assembleCardListWithData turns the first list item into cards.
 * After a successful return, getBannerInfo asks the delegate for banners and slots one before the
 * trailing spacer. The delegate must be set through newInstance and is registered in initListener,
 * unregistered in onDestroyView and cleared in onDestroy. Clicks on bars and video switches may
 * open a detail dialog or a VIP dialog, kept in fields so later events can dismiss them.
 */
package com.talrira.mxbaking.stream.product

import android.app.Dialog
import android.view.View

import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.dialog.ViewPagerBottomSheetDialogFragment
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonres.NullFragPresenter
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.SP.BuyLesson
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonservice.entity.ColumnBanner
import com.talrira.commonservice.entity.LessonDetail
import com.talrira.commonservice.entity.ProductDetail
import com.talrira.commonservice.entity.event.UserEvt
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.showVipEquityDialog
import com.talrira.log.R
import com.talrira.log.statistic.util.BehaviorEventUtil
import com.talrira.mxbaking.impl.H5ServiceImpl
import com.talrira.mxbaking.mvp.model.entity.ProgramLiveDetail
import com.talrira.mxbaking.mvp.ui.fragment.ProductDetailDialogFragmentV2
import com.talrira.mxbaking.stream.presenter.BaseProductDelegate
import com.talrira.mxbaking.stream.presenter.ILiveProductDetailView
import com.talrira.mxbaking.stream.presenter.IProductDetailEvt
import com.talrira.mxbaking.stream.presenter.LessonDetailDelegate
import com.talrira.mxbaking.stream.presenter.LiveProductDelegate
import com.talrira.mxbaking.stream.product.binder.ProductBannerInfoViewBinder
import com.talrira.mxbaking.stream.product.binder.ProductCostBinder
import com.talrira.mxbaking.stream.product.binder.ProductCostCard
import com.talrira.mxbaking.stream.product.binder.ProductDescBinder
import com.talrira.mxbaking.stream.product.binder.ProductDescCard
import com.talrira.mxbaking.stream.product.binder.ProductEmptyItemInfo
import com.talrira.mxbaking.stream.product.binder.ProductEmptyItemInfoViewBinder
import com.talrira.mxbaking.stream.product.binder.ProductHoriBarBinder
import com.talrira.mxbaking.stream.product.binder.ProductHoriBarCard
import com.talrira.mxbaking.stream.product.binder.ProductLiveVideoBinder
import com.talrira.mxbaking.stream.product.binder.ProductLiveVideoCard
import com.talrira.mxbaking.stream.product.binder.ProductPlayListBinder
import com.talrira.mxbaking.stream.product.binder.ProductPlayListBinderAdapter
import com.talrira.mxbaking.stream.product.binder.ProductPlayListCard
import com.talrira.mxbaking.stream.product.binder.ProductTagsCard
import com.talrira.mxbaking.stream.product.binder.ProductTagsViewBinder
import com.talrira.mxbaking.stream.product.binder.ProductTimeBinder1
import com.talrira.mxbaking.stream.product.binder.ProductTimeCard
import com.talrira.mxbaking.stream.product.binder.ProductVipPurchaseBinder
import com.talrira.mxbaking.stream.product.binder.ProductVipPurchaseCard

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LiveProductDetailFragment : BaseSmartListFragment<NullFragPresenter, Any>(), ILiveProductDetailView, ProductPlayListBinderAdapter.Event,
    ProductHoriBarBinder.Event, IProductDetailEvt {
    /**
     * Returns the same delegate that serves data requests, so it is null before newInstance sets
     * it and after onDestroy clears it.
     */
    override fun eventProcessor(): BaseProductDelegate? = delegate

    /**
     * Only newInstance assigns this; a fragment created any other way keeps null here, and every
     * delegate?. call below then does nothing.
     */
    private var delegate: BaseProductDelegate? = null

    /** 产品详情单独弹框 */
    private var mProductDialog: ViewPagerBottomSheetDialogFragment? = null

    /**
     * Holds the last VIP dialog, opened either from a locked bar click or from switchPlayVideo, so
     * user events and rotation to landscape can dismiss it.
     */
    private var vipDialog: Dialog? = null

    companion object {
        const val TAG = "LiveProductDetailFragment"

        @JvmStatic
        fun newInstance(delegate: BaseProductDelegate): LiveProductDetailFragment {
            val fragment = LiveProductDetailFragment()
            fragment.delegate = delegate
            return fragment
        }
    }

    /**
     * The fragment does no request itself; it only forwards the request type to the delegate.
     */
    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        delegate?.getDetailRequest(requestType)
    }

    override fun initListener() {
        super.initListener()
        LogHelper.logDebug(this, "LiveProductDetailFragment.initListener delegate=${delegate != null}")
        // Registers as both detail view and event view; onDestroyView removes both registrations
        // in the same pairing.
        delegate?.addDetailView(this)
        delegate?.addEventView(this)
        LogHelper.logDebug(this, "LiveProductDetailFragment.initListener registered to delegate")
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Load-more is off because the whole detail is one entity, not a paged list.
        enablePullRefreshAndLoadMore(pullRefresh = true, loadMore = false)
    }

    override fun onLiveProductDetailReturn(requestType: HttpRequestType?, success: Boolean, entity: Any?) {
        LogHelper.logDebug(this, "onLiveProductDetailReturn succ=$success, result=${entity != null}, resultType=${entity?.javaClass?.simpleName}, requestType=$requestType")
        // A null request type is treated as LIST_INIT.
        val refreshType = requestType ?: HttpRequestType.LIST_INIT
        // A single entity is wrapped in a one-item list; a null entity passes a null list.
        val objList = if (entity != null) mutableListOf<Any>(entity) else null
        processDataList(refreshType, success, objList)
        // Banners are fetched only after success, since getBannerInfo needs the
        // ProductEmptyItemInfo card that the assembled list contains.
        if (success) {
            getBannerInfo()
        } else {
            LogHelper.logDebug(this, "onLiveProductDetailReturn failed, showing error state, requestType=$refreshType")
        }
    }

    /**
     * Extracts the product from either supported detail type; for any other entity the tags, cost,
     * time and bar cards are all skipped.
     */
    private fun getProduct(entity: Any?): ProductDetail? {
        return when (entity) {
            is ProgramLiveDetail -> entity.productRes
            is LessonDetail -> entity.product
            else -> null
        }
    }

    /**
     * Card order is: description, optional VIP purchase, tags, divider, cost, time, divider and
     * live video, playlist, empty item, 4-dp space, bar cards, and a 94-dp spacer that must stay
     * last for getBannerInfo.
     */
    override fun assembleCardListWithData(list: List<Any>) {
        // An empty list adds no cards at all, not even the trailing spacer.
        val entity = list.firstOrNull() ?: return
        cardList.add(ProductDescCard(entity))
        // The VIP purchase card appears only for a live detail whose show_vip_purchase is
        // positive.
        if (entity is ProgramLiveDetail && entity.show_vip_purchase > 0) {
            cardList.add(ProductVipPurchaseCard())
        }
        getProduct(entity)?.let { product ->
            if (!product.tags.isNullOrEmpty()) {
                cardList.add(ProductTagsCard(entity))
            }
            val dividerCommon = CardDividerItemInfo(0.5f, R.color.c_eeeeee, R.color.white, 17f, 17f)
            cardList.add(dividerCommon)
            cardList.add(ProductCostCard(entity))
            cardList.add(ProductTimeCard(entity))
        }
        // 仅直播类商品（存在直播信息）展示视频
        if (entity is ProgramLiveDetail && entity.liveRes != null) {
            val dividerCommon = CardDividerItemInfo(0.5f, R.color.c_eeeeee, R.color.white, 17f, 17f)
            cardList.add(dividerCommon)
            cardList.add(ProductLiveVideoCard(entity))
        }
        val listEntity = ProductPlayListCard(entity)
        // A playlist with one video, or none, gets no card, so switchPlayVideo may find no
        // playlist card.
        if ((listEntity.videos?.size.intOrDefault()) > 1) {
            cardList.add(listEntity)
        }


        // The empty item serves as an anchor; getBannerInfo inserts no banner if it is missing.
        cardList.add(ProductEmptyItemInfo())
        val spaceItemInfo = CardDividerItemInfo()
        cardList.add(spaceItemInfo.space(4f))
        // Only a LessonDetail can be free here; for a live detail every bar card gets false.
        val isLockedForFree = when (entity) {
            is LessonDetail -> entity.is_free
            else -> false
        }
        LogHelper.logDebug(this, "是否是限时免费 ： $isLockedForFree")
        val product = getProduct(entity)
        if (product != null) {
            // Each bar type is added once, in the fixed order 0, 1, 2, 4, 5; types 1, 2, 4 and 5
            // appear when either the has_ flag is set or the list is non-empty, and this method
            // never adds type 3.
            if (product.product_formula?.formulas != null) {
                cardList.add(ProductHoriBarCard(entity, 0, isLockedForFree))
            }
            if (product.has_relative_formulas || !product.relative_formulas.isNullOrEmpty()) {
                cardList.add(ProductHoriBarCard(entity, 1, isLockedForFree))
            }
            if (product.has_steps || !product.steps.isNullOrEmpty()) {
                cardList.add(ProductHoriBarCard(entity, 2, isLockedForFree))
            }
            if (product.has_tips || !product.tips.isNullOrEmpty()) {
                cardList.add(ProductHoriBarCard(entity, 4, isLockedForFree))
            }
            if (product.has_finish_images || !product.finish_images.isNullOrEmpty()) {
                cardList.add(ProductHoriBarCard(entity, 5, isLockedForFree))
            }
        }
        // Added last in every path that builds cards; getBannerInfo relies on this spacer being
        // the final element.
        cardList.add(CardDividerItemInfo().space(94f))
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserInfo(evt: UserEvt) {
        // Ignores user events until the list has rendered successfully once.
        if (!isUiHasSuccRendered()) {
            return
        }

        // Rebinds all cards so they pick up the new user state, then reloads the detail now if the
        // page is visible, or on the next resume otherwise.
        if (evt.isUserUpdate || evt.isUserLogOrSign) {
            multiTypeAdapter.notifyDataSetChanged()
            // A user who has just become an active VIP no longer needs an open VIP prompt.
            if (User.isActiveVip()) {
                if (vipDialog?.isShowing == true) {
                    vipDialog?.dismiss()
                    vipDialog = null
                }
            }
            if (isVisibleInPager) {
                startRequest(HttpRequestType.GET_LIST_REFRESH)
            } else {
                isNeedRefreshOnResume = true
            }
        }
    }

    override fun updateStudyProgressView(isFinished: Boolean, curProgress: Int) {
        // cardList indices are used directly as adapter positions.
        val indexOfFirst = cardList.indexOfFirst { it is ProductDescCard }
        if (indexOfFirst >= 0) {
            cardList.getOrNull(indexOfFirst)?.let {
                if (it is ProductDescCard) {
                    it.learnRatio = curProgress
                    // Only a visible holder is rebound at once; when the card is off-screen only
                    // learnRatio changes, and the next bind shows it.
                    val descBinder =
                        recyclerView.findViewHolderForAdapterPosition(indexOfFirst) as? ProductDescBinder.ViewHolder
                    if (descBinder != null) {
                        descBinder.bindView(it);
                    }
                }
            }
        }
    }

    /**
     * Maps each card class to its binder; the playlist and bar binders get this fragment as their
     * click and switch callback.
     */
    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(ProductPlayListCard::class.java, ProductPlayListBinder(this))
        multiTypeAdapter.register(ProductDescCard::class.java, ProductDescBinder())
        multiTypeAdapter.register(ProductCostCard::class.java, ProductCostBinder())
        multiTypeAdapter.register(ProductTimeCard::class.java, ProductTimeBinder1())
        multiTypeAdapter.register(ProductLiveVideoCard::class.java, ProductLiveVideoBinder())
        multiTypeAdapter.register(ProductTagsCard::class.java, ProductTagsViewBinder())
        multiTypeAdapter.register(ProductHoriBarCard::class.java, ProductHoriBarBinder(this))
        multiTypeAdapter.register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder())
        multiTypeAdapter.register(ColumnBanner::class.java, ProductBannerInfoViewBinder())
        multiTypeAdapter.register(ProductEmptyItemInfo::class.java, ProductEmptyItemInfoViewBinder())
        multiTypeAdapter.register(ProductVipPurchaseCard::class.java,ProductVipPurchaseBinder())
    }

    override fun onClickProductHoriBar(position: Int, cardInfo: ProductHoriBarCard) {
        // A locked bar opens the VIP dialog, whose action opens the help page in a web view, and
        // no detail dialog is shown.
        if (cardInfo.locked) {
            vipDialog = showVipEquityDialog {
                context?.let {
                    ArouterUtils.jumpWebViewActivity(it,"云厨VIP",H5ServiceImpl().getHelpUrl())
                }
            }
            return
        }
        // Without a product on the delegate the click does nothing.
        val productDetail = delegate?.product ?: return
        // Dismisses any previous detail dialog so only one is open at a time.
        mProductDialog?.dismissAllowingStateLoss()
        // The delegate id, or 0 when there is no delegate, is passed as the dialog's fourth
        // argument.
        val needExpired = delegate?.id ?: 0L
        val dialog = ProductDetailDialogFragmentV2.newInstance()
            .initData(productDetail, cardInfo.type, productDetail.cover, needExpired)
        mProductDialog = dialog
        if (dialog != null) {

            // 卡片类型映射为上报的详情类型
            val moduleType = when (cardInfo.type) {
                0 -> 1
                1 -> 2

                5 -> 4
                2 -> 3
                4 -> 5

                else -> -1
            }

            // Example: a type 5 bar reports module 4, and a type 2 bar reports 3; any other type
            // gives -1, which skips the report but still shows the dialog.
            if (moduleType!=-1){
                val productDelegate = delegate
                // Lesson delegates report the detail id, live delegates report program_id and
                // live_id when detailInfo is non-null, and other delegate types report nothing.
                if (productDelegate is LessonDetailDelegate)
                {
                    BehaviorEventUtil.report1006(productDelegate.detailInfo.id ,moduleType)

                }else if (productDelegate is LiveProductDelegate)
                {
                    productDelegate.detailInfo?.let {
                        BehaviorEventUtil.report1006(it.program_id,it.live_id,moduleType)
                    }
                }
            }

            dialog.show(parentFragmentManager, "")
        }
    }

    private fun getBannerInfo() {
        // Uses only the first banner returned; failure or an empty list leaves the cards
        // untouched.
        delegate?.getBannerListInfo { success, result ->
            val bannerList = result
            if (!success || bannerList.isNullOrEmpty()) {
                return@getBannerListInfo
            }
            val indexBanner = cardList.indexOfFirst { it is ColumnBanner }
            // After a refresh the banner card already exists, so it is replaced in place instead
            // of adding a second one.
            if (indexBanner != -1) {
                cardList[indexBanner] = bannerList.first()
                multiTypeAdapter.notifyItemChanged(indexBanner)
            } else {
                val index = cardList.indexOfFirst { it is ProductEmptyItemInfo }
                // No empty item means no cards were assembled, so there is nowhere to put the
                // banner.
                if (index == -1) {
                    return@getBannerListInfo
                }
                // Inserts before the last element, which is always the trailing 94-dp spacer added
                // by assembleCardListWithData. The banner therefore sits after the empty item and
                // the 4-dp space. With 12 cards, it lands at index 11 and the spacer moves to
                // index 12, matching the notified position, the size - 1 taken before the insert.
                val insertIndex = cardList.size - 1
                cardList.add(insertIndex, bannerList.first())
                multiTypeAdapter.notifyItemRangeInserted(insertIndex, 1)
            }
        }
    }

    override fun switchPlayVideo(pre: Int, cur: Int, curVideo: AspectMedia, isFree: Boolean) {
        LogHelper.logDebug(
            this,
            "LiveProductDetailFragment.switchPlayVideo: START - pre=$pre, cur=$cur, curVideo=${curVideo.name}, curVideo.isNull=${curVideo == null}, curVideo.vfs=${curVideo.vfs?.size}"
        )
        // 未找到播放列表卡片时直接返回
        val playCardIndex = cardList.indexOfFirst { it is ProductPlayListCard }
        // With one video or none, no playlist card exists, so neither the list nor the VIP prompt
        // is updated.
        if (playCardIndex == -1) {
            LogHelper.logDebug(this, "LiveProductDetailFragment.switchPlayVideo: ProductPlayListCard not found in cardList, returning")
            return
        }
        // A visible holder switches its selection in place; otherwise the whole adapter is rebound
        // so the playlist card is drawn afresh when it is next bound.
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(playCardIndex) as? ProductPlayListBinder.ViewHolder
        if (viewHolder != null) {
            viewHolder.switchToCurIndex(cur)
        } else {
            // ViewHolder 不存在时刷新整个数据集
            multiTypeAdapter.notifyDataSetChanged()
        }
        // The cast matches the type that indexOfFirst checked just above.
        val productPlayListCard = cardList[playCardIndex] as ProductPlayListCard
        // The VIP prompt is shown only for non-live delegates, such as lessons.
        if (delegate !is LiveProductDelegate) {
            // 判断非会员
            val curTime1: Number?=  BuyLesson.curTime
            // Elapsed time since the stored BuyLesson.curTime; when nothing is stored it is 0, so
            // no prompt. Example: a value stored 1500 ms ago gives 1500, which is under 2000, so
            // no prompt; 2500 ms ago gives a prompt.
            val curTime:Long = if (curTime1==null){
                0L
            }else{
                System.currentTimeMillis() - curTime1.toLong()
            }
            // All three conditions must hold: the user is not an active VIP, the new video is
            // positive, and it is not free.
            if (!User.isActiveVip() && curVideo.positive && !isFree) {
                // 非会员，非购买，2 秒内来视频不弹
                if (!productPlayListCard.isPurchase && curTime >= 2000L) {
                    vipDialog = showVipEquityDialog {context?.let { ArouterUtils.jumpWebViewActivity(it,"云厨VIP",H5ServiceImpl().getHelpUrl())} }
                }
            }
        }
        LogHelper.logDebug(this, "LiveProductDetailFragment.switchPlayVideo: END")
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotating to landscape closes both dialogs and drops their references, so later events do
        // not act on them.
        if (newConfig.orientation === android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏时隐藏产品详情单独弹框、vip 弹框
            mProductDialog?.dismissAllowingStateLoss()
            mProductDialog=null
            vipDialog?.dismiss()
            vipDialog = null
        }
    }

    /**
     * Unregisters from the delegate, so the delegate holds no reference to the
     * destroyed view.
     */
    override fun onDestroyView() {
        // Only the references are cleared here; the dialogs themselves are not dismissed by this
        // method.
        mProductDialog = null
        vipDialog = null
        delegate?.removeDetailView(this)
        delegate?.removeEventView(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The delegate stays until onDestroy, after onDestroyView has unregistered from it, so a
        // recreated view can register again with the same instance.
        delegate = null
        super.onDestroy()
    }
}
