/*
 * Shows a paged list of MaterialInfo cards for one program and group and lets the user add a card
 * to that program. Dagger injects the presenter in setupFragmentComponent, which then reads
 * programId and groupId from the arguments. fetchDataWithCusPresenter passes those ids, the offset
 * and the page size to the presenter, and its callback hands the page to processDataList. Material
 * events from EventBus arrive on the main thread, and a matching one marks the same card selected
 * and redraws its holder.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonservice.entity.MaterialInfo
import com.talrira.commonservice.entity.event.MaterialEventModel
import com.talrira.log.R
import com.talrira.mxbaking.mvp.presenter.BaseCommodityLinkLibPresenter
import com.talrira.mxbaking.mvp.ui.binder.CommodityLinkLibViewBinder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.talrira.mxbaking.di.DaggerCommodityLinkLibComponent
import com.talrira.mxbaking.module.CommodityLinkLibModule
import com.talrira.mxbaking.contract.CommodityLinkLibView
import com.jess.arms.di.component.AppComponent
import kotlin.jvm.JvmField

open class BaseCommodityLinkLibFragment : BaseSmartListFragment<BaseCommodityLinkLibPresenter, MaterialInfo>(), CommodityLinkLibView, CommodityLinkLibViewBinder.Event {
    @JvmField
    @Autowired(name = "program_id")
    var programId: Long = 0

    @JvmField
    @Autowired(name = "group_id")
    var groupId: Long = 0
    override fun getCardBgColor(): Int = R.color.transparent

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerCommodityLinkLibComponent
                .builder()
                .appComponent(appComponent)
                .module(CommodityLinkLibModule(this))
                .build()
                .inject(this)
        // If the arguments exist but lack the key, Bundle.getLong returns 0 and overwrites the
        // field, so only a null arguments bundle keeps the current value.
        programId = getArguments()?.getLong("program_id") ?: programId
        groupId = getArguments()?.getLong("group_id") ?: groupId
    }

    override fun initView(view: View) {
        super.initView(view)
        // Only the bottom padding is set, to 20; the other three sides are zero.
        fixRecyclerTopPadding(0f, 0f, 0f, 20f)
    }

    override fun killMyself() {
        finish()
    }

    override fun assembleCardListWithData(list: List<MaterialInfo>) {
        // Each page is appended to cardList, so the list grows from page to page.
        cardList.addAll(list)
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        mPresenter?.getCommodityLinkLibList(programId, groupId, offset, pageSize) { hasNext, list ->
            processDataList(requestType, hasNext, list?.toMutableList())
        }
    }

    override fun useEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMaterialEvent(evt: MaterialEventModel) {
        // An event goes on only when it has type 4, the same program id, obj_type 9 and the
        // ACTION_ADD action; any other event returns without touching the list.
        if (evt.info.type != 4) {
            return
        }
        if (programId != evt.info.program_id) {
            return
        }
        if (evt.info.obj_type != 9) {
            return
        }
        if (evt.action != MaterialEventModel.ACTION_ADD) {
            return
        }
        // mark the card matching the event's object as selected
        val index: Int = cardList.indexOfFirst { (it as? MaterialInfo)?.id == evt.info.obj_id }
        // indexOfFirst gives -1 when no loaded card has the event's obj_id, and then nothing
        // changes.
        if (index >= 0) {
            (cardList[index] as? MaterialInfo)?.let {
                // The flag is set on the model, so a later rebind also shows the card as selected,
                // not only the holder updated here.
                it.isSelected = true
                findHolderForProcess(index) { holder: CommodityLinkLibViewBinder.ViewHolder -> holder.updateSelectView(it) }
            }
        }
    }

    override fun onCommodityLinkLibAdd(position: Int, card: MaterialInfo) {
        mPresenter?.addCommodityLinkLibToProgram(programId, groupId, card)
    }

    override fun registMultiType() {
        super.registMultiType()
        // The binder gets this fragment as its Event listener, so its add action reaches
        // onCommodityLinkLibAdd.
        multiTypeAdapter.register(MaterialInfo::class.java, CommodityLinkLibViewBinder(this))
    }
}
