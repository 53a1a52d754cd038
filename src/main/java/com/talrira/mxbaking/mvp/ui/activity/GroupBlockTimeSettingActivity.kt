/*
 * Lets the user pick the daily start and end of a group mute window, held as millisecond offsets
 * from midnight, and submit it. Start and end arrive as extras. During component setup, initParams
 * normalizes them and splits each into an hour/minute pair, and initViews shows them as H:mm text.
 * Each bottom-sheet picker updates both the pair and the millisecond field. completeLogic sends
 * groupId with both values through the presenter and, when that reports success, returns them to
 * the caller as a RESULT_OK intent.
 */
package com.talrira.mxbaking.mvp.ui.activity

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.app.Activity
import android.content.Intent
import android.text.format.DateUtils

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.talrira.commonres.ui.MxBaseActivity
import com.talrira.commonres.view.wheel.HourAndMinutePickerBottomSheet
import com.talrira.commonsdk.extend.injectActivity
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.GroupBlockTimeSettingPresenter

import kotlinx.android.synthetic.main.activity_group_block_time_setting.*

import org.apache.commons.lang3.time.DurationFormatUtils

import com.talrira.mxbaking.di.DaggerActivityComponent

import com.talrira.mxbaking.module.ActivityModule

import com.talrira.mxbaking.contract.GroupBlockTimeSettingView

import com.jess.arms.di.component.AppComponent

/**
 * 禁言时间设置
 */
@Route(path = "/Main/GroupBlockTimeSettingActivity")
open class GroupBlockTimeSettingActivity : MxBaseActivity<GroupBlockTimeSettingPresenter>(), GroupBlockTimeSettingView {

    /**
     * Group id passed to the presenter on completion; it stays 0 unless a value is injected.
     */
    @Autowired
    @JvmField
    var groupId:Long = 0

    /**
     * End of the window in ms since midnight, read under "extra_long2"; completeLogic returns it
     * under the same key.
     */
    @Autowired(name = "extra_long2")
    @JvmField
    var mEndTime: Long = 0

    /**
     * Start of the window in ms since midnight, read under "extra_long" and returned under the
     * same key on success.
     */
    @Autowired(name = "extra_long")
    @JvmField
    var mStartTime: Long = 0

    /**
     * The 7:00 and 23:00 defaults are replaced by initParams; after that, the pickers rewrite
     * these pairs before recomputing the millisecond fields.
     */
    private var mStartHours: IntArray = intArrayOf(7, 0)
    private var mEndHours: IntArray = intArrayOf(23, 0)

    override fun getContentViewId(): Int = R.layout.activity_group_block_time_setting

    override fun initListener() {
        super.initListener()
        title_bar.rightTextView.setOnThrottleClickListener {
            completeLogic()
        }
        btn1.setOnThrottleClickListener {
            selectStartHour()
        }
        btn2.setOnThrottleClickListener {
            selectEndHour()
        }

    }

    /**
     * 完成逻辑（结束设置）
     */
    private fun completeLogic() {
        // Only an identical start and end is refused; an end earlier than the start, such as 22:00
        // to 6:00, is sent as is.
        if (mStartTime == mEndTime) {
            ToastUtils.showToast(R.string.group_shutup_time_set_limit)
            return
        }
        // Nothing happens if the presenter is null, and a false result leaves the screen open with
        // the choices intact.
        mPresenter?.postGroupTimerBlock(groupId, mStartTime, mEndTime, object : Function1<Boolean, Unit> {
            override fun invoke(result: Boolean) {
                if (result) {
                    val data = Intent().apply {
                        putExtra("extra_long", mStartTime)
                        putExtra("extra_long2", mEndTime)
                    }
                    setResult(Activity.RESULT_OK, data)
                    // The result is set before leaving, so the caller receives both times.
                    onBackPressed()
                }
            }
        })
    }

    override fun initViews() {
        super.initViews()
        title_bar.rightTextView.setTextColor(resources.getColorStateList(R.color.selector_theme1_text))
        // formatDuration renders the offset as hours and minutes, e.g. 21,600,000 ms gives "6:00"
        // and 27,000,000 ms gives "7:30".
        var displayTime = DurationFormatUtils.formatDuration(mStartTime, "H:mm")
        updateStartHourText(displayTime)
        displayTime = DurationFormatUtils.formatDuration(mEndTime, "H:mm")
        updateEndHourText(displayTime)
    }

    /**
     * Blank text shows the end_time placeholder in grey; otherwise the given time is shown in dark
     * text. updateStartHourText does the same for the start label.
     */
    private fun updateEndHourText(displayTime: String) {
        if (StringUtils.isTrimEmpty(displayTime)) {
            tv_end_time.setText(R.string.end_time)
            tv_end_time.setTextColor(ColorUtils.getColor(R.color.c_cccccc))
        } else {
            tv_end_time.setText(displayTime)
            tv_end_time.setTextColor(ColorUtils.getColor(R.color.c_333333))
        }
    }

    private fun updateStartHourText(displayTime: String) {
        if (StringUtils.isTrimEmpty(displayTime)) {
            tv_start_time.setText(R.string.start_time)
            tv_start_time.setTextColor(ColorUtils.getColor(R.color.c_cccccc))
        } else {
            tv_start_time.setText(displayTime)
            tv_start_time.setTextColor(ColorUtils.getColor(R.color.c_333333))
        }
    }

    private fun getStartTime(): Long = getLongTime(mStartHours[0], mStartHours[1])
    private fun getEndTime(): Long = getLongTime(mEndHours[0], mEndHours[1])

    /**
     * A negative start becomes 0, and a zero or negative end becomes 6 hours (21,600,000 ms). Each
     * value is then split into hours and minutes, e.g. 27,000,000 ms gives hours 7 and minutes 30.
     */
    private fun initParams() {
        if (mStartTime < 0) {
            mStartTime = 0
        }
        if (mEndTime <= 0) {
            mEndTime = 6 * DateUtils.HOUR_IN_MILLIS
        }
        mStartHours[0] = (mStartTime / DateUtils.HOUR_IN_MILLIS).toInt()
        mStartHours[1] = ((mStartTime % DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS).toInt()
        mEndHours[0] = (mEndTime / DateUtils.HOUR_IN_MILLIS).toInt()
        mEndHours[1] = ((mEndTime % DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS).toInt()
    }

    /**
     * The picker opens at the current label text, and its limits come from getStartMinHours and
     * getStartMaxHours.
     */
    private fun selectStartHour() {
        val minHrs = getStartMinHours()
        val maxHrs = getStartMaxHours()
        HourAndMinutePickerBottomSheet.Builder()
                .bottomSheet()
                .curved()
                .notHour24()
                .minHours(minHrs)
                .maxHours(maxHrs)
                .defaultDate(tv_start_time.text.toString())
                .listener { date, h, m ->
                    val time = getLongTime(h, m)

                    // A pick outside a non-null limit is dropped without touching the label, the
                    // pair or the field.
                    if (maxHrs != null && time > getLongTime(maxHrs[0], maxHrs[1]) ||
                        minHrs != null && time < getLongTime(minHrs[0], minHrs[1])
                    ) {
                        return@listener
                    }

                    updateStartHourText(date)
                    mStartHours[0] = h
                    mStartHours[1] = m
                    // mStartTime is rebuilt from the pair so that it matches the label just shown.
                    mStartTime = getStartTime()
                }
                .display(supportFragmentManager)
    }

    /**
     * Mirrors selectStartHour for the end time, except that the picker is built with hour24()
     * instead of notHour24() and uses the end limits.
     */
    protected fun selectEndHour() {
        val minHrs = getEndMinHours()
        val maxHrs = getEndMaxHours()
        HourAndMinutePickerBottomSheet.Builder()
                .bottomSheet()
                .curved()
                .hour24()
                .minHours(minHrs)
                .maxHours(maxHrs)
                .defaultDate(tv_end_time.text.toString())
                .listener { date, h, m ->
                    val time = getLongTime(h, m)
                    if (maxHrs != null && time > getLongTime(maxHrs[0], maxHrs[1]) ||
                        minHrs != null && time < getLongTime(minHrs[0], minHrs[1])
                    ) {
                        return@listener
                    }

                    updateEndHourText(date)
                    mEndHours[0] = h
                    mEndHours[1] = m
                    mEndTime = getEndTime()
                }
                .display(supportFragmentManager)
    }

    /**
     * Converts hours and minutes to ms since midnight, e.g. 23:59 gives 82,800,000 + 3,540,000 =
     * 86,340,000. The sum is computed as an Int and only then widened to Long.
     */
    private fun getLongTime(h: Int, m: Int): Long {
        return (h * 60 * 60 * 1000 + m * 60 * 1000).toLong()
    }

    /**
     * All four limit functions return null, so both pickers accept any time.
     */
    protected fun getStartMinHours(): IntArray? {
        return null
    }

    protected fun getStartMaxHours(): IntArray? {
        return null
    }

    protected fun getEndMinHours(): IntArray? {
        return null
    }

    protected fun getEndMaxHours(): IntArray? {
        return null
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerActivityComponent
            .builder()
            .appComponent(appComponent)
            .activityModule(ActivityModule(this))
            .build()
            .inject(this)
        // initParams runs after injectActivity, so it normalizes whatever values are in the time
        // fields at that point.
        injectActivity()
        initParams()
    }
}
