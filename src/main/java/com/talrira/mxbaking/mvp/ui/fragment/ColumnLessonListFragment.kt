/*
 * Shows one column's lessons as a paged list under a collapsing gradient header. The routed
 * arguments fill the @Autowired fields, and initParam may override the two header colours from
 * "start"/"end" hex strings. initView then sets up the list, builds the header and sets light
 * status-bar text. As the app bar scrolls, an offset listener fades the subtitle, swaps the
 * status-bar font and back icon, and switches pull-refresh and load-more on or off. Each page
 * request passes columnId with the base class's offset and pageSize to the presenter, and the
 * result goes back through processDataList.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.ColorUtils
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ex.imageResource
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.image.loadWithListener
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.entity.Lesson
import com.talrira.mxbaking.R
import com.talrira.mxbaking.contract.ColumnLessonListView
import com.talrira.mxbaking.di.DaggerColumnLessonListComponent
import com.talrira.mxbaking.module.ColumnLessonListModule
import com.talrira.mxbaking.mvp.presenter.ColumnLessonListPresenter
import com.talrira.mxbaking.mvp.ui.binder.LessonListItemInfoViewBinder
import kotlinx.android.synthetic.main.fragment_column_lesson_list.*

class ColumnLessonListFragment : BaseSmartListFragment<ColumnLessonListPresenter, Lesson>(), ColumnLessonListView {

    // Identifies the column whose lessons fetchDataWithCusPresenter requests; 0 unless supplied in
    // the arguments.
    @JvmField
    @Autowired
    var columnId: Long = 0

    @JvmField
    @Autowired
    var title: String? = "课程"
    @JvmField
    @Autowired
    var subTitle: String? = ""


    @JvmField
    @Autowired
    var cover: String? = ""

    @JvmField
    @Autowired
    var intro: String? = ""

    @JvmField
    @Autowired
    var lessonCount: Int = 0

    // Default gradient top and bottom colours; initParam replaces them only when the arguments
    // carry parseable "start"/"end" strings.
    private var headerStartColor: Int = ColorUtils.string2Int("#233379")
    private var headerEndColor: Int = ColorUtils.string2Int("#2D4097")


    private val contentViewId = R.layout.fragment_column_lesson_list

    override fun getContentViewId(): Int {
        return contentViewId
    }


    companion object {
        fun newInstance(bundle: Bundle?): ColumnLessonListFragment {
            val f = ColumnLessonListFragment()
            f.arguments = bundle
            return f
        }
    }

    // Scroll distance over which the subtitle fades from opaque to transparent.
    private var mMaxOffset = dpToPx(70)

    // A colour string that fails to parse keeps the same default through getColor, so a bad value
    // never leaves the header uncoloured.
    override fun initParam() {
        super.initParam()
        arguments?.let {
            it.getString("start")?.let {
                headerStartColor = getColor(it, "#233379")
            }

            it.getString("end")?.let {
                headerEndColor = getColor(it, "#2D4097")
            }
        }

    }

    // Mirrors the current status-bar font so initStatusBar can skip repeated ImmersionBar setup;
    // false matches the light font set in initView.
    private var mStatusBarFontBlack: Boolean = false

    override fun initView(view: View) {
        super.initView(view)


        initRecyclerView(recyclerView)

        initHeader()

        ImmersionBar.with(this).apply {
            statusBarDarkFont(false)
            init()
        }
    }

    // The cover, when present, is drawn over the gradient and dimmed with a translucent black
    // filter. The subtitle is then rebuilt from the count and intro: lessonCount 12 with intro
    // "abc" gives "共12节课 · abc", and a zero count with a blank intro gives an empty string.
    private fun initHeader() {
        val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(headerStartColor, headerEndColor))
        iv_head_bg.setBackground(drawable)


        collapsing_toolbar.setTitle(this.title ?: "")
        tv_sub_title?.setText(subTitle)

        if (!cover.isNullOrBlank()) {
            iv_head_bg.loadWithListener(cover)
            iv_head_bg.setColorFilter(ColorUtils.string2Int("#66000000"))
            tv_sub_title?.setText(listOf(if (lessonCount > 0) "共${lessonCount}节课" else null, if (intro.isNullOrBlank()) null else intro).filterNotNull().joinToString(separator = " · "))

            tv_sub_title?.setMaxLines(3)
            tv_sub_title?.setEllipsize(TextUtils.TruncateAt.END)
        }
        collapsing_toolbar.setExpandedTitleColor(ColorUtils.getColor(R.color.white))
        collapsing_toolbar.setCollapsedTitleTextColor(ColorUtils.getColor(R.color.c_333333))


        appbar_layout.addOnOffsetChangedListener(mTitleListener)
    }

    // Switches status bar font, back icon and subtitle alpha as the app bar collapses
    private var mTitleListener: AppBarLayout.OnOffsetChangedListener? = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        LogHelper.logDebug(this, "verticalOffset: ${verticalOffset}")

        // Collapse fraction clamped to 0..1. With mMaxOffset at 210 px and verticalOffset -105,
        // percent is 0.5, so the subtitle alpha becomes 0.5; at -300 it clamps to 1 and the
        // subtitle is hidden.
        var percent = Math.abs(verticalOffset) * 1.0f / mMaxOffset

        percent = if (percent > 1.0f) 1.0f else if (percent < 0.0f) 0.0f else percent


        // Three states: fully expanded allows refresh and load-more, fully collapsed allows only
        // load-more, and anything in between blocks both so list gestures don't fight the app bar.
        // The view changes are posted to run outside the offset callback.
        when {
            verticalOffset == 0 -> {
                appBarLayout.post {
                    initStatusBar(false)
                    mTitleBar?.let {
                        it.leftImg.imageResource = R.mipmap.icon_back_arrow_white
                    }

                    tv_sub_title?.setAlpha(1 - percent)
                }

                enablePullRefreshAndLoadMore(true, true)
            }
            // totalScrollRange is the furthest the app bar can collapse, so reaching it means
            // fully collapsed.
            Math.abs(verticalOffset) >= appbar_layout.totalScrollRange -> {

                appBarLayout.post {
                    initStatusBar(true)
                    mTitleBar?.let {
                        it.leftImg.imageResource = R.drawable.icon_title_back_arrow
                    }
                    tv_sub_title?.setAlpha(0f)
                }

                enablePullRefreshAndLoadMore(false, true)
            }
            else -> {
                appBarLayout.post { tv_sub_title?.setAlpha(1 - percent) }


                enablePullRefreshAndLoadMore(false, false)
            }

        }
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {
        recyclerView.setBackgroundResource(R.drawable.bg_shape_14_0_0_14_white)
        fixRecyclerTopPadding(top = 20f, bottom = 40f)
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    // Runs ImmersionBar init only when the requested font differs from mStatusBarFontBlack,
    // because the listener calls this on every offset event at either end.
    private fun initStatusBar(isBlackFont: Boolean) {
        if (mStatusBarFontBlack == isBlackFont) {
            return
        }

        mStatusBarFontBlack = isBlackFont

        ImmersionBar.with(this).apply {
            statusBarDarkFont(isBlackFont)
            init()
        }
    }

    // Parse failures from ColorUtils.string2Int are logged and replaced by the parsed default.
    fun getColor(color: String, default: String): Int {
        return try {
            ColorUtils.string2Int(color)
        } catch (e: Exception) {
            LogHelper.logError(this, e)
            ColorUtils.string2Int(default)
        }
    }

    override fun initListener() {
        super.initListener()

        mTitleBar?.leftImg?.let {
            it.setOnThrottleClickListener {
                activity?.finish()
            }
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerColumnLessonListComponent.builder().apply {
            appComponent(appComponent)
            module(ColumnLessonListModule(this@ColumnLessonListFragment))
        }.build().injectColumnLessonList(this)
        injectFragment()
    }

    override fun registMultiType() {
        super.registMultiType()

        multiTypeAdapter.register(Lesson::class.java, LessonListItemInfoViewBinder())
    }

    override fun assembleCardListWithData(list: List<Lesson>) {
        cardList.addAll(list)
    }

    // Both first loads and later pages go through here; requestType is passed through so
    // processDataList can tell how to merge the returned data.
    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        mPresenter?.getColumnLessonList(columnId, offset, pageSize) { result, data ->
            processDataList(requestType, result, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()


        ImmersionBar.destroy(this)

        mPresenter?.onDestroy()


        // Drops the fragment's own reference to the offset listener.
        mTitleListener = null
    }
}
