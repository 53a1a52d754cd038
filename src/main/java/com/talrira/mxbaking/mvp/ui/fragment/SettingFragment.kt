/*
 * Builds the settings screen: after Dagger injection, initView shows the logout and account rows
 * only for a logged-in user, and initListener wires each row to a screen, the update check or
 * logout. The IShare service is configured in initView, given this fragment as its channel in
 * initListener, and in onDestroy given this fragment as callback and then released. The customer
 * row opens a question dialog whose share action hands a bitmap to that service, and a successful
 * onShareResponse closes that dialog through mShareDialog. Eight quick taps on the title bar open
 * a log and network control screen.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.AppUtils
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.view.Titlebar
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonservice.base.User
import com.talrira.commonservice.base.apkUpdateUrl
import com.talrira.commonservice.entity.ShareResponse
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.share.IShare
import com.talrira.commonservice.share.ShareChannel
import com.talrira.commonservice.utils.showVipPurchaseQuestionDialog
import com.talrira.mxbaking.CustomUpdatePrompter
import com.talrira.mxbaking.R
import com.talrira.mxbaking.contract.SettingView
import com.talrira.mxbaking.di.DaggerSettingComponent
import com.talrira.mxbaking.impl.H5ServiceImpl
import com.talrira.mxbaking.manage.UserManager
import com.talrira.mxbaking.module.SettingModule
import com.talrira.mxbaking.mvp.presenter.SettingPresenter
import com.talrira.mxbaking.mvp.ui.activity.AccountSecurityActivity
import com.talrira.mxbaking.mvp.ui.activity.LogAndNetControlActivity
import com.talrira.mxbaking.mvp.ui.activity.PrivacySecurityActivity
import com.xuexiang.xupdate.XUpdate
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmField

/**
 * 更多
 */
class SettingFragment : MxBaseFragment<SettingPresenter>(), SettingView, ShareChannel {
    companion object {
        private const val COUNTS = 8 // 规定有效点击数量为 8 次
        private const val DURATION = 4 * 1000L // 规定有效时长为 4 秒钟

        fun newInstance(bundle: Bundle?): SettingFragment {
            val fragment = SettingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @JvmField
    @Autowired
    var autoCheckUpdate: Boolean = false

    var mShareDialog: Dialog? = null

    /**
     * Holds the times of the last COUNTS title-bar taps from SystemClock.uptimeMillis, oldest at
     * index 0; slots stay 0 until that many taps have happened.
     */
    var mHints: LongArray = LongArray(COUNTS)

    @JvmField
    @Autowired
    var share: IShare? = null


    override fun getContentViewId(): Int = R.layout.fragment_more

    override fun initListener() {
        super.initListener()
        requireView().findViewById<View>(R.id.dtv_personal).setOnThrottleClickListener {
            ArouterUtils.jumpPersonalActivity(context)
        }
        requireView().findViewById<View>(R.id.dtv_account).setOnThrottleClickListener {
            startActivity(Intent(context, AccountSecurityActivity::class.java))
        }

        requireView().findViewById<View>(R.id.dtv_privacy).setOnThrottleClickListener {
            startActivity(Intent(context, PrivacySecurityActivity::class.java))
        }

        requireView().findViewById<View>(R.id.dtv_about).setOnThrottleClickListener {
            context?.let {
                ArouterUtils.jumpWebViewActivity(
                    it,
                    getString(R.string.about_us),
                    H5ServiceImpl().aboutUrl(),
                    false
                )
            }
        }

        requireView().findViewById<View>(R.id.dtv_update).setOnThrottleClickListener {
            checkUpdate()
        }
        requireView().findViewById<View>(R.id.dtv_customer).setOnThrottleClickListener {
            mShareDialog = showVipPurchaseQuestionDialog(
                { onClickQuestion() },
                {
                    // it is the bitmap the dialog hands back; when share is null the whole chain
                    // is skipped.
                    share?.setBitmap(it)?.showSharePanel(requireContext())
                })
        }

        requireView().findViewById<View>(R.id.tv_logout).setOnThrottleClickListener {
            UserManager.postUserLogout()
        }

        requireView().findViewById<TextView>(R.id.tv_version).text =
            getString(R.string.version, AppUtils.getAppVersionName())
        // 自动更新检测
        if (autoCheckUpdate) {
            // Runs after the dtv_update listener above is set, so the simulated click reaches
            // checkUpdate; placed before that listener it would do nothing.
            requireView().findViewById<AppCompatTextView>(R.id.dtv_update).performClick()
        }
        // Counts taps since the control screen last opened; the listener closure holds it, so a
        // new initListener call starts a new count.
        val count = AtomicInteger()
        requireView().findViewById<Titlebar>(R.id.title_bar).setOnClickListener {
            count.getAndIncrement()
            // Shifts every stored time one slot left, dropping the oldest, so this tap can go into
            // the last slot.
            System.arraycopy(mHints, 1, mHints, 0, mHints.size - 1)
            mHints[mHints.size - 1] = SystemClock.uptimeMillis()
            // With taps every 500 ms from uptime 10000, the eighth tap stores 13500 and mHints[0]
            // is 10000, which is at least 13500 - 4000 = 9500, so the window test passes; the
            // screen then opens only if count is exactly 8 at that tap, and count is reset to 0
            // only when it opens.
            if (mHints[0] >= (SystemClock.uptimeMillis() - DURATION)) {
                if (count.get() == COUNTS) {
                    count.set(0)
                    startActivity(Intent(context, LogAndNetControlActivity::class.java))
                }
            }
        }
        // Registers this fragment, a ShareChannel, with the share service before any share can
        // start from the customer dialog.
        share?.setChannel(this)


    }

    override fun initView(view: View) {
        super.initView(view)
        // Login state is read once here, when the view is set up, for both the logout and account
        // rows.
        requireView().findViewById<TextView>(R.id.tv_logout).visibility =
            if (User.isLogin()) View.VISIBLE else View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.dtv_account).visibility =
            if (User.isLogin()) View.VISIBLE else View.GONE
        share?.setShowProgress(false)?.setShareType(3)
    }

    override fun onDestroy() {
        super.onDestroy()
        share?.setCallback(this)
        share?.release()
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerSettingComponent //如找不到该类,请编译一下项目
            .builder()
            .appComponent(appComponent)
            .settingModule(SettingModule(this))
            .build()
            .inject(this)

        injectFragment()
    }

    /**
     * 点击帮助
     */
    private fun onClickQuestion() {
        context?.let {
            ArouterUtils.jumpWebViewActivity(
                it,
                "常见问题",
                H5ServiceImpl().getQuestionUrl(),
                false
            )
        }
    }


    override fun onClickShareItemCallBack(isSucc: Boolean) {
    }

    override fun onShareResponse(shareResponse: ShareResponse?) {
        // Only a non-null response with resCode 0 closes the dialog; any other result leaves it
        // showing.
        if (shareResponse != null && shareResponse.resCode == 0) {
            mShareDialog?.dismiss()
        }
    }

    private fun checkUpdate() {
        // When the fragment has no context, no check starts; otherwise XUpdate checks apkUpdateUrl
        // in auto mode and reports through CustomUpdatePrompter.
        context?.let {
            XUpdate.newBuild(it)
                .updateUrl(apkUpdateUrl)
                .isAutoMode(true)
                .updatePrompter(CustomUpdatePrompter)
                .update()
        }
    }
}
