/*
 * Chat screen fragment that adds a top area of two expandable panels, each holding shortcut links
 * for courses, resource library, commodity links, homework and Q&A, plus a title bar with its more
 * icon hidden. Bundle arguments set the flag for the top area and the program and stage ids in
 * initParam. initView, dispatchTouchEvent and the click handlers in initListener then read those
 * values. Each shortcut on the second panel re-fires the matching view on the first panel through
 * performClick, so every shortcut runs through one guard on the state of both panels. That guard
 * drops the click while either panel is in state 1 or 2.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.ActivityUtils
import com.talrira.commonres.view.expand.ExpandableConstraitLayout
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.ColumnBanner
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.router.jumpHomework
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.activity.C2CChatActivity
import com.talrira.mxbaking.mvp.ui.view.ChatInputPanelView
import com.talrira.mxbaking.mvp.ui.view.ChatMessageListView
import com.talrira.mxbaking.mvp.ui.view.ChatTitlebar
import com.orhanobut.logger.Logger

class C2CChatFragment : ChatFragment() {

    /**
     * Starts true, but initParam sets it from the "isNeedTopLayout" argument whenever arguments
     * exist; Bundle.getBoolean returns false for a missing key, so a bundle without that key turns
     * the top area off.
     */
    var isNeedTopLayout: Boolean = true
    /**
     * Becomes 0 when arguments are absent or lack the key, since Bundle.getLong returns 0 by
     * default; this value goes to every shortcut destination.
     */
    var programId: Long = 0L
    /**
     * Passed only to the homework and Q&A destinations; like programId it falls back to 0.
     */
    var stageId: Long = 0

    /**
     * When isNeedTopLayout is false the call to super is skipped, so the event is dropped here
     * rather than handed on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent) {
        if (isNeedTopLayout) super.dispatchTouchEvent(ev)
    }

    /**
     * Uses view!!, so it throws unless the fragment's view already exists when this runs.
     */
    override fun initListener() {
        super.initListener()
        // no-op click handler
        view!!.findViewById<View>(R.id.title_bar).setOnThrottleClickListener {
        }
        // Closes C2CChatActivity with the hold and bottom_out_with_duration animations instead of
        // opening a new screen.
        view!!.findViewById<ExpandableConstraitLayout>(R.id.expand_content).findViewById<AppCompatTextView>(R.id.tv_course).setOnThrottleClickListener {
            val rootView=view!!
            val expandContent1=rootView.findViewById<ExpandableConstraitLayout>(R.id.expand_content)
            val expandContent2=rootView.findViewById<ExpandableConstraitLayout>(R.id.expand_content2)
            // The states are read when the click happens, not when the listener is set. For
            // example, states 0 and 3 let the click through, while a 1 on either panel blocks it.
            if(expandContent1.state==2
                    ||expandContent1.state==1
                    ||expandContent2.state==2
                    ||expandContent2.state==1){
                // a panel is in state 1 or 2: the click is ignored
            }else{
                ActivityUtils.finishActivity(C2CChatActivity::class.java, R.anim.hold, R.anim.bottom_out_with_duration)
            }
        }
        view!!.findViewById<ExpandableConstraitLayout>(R.id.expand_content).findViewById<AppCompatTextView>(R.id.tv_res_lib).setOnThrottleClickListener {
            val rootView=view!!
            val expandContent1=rootView.findViewById<ExpandableConstraitLayout>(R.id.expand_content)
            val expandContent2=rootView.findViewById<ExpandableConstraitLayout>(R.id.expand_content2)
            if(expandContent1.state==2
                    ||expandContent1.state==1
                    ||expandContent2.state==2
                    ||expandContent2.state==1){
                // a panel is in state 1 or 2: the click is ignored
            }else{
                // Only the first argument after the context differs from the id pattern: it is the
                // literal 0. If the fragment is detached, context is null and nothing opens.
                context?.let { it1 -> ArouterUtils.openResourceLibrary(it1, programId, 0, User.isTeacher()) }
            }
        }
        view!!.findViewById<ExpandableConstraitLayout>(R.id.expand_content).findViewById<AppCompatTextView>(R.id.tv_commodity_links).setOnThrottleClickListener {
            val rootView=view!!
            val expandContent1=rootView.findViewById<ExpandableConstraitLayout>(R.id.expand_content)
            val expandContent2=rootView.findViewById<ExpandableConstraitLayout>(R.id.expand_content2)
            if(expandContent1.state==2
                    ||expandContent1.state==1
                    ||expandContent2.state==2
                    ||expandContent2.state==1){
                // a panel is in state 1 or 2: the click is ignored
            }else{
                // Same arguments as the resource library call, sent to the commodity links
                // destination.
                context?.let { it1 -> ArouterUtils.openCommodityLinks(it1, programId, 0, User.isTeacher()) }
            }
        }
        view!!.findViewById<ExpandableConstraitLayout>(R.id.expand_content).findViewById<AppCompatTextView>(R.id.tv_hw).setOnThrottleClickListener {
            val rootView=view!!
            val expandContent1=rootView.findViewById<ExpandableConstraitLayout>(R.id.expand_content)
            val expandContent2=rootView.findViewById<ExpandableConstraitLayout>(R.id.expand_content2)
            if(expandContent1.state==2
                    ||expandContent1.state==1
                    ||expandContent2.state==2
                    ||expandContent2.state==1){
                // a panel is in state 1 or 2: the click is ignored
            }else{
                // Unlike the two calls above, homework also gets stageId.
                context?.let { it1 -> it1.jumpHomework(0, programId, stageId, User.isTeacher()) }
            }
        }
        view!!.findViewById<ExpandableConstraitLayout>(R.id.expand_content).findViewById<AppCompatTextView>(R.id.tv_qa).setOnThrottleClickListener {
            val rootView=view!!
            val expandContent1=rootView.findViewById<ExpandableConstraitLayout>(R.id.expand_content)
            val expandContent2=rootView.findViewById<ExpandableConstraitLayout>(R.id.expand_content2)
            if(expandContent1.state==2
                    ||expandContent1.state==1
                    ||expandContent2.state==2
                    ||expandContent2.state==1){
                // a panel is in state 1 or 2: the click is ignored
            }else{
                // Q&A gets both ids, with the literal 0 placed before programId.
                context?.let { it1 -> ArouterUtils.openQa(it1, 0, programId, stageId, User.isTeacher()) }
            }
        }

        // Re-fires the first panel's view, so the state guard and destination live in one place;
        // changing a first-panel handler also changes its twin here.
        view!!.findViewById<ExpandableConstraitLayout>(R.id.expand_content2).findViewById<AppCompatTextView>(R.id.tv_course2).setOnThrottleClickListener {
            view!!.findViewById<ExpandableConstraitLayout>(R.id.expand_content).findViewById<AppCompatTextView>(R.id.tv_course).performClick()
        }
        view!!.findViewById<ExpandableConstraitLayout>(R.id.expand_content2).findViewById<AppCompatTextView>(R.id.tv_res_lib2).setOnThrottleClickListener {
            view!!.findViewById<ExpandableConstraitLayout>(R.id.expand_content).findViewById<AppCompatTextView>(R.id.tv_res_lib).performClick()
        }
        view!!.findViewById<ExpandableConstraitLayout>(R.id.expand_content2).findViewById<AppCompatTextView>(R.id.tv_commodity_links2).setOnThrottleClickListener {
            view!!.findViewById<ExpandableConstraitLayout>(R.id.expand_content).findViewById<AppCompatTextView>(R.id.tv_commodity_links).performClick()
        }
        view!!.findViewById<ExpandableConstraitLayout>(R.id.expand_content2).findViewById<AppCompatTextView>(R.id.tv_hw2).setOnThrottleClickListener {
            view!!.findViewById<ExpandableConstraitLayout>(R.id.expand_content).findViewById<AppCompatTextView>(R.id.tv_hw).performClick()
        }

        view!!.findViewById<ExpandableConstraitLayout>(R.id.expand_content2).findViewById<AppCompatTextView>(R.id.tv_qa2).setOnThrottleClickListener {
            view!!.findViewById<ExpandableConstraitLayout>(R.id.expand_content).findViewById<AppCompatTextView>(R.id.tv_qa).performClick()
        }
    }


    /**
     * Runs the base setup first. When arguments are null, all three fields keep their defaults of
     * true, 0 and 0.
     */
    override fun initParam() {
        super.initParam()
        val params = arguments
        if (params != null) {
            isNeedTopLayout = params.getBoolean("isNeedTopLayout")
            programId = params.getLong("programId")
            stageId = params.getLong("stageId")
        }
    }

    /**
     * Looks views up through this.view rather than the view parameter, so this.view must already
     * be set when it runs.
     */
    override fun initView(view: View) {
        super.initView(view)
        // With the top area disabled, both panels, the divider and the expand-status text are
        // hidden. dispatchTouchEvent then drops all touches too.
        if (!isNeedTopLayout) {
            this.view!!.findViewById<ExpandableConstraitLayout>(R.id.expand_content).visibility = View.GONE
            this.view!!.findViewById<ExpandableConstraitLayout>(R.id.expand_content2).visibility = View.GONE
            this.view!!.findViewById<View>(R.id.view1).visibility = View.GONE
            this.view!!.findViewById<AppCompatTextView>(R.id.tv_expand_status).visibility = View.GONE
        }
        // The title bar's more icon is hidden whether or not the top area is shown.
        this.view!!.findViewById<ChatTitlebar>(R.id.title_bar).findViewById<ImageView>(R.id.iv_more).visibility=View.GONE
    }

    /**
     * The panel reacts at once, but scrolling waits 80 ms. The lambda looks up the list again, so
     * a view destroyed during the delay gives null and no scroll.
     */
    override fun onSoftKeyShow() {
        Logger.t("C2CChatFragment").d("onSoftKeyShow")
        view?.findViewById<ChatInputPanelView>(R.id.vw_input_panel)?.onSoftKeyShow()
        view?.findViewById<ChatMessageListView>(R.id.recycler_view)?.postDelayed(
                { view?.findViewById<ChatMessageListView>(R.id.recycler_view)?.scrollToMessageListBottom() }, 80)
    }

    /**
     * Closing is done by the finish() method this class inherits.
     */
    override fun killMyself() {
        finish()
    }

    /**
     * The banner is stored for the base class, and the first panel's background image is hidden
     * whatever isShowShare and bannerInfo hold.
     */
    override fun updateTopPanelView(isShowShare: Boolean, bannerInfo: ColumnBanner?) {
        mBannerInfo = bannerInfo
        val topPanelView = view?.findViewById<ExpandableConstraitLayout>(R.id.expand_content)
        val ivBg = topPanelView?.findViewById<AppCompatImageView>(R.id.iv_bg)
        ivBg?.visibility = View.GONE
    }

    companion object {
        /**
         * A null bundle is allowed; initParam then leaves every field at its default.
         */
        fun newInstance(params: Bundle?): C2CChatFragment {
            val chatFragment = C2CChatFragment()
            chatFragment.arguments = params
            return chatFragment
        }
    }
}
