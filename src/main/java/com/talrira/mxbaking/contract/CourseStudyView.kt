package com.talrira.mxbaking.contract

import android.view.View
import com.jess.arms.mvp.IView
import com.talrira.mxbaking.video.MxVideoPlayer

/**
 * The course video screen as CourseStudyPresenter drives it: its player, loading view, study
 * progress and the program/live it plays.
 */
interface CourseStudyView : IView {
    fun updateProgressView(finished: Boolean, progress: Int)
    fun getPlayerLoadingView(): View
    fun getPlayer(): MxVideoPlayer
    /**
     * Non-null Long, so the view must return a value even when none applies.
     */
    fun getProviderProgramId(): Long
    fun getProviderLiveId(): Long
}
