/*
 * Slide-in panel that shows how far the learner has got in a program, as a percentage label, a
 * progress bar and a status message. updateLiveProgressInfo picks one of four messages from
 * whether today is a planned study day and whether the credit is earned. It then passes either 100
 * or the reported ratio to setProgress. toggleDialog slides the panel in and out from the right
 * edge, and tapping the left container hides it. The public mListener is cleared when the view
 * leaves the window.
 */
package com.talrira.mxbaking.video

import com.talrira.commonsdk.extend.setOnThrottleClickListener

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.StringUtils
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.utils.formatDate
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.model.entity.ProgramLiveDetail
import com.talrira.mxbaking.mvp.ui.view.MXAnimationUtils
import com.talrira.mxbaking.mvp.ui.view.listener.WeakIAnimationListener

class StudyProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var mProgress: Int = 0

    var mListener: StudyProgressListener? = null

    init {
        initView()
        initListener()
    }

    private fun initListener() {
        // v_left_container is the area outside the panel content, and tapping it only hides the
        // panel.
        findViewById<View>(R.id.v_left_container).setOnThrottleClickListener(block = {
            toggleDialog(false)
        })
    }

    private fun initView() {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.dialog_study_progress_layout,
                this)

    }

    /**
     * After the view is detached no StudyProgressListener is held, so a caller has to set
     * mListener again if the view is attached again.
     */
    override fun onDetachedFromWindow() {
        mListener = null
        super.onDetachedFromWindow()
    }

    @SuppressLint("SetTextI18n")
    fun setProgress(progress: Int) {
        // Values above 100 are capped, so 130 shows as "100%" with a full bar. Any other value is
        // shown exactly as given.
        this.mProgress = if (progress > 100) {
            100
        } else {
            progress
        }
        findViewById<TextView>(R.id.tv_progress).text = "$mProgress%"
        findViewById<ProgressBar>(R.id.pb_progress).progress = mProgress
    }

    /**
     * Works the same way as the speed panel: only a real change of state animates, the view
     * becomes VISIBLE as the slide-in starts, and it becomes GONE once the slide-out ends.
     */
    fun toggleDialog(show: Boolean) {
        if (show && getVisibility() != View.VISIBLE) {
            MXAnimationUtils.displayWithAnimationFromRight(this, 250L, WeakIAnimationListener(object :
                MXAnimationUtils.IAnimationListener {

                override fun onAnimationStart(animation: Animation?) {
                    ViewUtils.setViewVisibility(this@StudyProgressView, View.VISIBLE)
                }

                override fun onAnimationEnd(animation: Animation?) {

                }
            }))
        } else if (!show && getVisibility() == View.VISIBLE) {
            MXAnimationUtils.dismissWithAnimationFromRight(this, 250L, object : MXAnimationUtils.IAnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    ViewUtils.setViewVisibility(this@StudyProgressView, View.GONE)
                }
            })
        }

    }


    /**
     * An earned credit (credit_status 1) shows 100 in both branches, whatever ratio says. On a
     * planned day the message has no date; otherwise it includes start_study_time formatted with
     * the year-month-day pattern. Example: today_is_plan_time 0, credit_status 0 and ratio 40 give
     * the still-need-study message with the start date and a 40% bar.
     */
    fun updateLiveProgressInfo(info : ProgramLiveDetail){
       if(info.today_is_plan_time == 1){
           if(info.credit_status == 1){
               findViewById<TextView>(R.id.tv_score).text = StringUtils.getString(R.string.progress_today_study_finished)
               setProgress(100)
           }else{
               findViewById<TextView>(R.id.tv_score).text = StringUtils.getString(R.string.progress_today_still_need_study)
               setProgress(info.ratio)
           }
       }else{
           if(info.credit_status == 1){
               findViewById<TextView>(R.id.tv_score).text = StringUtils.getString(R.string.progress_already_study_finished, formatDate(info.start_study_time, "yyyy年M月d日"))
               setProgress(100)
           }else{
               findViewById<TextView>(R.id.tv_score).text = StringUtils.getString(R.string.progress_already_still_need_study, formatDate(info.start_study_time, "yyyy年M月d日"))
               setProgress(info.ratio)
           }
       }
    }



    interface StudyProgressListener {
        fun onShowStudyPanel(isShow: Boolean)
    }
}
