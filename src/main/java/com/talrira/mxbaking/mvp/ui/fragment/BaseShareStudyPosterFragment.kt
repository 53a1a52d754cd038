/*
 * Shows one of three study posters, picked by posterType, and fills it with the info that the
 * presenter fetches for programId. The info is fetched once the view exists and again from the
 * retry button, which stays visible until a fetch succeeds. The save button and the two share
 * buttons all have the presenter render the poster view. The share buttons then hand the resulting
 * file path to the IShare service. programId and posterType must be set before initView runs,
 * because they choose the poster and are passed into it.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.event.IPosterView
import com.talrira.commonservice.share.IShare
import com.talrira.mxbaking.R
import com.talrira.mxbaking.contract.BaseShareStudyPosterView
import com.talrira.mxbaking.di.DaggerBaseShareStudyPosterComponent
import com.talrira.mxbaking.module.BaseShareStudyPosterModule
import com.talrira.mxbaking.mvp.presenter.BaseShareStudyPosterPresenter
import com.talrira.mxbaking.mvp.ui.view.poster.AdmissionLetterView
import com.talrira.mxbaking.mvp.ui.view.poster.GraduationPosterView
import com.talrira.mxbaking.mvp.ui.view.poster.StudyingPosterView

class BaseShareStudyPosterFragment : MxBaseFragment<BaseShareStudyPosterPresenter>(), BaseShareStudyPosterView {

    /**
     * Passed to the chosen poster view and to every getTodayGrowInfo request.
     */
    @JvmField
    @Autowired
    var programId: Long = 0L

    /**
     * Only TYPE_STUDYING and TYPE_GRADUATION select those posters; every other value, including
     * this default, gives the admission letter.
     */
    @JvmField
    @Autowired
    var posterType = TYPE_ADMISSION

    @JvmField
    @Autowired
    var share: IShare? = null

    /**
     * Assigned only inside initView's context block, and every listener and loadData relies on
     * that having run.
     */
    private lateinit var posterView: IPosterView

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerBaseShareStudyPosterComponent
            .builder()
            .appComponent(appComponent)
            .baseShareStudyPosterModule(BaseShareStudyPosterModule(this))
            .build()
            .inject(this)
        injectFragment()
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_share_study_poster
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<View>(R.id.iv_back).setOnThrottleClickListener {
            activity?.onBackPressed()
        }

        requireView().findViewById<View>(R.id.iv_retry).setOnThrottleClickListener {
            loadData()
        }
        requireView().findViewById<View>(R.id.iv_download).setOnThrottleClickListener {
            // Only saves the rendered poster under the view's own file name; unlike the share
            // buttons, it passes no callback.
            mPresenter?.processViewCache(posterView as View, posterView.getPosterFileName(), 2)
        }
        requireView().findViewById<View>(R.id.iv_wx).setOnThrottleClickListener {
            context?.let {
                // A null or blank path means rendering produced no file, so a failure toast is
                // shown instead of opening the share panel.
                mPresenter?.processViewCache(posterView as View, posterView.getPosterFileName()) { bmpPath, bmp ->
                    if (bmpPath.isNullOrBlank()) {
                        ToastUtils.show("分享失败")
                    } else {
                        share?.setUrl(bmpPath)?.showSharePanel(it)
                    }
                }
            }
        }
        // Uses the same capture as iv_wx, but shares the file directly instead of opening the
        // panel.
        requireView().findViewById<View>(R.id.iv_wx_pyq).setOnThrottleClickListener {
            context?.let {
                mPresenter?.processViewCache(posterView as View, posterView.getPosterFileName()) { bmpPath, bmp ->
                    if (bmpPath.isNullOrBlank()) {
                        ToastUtils.show("分享失败")
                    } else {
                        share?.setUrl(bmpPath)?.share(it)
                    }
                }
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        context?.let {
            // The title text and the poster class are chosen together, so the header always
            // matches the poster shown.
            posterView = when (posterType) {
                TYPE_STUDYING -> {
                    requireView().findViewById<TextView>(R.id.tv_title).setText(R.string.poster_studying_title)
                    StudyingPosterView(it, programId = programId)
                }
                TYPE_GRADUATION -> {
                    requireView().findViewById<TextView>(R.id.tv_title).setText(R.string.poster_graduation_title)
                    GraduationPosterView(it, programId = programId)
                }
                else -> {
                    requireView().findViewById<TextView>(R.id.tv_title).setText(R.string.poster_admission_title)
                    AdmissionLetterView(it, programId = programId)
                }
            }
        }

        // Full width but wrap-content height, so the container grows to the poster's own height.
        requireView().findViewById<FrameLayout>(R.id.content_container)
            .addView(posterView as View, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
    }

    override fun initParam() {
        super.initParam()
        // Configured once, before any button can reach share: progress display off, share type 3.
        share?.setShowProgress(false)?.setShareType(3)
    }

    /**
     * A failed request or a null result both show iv_retry, whose click calls this method again; a
     * success hides it and binds the data.
     */
    private fun loadData() {
        mPresenter?.getTodayGrowInfo(programId) { isSuccess, studyPosterInfo ->
            if (isSuccess && studyPosterInfo != null) {
                requireView().findViewById<ImageView>(R.id.iv_retry).visibility = View.GONE
                posterView.bindView(studyPosterInfo)
            } else {
                requireView().findViewById<ImageView>(R.id.iv_retry).visibility = View.VISIBLE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // First fetch, made once the view hierarchy that loadData touches exists.
        loadData()
    }

    private var pathTemp : String? = null

    override fun onDestroy() {
        super.onDestroy()
        // Frees the share service that was set up during injection.
        share?.release()
    }

    companion object {
        private const val REQ_GROUP_SELECT = 0

        const val TYPE_ADMISSION = 0
        const val TYPE_STUDYING = 1
        const val TYPE_GRADUATION = 2

        /**
         * The bundle becomes the arguments from which the Autowired injector reads programId and
         * posterType.
         */
        fun create(bundle: Bundle?):BaseShareStudyPosterFragment{
            return BaseShareStudyPosterFragment().also {
                it.arguments = bundle
            }
        }
    }
}
