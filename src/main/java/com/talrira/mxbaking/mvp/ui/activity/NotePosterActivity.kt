/*
 * Shows a poster for one program and lets the user share the rendered poster to WeChat, to moments
 * or to IM groups, or save it. loadData asks the presenter for the program's info and binds it to
 * poster_view, after replacing its subject and note with the intent's values. initListener loads
 * the QR code and wires the buttons. Each button first has the presenter render scroll_poster to
 * an image file, then passes on the path it gets back. For groups, that path waits in pathTemp
 * until the group picker returns to onActivityResult. The share service is set up in initData and
 * released in onDestroy.
 */
package com.talrira.mxbaking.mvp.ui.activity

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.talrira.commonres.ui.MxBaseActivity
import com.talrira.commonsdk.extend.injectActivity
import com.talrira.commonsdk.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.talrira.commonservice.router.startSelectGroup
import com.talrira.commonservice.share.IShare
import com.talrira.imsdk.IMConversationKit
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.NotePosterPresenter

import kotlinx.android.synthetic.main.mxbk_activity_note_poster.*

import com.jess.arms.di.component.AppComponent

import com.talrira.mxbaking.di.DaggerNotePosterComponent

import com.talrira.mxbaking.module.NotePosterModule

import com.talrira.mxbaking.contract.NotePosterView

/**
 * Reached by ARouter path; the fields below are filled from the launching intent by
 * NotePosterActivity$$ARouter$$Autowired, so their names must match the extra keys.
 */
@Route(path = "/Main/NotePosterActivity")
class NotePosterActivity: MxBaseActivity<NotePosterPresenter>(), NotePosterView {
  @Autowired(name = "programId")
  @JvmField var programId = 0L

  @Autowired(name = "liveSubject")
  @JvmField var liveSubject: String? = null

  @Autowired(name = "note")
  @JvmField var note: String? = null
  @Autowired
  @JvmField var share: IShare? = null

  private val contentViewId = R.layout.mxbk_activity_note_poster

  override fun getContentViewId(): Int = contentViewId
  override fun setupActivityComponent(appComponent: AppComponent) {
    DaggerNotePosterComponent.builder().appComponent(appComponent)
        .notePosterModule(NotePosterModule(this))
        .build().inject(this)
    injectActivity()
  }

  override fun initData(savedInstanceState: Bundle?) {
    super.initData(savedInstanceState)
    // If no IShare was found, the ?. chain skips this setup, and every later share call is skipped
    // the same way.
    share?.setUseStatistic(false)?.setContentType(3)
  }

  override fun initImmersionBar(bar: ImmersionBar) {
    //设置是否支持沉浸式
    setTranslucentStatus(true)
  }

  override fun getWindowColorRes(): Int = com.talrira.log.R.color.c_0f1e66

  override fun initListener() {
    super.initListener()
    // The QR code is loaded here from programId, apart from the poster data that loadData binds.
    poster_view.loadQrCodeView(programId)

    tv_cancel.setOnThrottleClickListener {
      onBackPressed()
    }
    iv_wx.setOnThrottleClickListener {
      // The whole scrollable poster is rendered to a file named by poster_view. A null or blank
      // path means no image was produced, so a toast is shown instead of sharing.
      mPresenter?.processViewCache(scroll_poster, poster_view.getPosterFileName(), isScrollable = true) { path, _ ->
        if (path.isNullOrBlank()) {
          ToastUtils.showToast("分享失败")
        } else {
          share?.setImagePath(path)?.shareToWechat(this)
        }
      }
    }
    // Same render as the WeChat button; only the share target differs.
    iv_wx_pyq.setOnThrottleClickListener {
      mPresenter?.processViewCache(scroll_poster, poster_view.getPosterFileName(), isScrollable = true) { path, _ ->
        if (path.isNullOrBlank()) {
          ToastUtils.showToast("分享失败")
        } else {
          share?.setImagePath(path)?.shareToMoments(this)
        }
      }
    }

    iv_class.setOnThrottleClickListener {
      // The path is kept in pathTemp because the picker opened by startSelectGroup(0) answers
      // later, in onActivityResult with request code 0, and that is where the image is sent.
      mPresenter?.processViewCache(scroll_poster, poster_view.getPosterFileName(), 1, true) { path, _ ->
        pathTemp = path
        startSelectGroup(0)
      }
    }

    iv_download.setOnThrottleClickListener {
      // No callback is passed, so nothing in this activity follows the render; argument 2 is
      // handed to the presenter as is.
      mPresenter?.processViewCache(scroll_poster, poster_view.getPosterFileName(), 2, true)
    }
  }

  override fun initViews() {
    super.initViews()
    smart_container.setEnableOverScrollBounce(true)

    // Top padding grows by the status bar height, because initImmersionBar makes the status bar
    // translucent and the content would otherwise sit under it. Each call adds the height again.
    smart_container.setPadding(
        smart_container.paddingLeft,
        smart_container.paddingTop + BarUtils.getStatusBarHeight(),
        smart_container.paddingRight,
        smart_container.paddingBottom
    )
  }
  /**
   * Path of the last image rendered by the group button; it stays null until that render calls
   * back.
   */
  private var pathTemp: String? = null

  @SuppressLint("SourceLockedOrientationActivity")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Portrait is forced on every API level except O (26).
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
    loadData()
  }

  private fun loadData() {
    // The poster is bound only when the call succeeds with non-null info. live_subject and note
    // are overwritten with the intent values even when those are null.
    mPresenter?.getTodayGrowInfo(programId) { success, posterInfo ->
      if (success && posterInfo != null) {
        posterInfo.live_subject = liveSubject
        posterInfo.note = note
        poster_view.bindView(posterInfo)
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only a RESULT_OK from the group picker counts. A missing or empty "select_list", or a null
    // pathTemp, sends nothing.
    if (requestCode == REQ_GROUP_SELECT && resultCode == Activity.RESULT_OK) {
      val selectList = data?.getParcelableArrayListExtra<Parcelable>("select_list")
      if (selectList != null && selectList.isNotEmpty()) {
        pathTemp?.let {
          IMConversationKit.sendImageMsgToGroups(it, selectList)
        }
      }
    }
  }

  override fun onBackPressed() {
    super.onBackPressed()
    // Runs after super.onBackPressed, replacing the transition with no enter animation and
    // act_dialog_exit as the exit.
    overridePendingTransition(0, com.talrira.log.R.anim.act_dialog_exit)
  }
  override fun onDestroy() {
    super.onDestroy()

    // The share service is released after the base teardown; with no service found, nothing is
    // released.
    share?.release()
  }

  override fun killMyself() {
    finish()
  }

  override fun launchActivity(intent: Intent) {
    startActivity(intent)
  }

  companion object {
    /**
     * Matches the argument given to startSelectGroup, so onActivityResult can tell the group
     * picker's result apart.
     */
    private const val REQ_GROUP_SELECT = 0
  }
}
