/*
 * Shows the user's IM class groups as selectable cards, optionally limited to a single stage, and
 * returns the chosen groups to the hosting activity. fetchDataWithCusPresenter loads groups from
 * IMConversationKit, filters them by stageId and hands them to processDataList.
 * assembleCardListWithData turns each group into a ClassGroupSelectCard, and each card's selected
 * flag holds the selection. Taps arrive through onClickClassGroupItem, which allows at most nine
 * selections. The title bar's confirm button runs completeLogic, which packs the selection into
 * the activity result and closes the page.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.mvp.presenter.ClassGroupSelectPresenter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonsdk.base.Presenter
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.imsdk.IMConversationKit
import com.talrira.imsdk.entity.ClassGroup
import com.talrira.imsdk.entity.convert2SelectGroup
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.binder.ClassGroupSelectCard
import com.talrira.mxbaking.mvp.ui.binder.SelectClassGroupBinder
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.di.DaggerClassGroupSelectComponent
import com.talrira.mxbaking.module.ClassGroupSelectModule
import com.talrira.mxbaking.contract.ClassGroupSelectView

/**
 * 选择课堂Fragment
 */
class ClassGroupSelectFragment : BaseSmartListFragment<ClassGroupSelectPresenter, ClassGroup>(), ClassGroupSelectView, SelectClassGroupBinder.Event {

    /**
     * 0 disables the stage filter; any other value keeps only groups whose stage_detail id equals
     * it.
     */
    @JvmField
    @Autowired
    var stageId: Long = 0L

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // ClassGroupSelectModule receives this fragment as the view the presenter talks to.
        DaggerClassGroupSelectComponent.builder()
                .appComponent(appComponent)
                .fragmentModule(ClassGroupSelectModule(this))
                .build().inject(this)
        injectFragment()
    }

    override fun assembleCardListWithData(list: List<ClassGroup>) {
        // One card per group, appended to cardList.
        cardList.addAll(list.map { ClassGroupSelectCard(group = it) })
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // Asks for up to 1000 groups starting at offset; the third argument is false only for
        // LIST_INIT, and a null requestType also gives true.
        IMConversationKit.getMyGroups(offset, 1000, requestType != HttpRequestType.LIST_INIT) { success, chatGroupList ->
            processDataList(requestType, success, chatGroupList.let { list ->
                // a non-zero stageId keeps only the groups of that stage
                if (stageId != 0L) {
                    // For example, with stageId 5 and groups at stages 5, 7 and none, only the
                    // first is kept; a null list stays null.
                    return@let list?.filter { it.stage_detail?.id == stageId }
                }
                return@let list
            }?.toMutableList())
        }
    }

    override fun initListener() {
        super.initListener()
        // Paired with removeRootView in onDestroy.
        IMConversationKit.addRootView(this)
    }

    override fun initParam() {
        super.initParam()
        setToggleOnSmartBlankErrorCard(true)
        setToggleOnListRemoval(true)
    }

    override fun initView(view: View) {
        super.initView(view)

        mTitleBar?.run {
            visibility = View.VISIBLE
            setHasDivider(false)
            middleTextView.text = StringUtils.getString(R.string.string_class_group_select_title)
            rightTextView.run {
                setTextColor(ColorUtils.getColor(com.talrira.log.R.color.white))
                setBackgroundResource(com.talrira.log.R.drawable.bg_selector_r15_theme)
                setRightButtonRightMargin(SizeUtils.dp2px(17f))
                text = StringUtils.getString(com.talrira.log.R.string.btn_ensure)
            }
            middleTextView.apply {
                setTextColor(ColorUtils.getColor(com.talrira.log.R.color.c_333333))
            }
            leftImg.setImageResource(R.drawable.icon_title_back_black_vector)

            // The confirm button ends selection through completeLogic.
            rightTextView.setOnThrottleClickListener {
                completeLogic()
            }
        }

        fixRecyclerTopPadding(bottom = 20f)
        // With load-more off, the single 1000-group request is the whole list.
        enableSmartLoadMore(false)
    }

    /**
     * Collects selected cards in list order, converted with convert2SelectGroup. With three
     * selected, the result is RESULT_OK with a three-item "select_list". With none selected, it is
     * RESULT_CANCELED with no data.
     */
    private fun completeLogic() {
        val selectedGroups = arrayListOf<Parcelable>()
        cardList.forEach {
            if (it is ClassGroupSelectCard && it.selected) {
                selectedGroups.add(it.group.convert2SelectGroup)
            }
        }
        if (selectedGroups.isNotEmpty()) {
            val intent = Intent()
            intent.putParcelableArrayListExtra("select_list", selectedGroups)
            activity?.setResult(Activity.RESULT_OK, intent)

        } else {
            activity?.setResult(Activity.RESULT_CANCELED)
        }
        // Runs after setResult in both branches, so the result is set before the page closes.
        activity?.onBackPressed()
    }

    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(ClassGroupSelectCard::class.java,
                SelectClassGroupBinder(this))
    }

    override fun onClickClassGroupItem(p: Int, card: ClassGroupSelectCard, vh: SelectClassGroupBinder.ViewHolder) {
        // Deselecting is always allowed. Selecting is refused with a toast once nine cards are
        // already selected, so a tenth tap leaves the count at nine.
        if (!card.selected && selectCount() >= 9) {
            ToastUtils.show("最多可同时分享至9个班级")
            return
        }
        card.selected = !card.selected
        // Rebinding only this holder redraws the tapped row.
        vh.bindView(card)
    }

    /**
     * Counts selected cards by scanning the whole cardList on every call.
     */
    private fun selectCount(): Int {
        var selectCount = 0
        cardList.forEach {
            if (it is ClassGroupSelectCard && it.selected) {
                selectCount++
            }
        }
        return selectCount
    }

    override fun onDestroy() {
        super.onDestroy()
        IMConversationKit.removeRootView(this)
    }


    companion object {
        /**
         * Pass a Bundle here, because the stageId injector reads arguments with !!.
         */
        fun newInstance(bundle: Bundle?): ClassGroupSelectFragment {
            return ClassGroupSelectFragment().apply {
                arguments = bundle
            }
        }
    }
}
