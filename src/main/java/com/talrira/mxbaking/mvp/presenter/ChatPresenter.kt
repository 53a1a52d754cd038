/*
 * Runs one chat screen: it resolves the IM conversation for the chat info the view supplies, pages
 * history in from the IM SDK, filters and routes incoming and revoked messages, and sends text,
 * reply, voice, image and video messages. initialize() starts everything. Its contact-detail
 * request fans out to live room, score form, sign-in, banner and unanswered-question requests,
 * whose results land in fields (liveStreamInfo, signDetail, scoreForm, qaList) that later handlers
 * read. Recording and playback report back through callback interfaces, and a proximity sensor
 * changes the playback route while a voice plays. handlePause, handleResume and onDestroy are
 * meant to follow the host's lifecycle so listeners are registered and released in step.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.base.NET
import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.customview.getCustomView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.StringUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.recyclerview.SimpleAnimatorListener
import com.talrira.commonsdk.base.AppContextProvider
import com.talrira.commonsdk.extend.booleanOrDefault
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonsdk.utils.BaseSPTools
import com.talrira.commonsdk.utils.AudioRecordUtils
import com.talrira.commonsdk.utils.isFileExisting
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonsdk.utils.RxPermissionUtil
import com.talrira.commonsdk.utils.VoiceAudioManager.PlayMode
import com.talrira.commonsdk.utils.VoiceTipUtils
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.SP
import com.talrira.commonservice.base.User
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.ChatReplyInfo
import com.talrira.commonservice.entity.GroupSignCache
import com.talrira.commonservice.entity.GroupSignDetail
import com.talrira.commonservice.entity.LiveStreamInfo
import com.talrira.commonservice.entity.QaListInfo
import com.talrira.commonservice.entity.ScoreForm
import com.talrira.commonservice.entity.ScoreHistory
import com.talrira.commonservice.entity.UserScoreForm
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.VoiceChatMessageUtils
import com.talrira.commonservice.utils.showInputDialog
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.commonservice.utils.showLiveRoleDialog
import com.talrira.imsdk.IMConnectedListener
import com.talrira.imsdk.IMConversationKit
import com.talrira.imsdk.IMMsgRevokeListener
import com.talrira.imsdk.IMNewMsgListener
import com.talrira.imsdk.sendMessage
import com.talrira.imsdk.MXUIKitImpl
import com.talrira.imsdk.R
import com.talrira.imsdk.api.IMApiService
import com.talrira.imsdk.entity.ChatMessage
import com.talrira.imsdk.entity.ContactParam
import com.talrira.imsdk.entity.Conversation
import com.talrira.imsdk.entity.SelectConversation
import com.talrira.imsdk.entity.msg.ChatCusMsg20005
import com.talrira.imsdk.entity.msg.ChatCusMsg20008
import com.talrira.imsdk.entity.msg.ChatCusMsg20010
import com.talrira.imsdk.entity.msg.ChatCusMsg20013
import com.talrira.imsdk.entity.msg.ChatCusMsg20014
import com.talrira.imsdk.entity.msg.ChatCusMsg20015
import com.talrira.imsdk.entity.msg.ChatCusMsg20017
import com.talrira.imsdk.entity.msg.GroupInfoChangeMessage
import com.talrira.imsdk.entity.msg.GroupLivingTipsMessage
import com.talrira.imsdk.entity.msg.GroupMemberInfoChangeChatMessage
import com.talrira.imsdk.entity.msg.ImageMessage
import com.talrira.imsdk.entity.msg.LocatorMessage
import com.talrira.imsdk.entity.msg.ReplyMessage
import com.talrira.imsdk.entity.msg.SystemMessage
import com.talrira.imsdk.entity.msg.TIMGroupSystemMessage
import com.talrira.imsdk.entity.msg.TextMessage
import com.talrira.imsdk.entity.msg.VideoMessage
import com.talrira.imsdk.entity.msg.VoiceMessage
import com.talrira.imsdk.ui.binder.ChatExpandCard
import com.talrira.imsdk.utils.IMNetWorkUtils
import com.talrira.imsdk.utils.convert2ChatMsg
import com.talrira.imsdk.utils.convert2Conversation
import com.talrira.imsdk.utils.getAudioFilePath
import com.talrira.imsdk.utils.showGroupPopBlackboardDialog
import com.talrira.imsdk.utils.soundElem
import com.talrira.imsdk.utils.toConversation
import com.talrira.mxbaking.contract.ChatContract
import com.talrira.mxbaking.contract.ChatView
import com.talrira.mxbaking.mvp.ui.binder.QaListBinder
import com.talrira.mxbaking.mvp.ui.dialog.NeedEditProfileBottomSheet
import com.talrira.mxbaking.mvp.ui.view.ChatInputPanelView
import com.talrira.mxbaking.mvp.ui.view.IChatInputPanelView
import com.talrira.mxbaking.util.isDefaultBearName
import com.talrira.mxbaking.util.isDefaultHeadUrl
import kotlinx.android.synthetic.main.chat_fragment.expand_content
import kotlinx.android.synthetic.main.chat_fragment.expand_content2
import com.orhanobut.logger.Logger
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMGroupSystemElemType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.message.TIMMessageLocator
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.internal.utils.SingleMediaScanner

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean

import com.zhihu.matisse.Matisse
import com.zhihu.matisse.engine.impl.GlideEngine
import pl.droidsonroids.gif.GifDrawable

import com.talrira.mxbaking.mvp.model.api.BannerService
import com.talrira.mxbaking.mvp.model.api.ConsultService
import com.talrira.mxbaking.mvp.model.api.LiveApi
import com.talrira.mxbaking.mvp.model.api.PhraseApiService
import com.talrira.mxbaking.mvp.model.api.ScoreApi

/**
 * Every view getter below reads mRootView on each access, so a call made while the view is absent
 * resolves to null and the safe calls simply skip the UI step. The implemented interfaces make
 * this presenter the single sink for input-panel actions, new and revoked IM messages, recorder
 * states, player events, sensor readings, connection changes and quick-reply card clicks.
 */
class ChatPresenter(
  model: ChatContract.Model,
  rootView: ChatView,
) : MxBasePresenter<ChatContract.Model, ChatView>(model, rootView),
  IChatInputPanelView,
  IMNewMsgListener,
  AudioRecordUtils.RecordCallback,
  VoiceChatMessageUtils.VoiceModeListener,
  IMMsgRevokeListener,
  SensorEventListener,
  IMConnectedListener,
  QaListBinder.Event {
  companion object {
    /**
     * Default number of raw IM messages per history page; half of it (10) is also the unread
     * threshold above which the unread locator is shown.
     */
    private const val PAGE_SIZE = 20
    /**
     * Minimum gap, in messageTime units, before a message gets its own time header: with
     * lastShowTime 1,000,000, a message at 1,300,000 shows no header and one at 1,301,000 does.
     */
    private const val MES_TIME_INVARIANT = 301_000L
    /**
     * A run of more than this many consecutive system messages without a time header is folded
     * into one ChatExpandCard.
     */
    private const val MAX_EXPAND_COUNT = 4
    /**
     * Extra messages requested beyond the still-unloaded unread count when paging further back to
     * reach the locator position.
     */
    private const val DEFAULT_LOCATOR_COUNT = 5
    /**
     * Fade in and fade out duration, in milliseconds, of the voice play mode label.
     */
    private const val VOICE_MODE_FADE_TIME = 150L
    /**
     * The three request codes route results inside handleActivityResult: camera capture, then
     * image preview, and album picking.
     */
    private const val GET_PICTURE_REQUEST_CODE = 24
    private const val PREVIEW_TOUCH_IMGV_REQUEST_CODE = 25
    private const val MESSAGE_ALBUM_REQUEST_CODE = 111
    /**
     * Byte limit for images from the preview screen or the album; larger files are refused with a
     * toast.
     */
    private const val MESSAGE_IMAGE_MAX_MUSBE_BT = 10485760L
    /**
     * Byte limit for videos picked from the album.
     */
    private const val MESSAGE_VIDEO_MAX_MUSBE_BT = 19922944L
  }

  /**
   * The voice message selected for playback. playVoice sets it, the player callbacks mark it
   * playing, read or reset, and onVoiceStop clears it.
   */
  var voiceMessage: VoiceMessage? = null
    private set
  /**
   * Recorder whose callback is set to this presenter in initialize; its results arrive in
   * onRecordStateChange.
   */
  private val mAudioRecordUtils by lazy { AudioRecordUtils() }
  val mPlayAudioUtils by lazy { VoiceChatMessageUtils() }
  private val chatBean get() = mRootView?.chatInfo
  private val voiceModeView get() = mRootView?.chatVoiceModeView
  private val livingContainer get() = mRootView?.livingContainer
  private val unreadLocatorView get() = mRootView?.unreadLocatorView
  private val livingTipView get() = mRootView?.livingTipView
  private val chatListView get() = mRootView?.chatListView
  private val mediaStore get() = mRootView?.mediaStore
  private val chatTitlebar get() = mRootView?.chatTitlebar
  private val voiceSendingView get() = mRootView?.voiceSendingView
  val chatInputPanelView get() = mRootView?.chatInputPanel
  private val shutupTipView get() = mRootView?.chatShutupTipView
  private val chatPhraseList get() = mRootView?.phraseRecyclerView
  private val rxPermissions get() = mRootView?.rxPermissions
  /**
   * Set once by initialize and replaced by bindConversation when contact details arrive. Most IM
   * work first checks it through isConversationReady.
   */
  var conversation: Conversation? = null
    private set
  /**
   * Current live stream shown in the tip bar. It is filled by getRoomInfo or by live-tip messages,
   * and null collapses the tip.
   */
  var liveStreamInfo: LiveStreamInfo? = null
  /**
   * Sign-in state, null until getGroupSignDetail succeeds or sign-in is opened. While it is null,
   * sign updates from 20014 and 20015 messages change nothing.
   */
  private var signDetail: GroupSignDetail? = null
  /**
   * The same list instance backs the quick-reply adapter, so every change must be followed by
   * notifyDataSetChanged.
   */
  private var qaList: MutableList<QaListInfo> = mutableListOf()
  private var adapter: MultiTypeAdapter? = null
  var scoreForm: ScoreForm? = null
  private val context get() = chatListView?.context
  val fragment get() = mRootView?.fragment
  /**
   * Becomes false once a history page comes back empty. After that, loadIMMessages answers at once
   * with a null list.
   */
  private var hasMore = true
  /**
   * Running total of raw IM messages received over all pages. It is compared with unreadCount to
   * find where the unread locator belongs.
   */
  private var loadedCount = 0
  /**
   * Unread count taken in initialize before refreshUnreadCount marks the conversation read.
   */
  private var unreadCount = 0
  /**
   * True while the "new messages" divider still has to be inserted. It is cleared the moment one
   * LocatorMessage is added.
   */
  private var showLocator = false
  /**
   * Guards against overlapping history loads. A call made while one is running is dropped, not
   * queued.
   */
  private var loadingMessages = false
  /**
   * Set after every successful page. It is public so the list side can read and reset it.
   */
  var locatePending = false

  private var sensorManager: SensorManager? = null
  private var proximitySensor: Sensor? = null
  /**
   * Last reported play mode. It stays null until the first report, so that first report never
   * flashes the mode label.
   */
  private var playMode: PlayMode? = null
  /**
   * True when the voice being played has customInt 1. In that case onVoiceComplete does not chain
   * to the next unread voice.
   */
  private var customVoice: Boolean = false
  /**
   * reconnected is true only right after a false-to-true connection change (see onIMConnected).
   * handleResume needs it before refreshing contact details.
   */
  private var reconnected: Boolean = true
  private var imConnected: Boolean = true
  /**
   * Lets the first handleResume skip the unanswered-question refresh, since postContactDetail
   * already requests it during start-up.
   */
  private val firstResume = AtomicBoolean(true)
  private var lastPauseTime = 0L
  /**
   * One shared Runnable instance, so removeCallbacks can cancel a hide that is already scheduled
   * before a new one is posted.
   */
  private val hideVoiceModeTask = Runnable {
    fadeOutVoiceModeView()
  }

  /**
   * Sets the presenter up once. The early return keeps listeners from being registered twice. The
   * conversation is resolved first, because the unread count, locator decision, role and shutup
   * views and the first history load all read it. The IM, recorder, player and connection
   * listeners are registered here and removed in onDestroy.
   */
  @SuppressLint("InvalidWakeLockTag")
  fun initialize() {
    if (conversation != null) {
      return
    }
    val chatBean = chatBean
    // Looks up the SDK-backed conversation by contact and contact type. Missing values fall back
    // to the extension defaults.
    conversation = IMConversationKit.conversationWithId(
      stringOrDefault(chatBean?.contact),
      intOrDefault(chatBean?.contact_type)
    )
    // When the kit has no such conversation, one is built from the chat info itself.
    if (conversation == null) {
      conversation = chatBean?.convert2Conversation
    }
    // Group chats also get their class-group record, which the role, shutup, block and id helpers
    // read.
    if (conversation?.isGroup == true) {
      conversation?.group =
        IMConversationKit.classGroupWithId(stringOrDefault(conversation?.contact))
    }
    // Captured before refreshUnreadCount, which marks messages read and would otherwise reduce
    // this to zero.
    unreadCount =
      longOrDefault(conversation?.imConversation?.unreadMessageNum).toInt()
    refreshUnreadCount()
    // Example: 15 unread is more than 10, so the locator is planned. Exactly 10 unread does not
    // show it.
    showLocator = unreadCount > PAGE_SIZE / 2
    updateRoleViews()
    updateShutupViews()

    loadChatMsg()
    postContactDetail()
    MXUIKitImpl.addNewMsgListener(this)
    MXUIKitImpl.addMsgRevokeListener(this)
    mAudioRecordUtils.setCallback(this)
    mPlayAudioUtils.setModeListener(this)
    // The system service is kept only when it really is a SensorManager. Otherwise both fields
    // stay null and every sensor call is skipped.
    val sensorManager =
      AppContextProvider.appContext().getSystemService(Context.SENSOR_SERVICE).let {
        return@let if (it is SensorManager) {
          it
        } else {
          null
        }
      }
    this@ChatPresenter.sensorManager = sensorManager
    this@ChatPresenter.proximitySensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
    MXUIKitImpl.addIMConnectListener(this)

    // The adapter wraps qaList itself, so getQaList, handleSlashCommand and clearQaList refresh it
    // by mutating that list.
    adapter = MultiTypeAdapter(qaList).apply {
      register(QaListInfo::class.java, QaListBinder(this@ChatPresenter))
    }
    chatPhraseList?.layoutManager = LinearLayoutManager(context)
    chatPhraseList?.adapter = adapter
  }

  /**
   * Asks the server for details of this contact, and its callback drives the rest of start-up.
   * With an empty result, system_course and answer_service contacts still get a score-form check
   * with -1 ids. With a result, the first entry is bound, and the blackboard or profile prompt,
   * room info, manager counts and score form follow. Sign-in detail and banners are requested
   * either way. handleResume calls this again after a long pause.
   */
  private fun postContactDetail() {
    Logger.t("ChatPresenter").d("postContactDetail")
    IMConversationKit.postContactList(
      mutableListOf<ContactParam>(
        ContactParam(
          chatBean?.contact,
          intOrDefault(chatBean?.contact_type)
        )
      )
    ) { _, list ->
      if (list.isNullOrEmpty()) {
        // Empty result: only these two contact prefixes still check for a score form. An
        // answer_service contact also passes its own contact as the group id.
        if (stringOrDefault(chatBean?.contact).startsWith("system_course")
          || stringOrDefault(chatBean?.contact).startsWith("answer_service")
        ) {
          checkScoreForm(
            -1,
            -1, if (stringOrDefault(chatBean?.contact).startsWith("answer_service")) {
              stringOrDefault(chatBean?.contact)
            } else {
              null
            }
          )
        }
      }
      // Only the first returned conversation is used; further entries are ignored.
      list?.firstOrNull()?.run {
        bindConversation(this)
        checkNeedPopBlackboard()
        // A missing stage id is sent as -1, and a missing program id as the extension default.
        getRoomInfo(
          groupId,
          longOrDefault(group?.stage_detail?.id, -1L),
          longOrDefault(group?.program_detail?.program_id)
        )
        // Only managers (role below 3) fetch the count of unanswered questions.
        if (isGroupManager) {
          getUnProcessQuestionCount(groupId, longOrDefault(group?.program_detail?.program_id))
        }
        Logger.t("ChatPresenter").d("checkScoreForm")
        // answer_service contacts send -1 for program and stage, plus their contact id. Every
        // other contact sends the group's program and stage ids and no group id.
        checkScoreForm(
          if (stringOrDefault(chatBean?.contact).startsWith("answer_service")) -1 else
            longOrDefault(group?.program_detail?.program_id, -1L),
          if (stringOrDefault(chatBean?.contact).startsWith("answer_service")) -1 else
            longOrDefault(group?.stage_detail?.id, -1L), if (stringOrDefault(
              chatBean?.contact
            ).startsWith("answer_service")
          ) {
            stringOrDefault(chatBean?.contact)
          } else {
            null
          }
        )
      }
      getGroupSignDetail()
      val isVip = booleanOrDefault(chatBean?.isVipGroup())
      // VIP groups request banners with 3, all others with 4.
      getBannerListInfo(if (isVip) 3 else 4)
    }
  }

  /**
   * On success, forces the returned info's status to 3 and, when room_name is blank, fills in a
   * line built from anchor_name. Only then does it store the info and refresh the tip bar.
   * Failures leave liveStreamInfo unchanged.
   */
  private fun getRoomInfo(groupId: Long, stageId: Long, programId: Long) {
    val disposable =
      NET.getService(LiveApi::class.java)?.getRoomInfo(groupId, stageId, programId)
        ?.requestResp { success, data, _ ->
          if (success) {
            data?.data?.apply {
              status = 3
              if (room_name.isNullOrBlank()) {
                room_name = "$anchor_name 发起了直播，速来观看"
              }
            }
            liveStreamInfo = data?.data
            updateLivingTipsView()
          }
        }
    addDisposable(disposable)
  }

  private fun getBannerListInfo(groupChat: Int) {
    NET.getService(BannerService::class.java)?.getBanners(
      0,
      groupChat,
    )
      ?.requestResp { success, data, _ ->
        val columnBanner = data?.data?.firstOrNull()
        // Only the first banner is used. A failed request or an empty list hides the top panel.
        if (success && columnBanner != null) {
          mRootView?.updateTopPanelView(true, columnBanner)
        } else {
          mRootView?.updateTopPanelView(false, null)
        }
      }
  }

  /**
   * Shows the group's popup blackboard at most once per update_time. The last shown time per group
   * is kept in SP under getGroupId2. Example: cached time 100 and update_time 120 means the dialog
   * shows and the cache becomes 120; a later call with 120 skips it. When the blackboard shows,
   * the method returns, so the edit-profile prompt is only considered when no blackboard appeared.
   */
  private fun checkNeedPopBlackboard() {
    Logger.t("ChatPresenter").d("checkNeedPopBlackboard")
    val popup = conversation?.group?.info?.popup_blackboard_info
    if (popup != null) {
      if (popup.content.isNotBlank()) {
        val logs = SP.Common.groupSignCaches ?: ArrayList()
        val log = logs.firstOrNull { it.id == getGroupId2() }
        if (log == null || log.time != popup.update_time) {
          fragment?.showGroupPopBlackboardDialog(popup)
          if (log == null) {
            // First time for this group: a cache entry is added with the current update_time.
            logs.add(GroupSignCache(getGroupId2()).apply {
              this.time = popup.update_time
            })
          } else {
            log.time = popup.update_time
          }
          // The whole list is written back, because the entry was changed or added in memory only.
          SP.Common.groupSignCaches = logs
          return
        }
      }
    }
    checkNeedPopEditProfile()
  }

  /**
   * 检测是否需要去完善资料
   */
  private fun checkNeedPopEditProfile() {
    // A null guide flag counts as true. The flag is cleared after the first check that matches,
    // even when no fragment was there to show the sheet.
    if ((User.nickname.isDefaultBearName() || User.avatar.isDefaultHeadUrl())
      && booleanOrDefault(SP.Guide.needEditProfilePop, true)
    ) {
      fragment?.let {
        it.childFragmentManager?.let { fragmentManager ->
          NeedEditProfileBottomSheet().apply {
            // When the sheet is closed, focus goes back to the chat input.
            dismissEvt = { chatInputPanelView?.requestInputFocus() }
          }.show(fragmentManager, NeedEditProfileBottomSheet.TAG)
        }
      }
      SP.Guide.needEditProfilePop = false
    }
  }

  /**
   * The list is cleared before the result is checked, so a failed request also empties the shown
   * quick replies. The callback gets the raw server list, not qaList.
   */
  fun getQaList(groupId: String? = null, function: ((Boolean, List<QaListInfo>?) -> Unit)? = null) {
    NET.getService(PhraseApiService::class.java)?.getQaList(groupId)
      ?.requestResp { success, data, _ ->
        qaList.clear()
        if (success) {
          data?.data?.let { qaList.addAll(it) }
        }
        adapter?.notifyDataSetChanged()
        function?.invoke(success, data?.data)
      }
  }

  /**
   * Reads from the local cache while the IM SDK reports no connection, and from the server
   * otherwise. A null lastMessage loads the newest page.
   */
  fun loadChatMsg(lastMessage: TIMMessage? = null, count: Int = PAGE_SIZE) {
    LogUtil.d(this, "loadChatMsgs lastMessage is null?==${lastMessage == null}==pagesize:===${count}===unread：==${unreadCount}")
    loadIMMessages(!IMNetWorkUtils.sIMSDKConnected, lastMessage, count) { _, list ->
      chatListView?.loadMsgs(list, hasMore)
    }
  }

  /**
   * Loads one page before lastMessage and turns it into list items. Along the way it inserts at
   * most one unread locator, sets time headers and folds long runs of system messages. It may call
   * itself: again when a page held only filtered messages, or further back when the locator
   * position has not been reached. The callback then runs once per delivered page.
   */
  private fun loadIMMessages(
    local: Boolean,
    lastMessage: TIMMessage?,
    count: Int,
    callback: ((Boolean, MutableList<Any>?) -> Unit)?,
  ) {
    // Without an IM conversation or chat info there is nothing to query, so the callback is never
    // invoked.
    if (!isConversationReady()) {
      Logger.w("ChatPresenter", "loadIMMessages unSafetyCall")
      return
    }
    if (loadingMessages) {
      return
    }
    loadingMessages = true
    // History exhausted: the callback gets success with a null list, and the guard flag is
    // released at once.
    if (!hasMore) {
      callback?.invoke(true, null)
      loadingMessages = false
      return
    }
    val messageCb = object : TIMValueCallBack<List<TIMMessage>> {
      // The conversation is checked again because the view may have gone away while the SDK was
      // working. In that case loadingMessages stays set.
      override fun onSuccess(timMessages: List<TIMMessage>) {
        if (!isConversationReady()) {
          Logger.t("ChatPresenter").d("loadIMMessages onSuccess unSafetyCall")
          return
        }
        // An empty page marks the end of history.
        val size: Int = timMessages.size
        loadedCount += size
        if (size <= 0) {
          hasMore = false
        }
        // True once history is exhausted or at least unreadCount raw messages are loaded. Example:
        // 30 unread gives false after the first 20 and true after 40.
        val allUnReadMsgsLoaded = !(hasMore && loadedCount < unreadCount)
        Logger.t("ChatPresenter").d(
          "loadIMMessages onSuccess timMessages size:===${size}==total size:==${loadedCount}===hasMore:==$hasMore==allUnReadMsgsLoaded:==$allUnReadMsgsLoaded"
        )
        val destMessages = mutableListOf<Any>()
        var firstTextMsg = true
        var expandCount = 0
        var lastShowTime = 0L
        // The page is walked from its last element to its first, so destMessages is built in the
        // reverse of the SDK's order.
        var i: Int = size - 1

        while (i >= 0) {
          val chatMessageTmp = timMessages[i].convert2ChatMsg()
          if (chatMessageTmp != null) {
            // Member-info-change messages are never shown in history.
            if (chatMessageTmp !is GroupMemberInfoChangeChatMessage) {
              chatMessageTmp.isGroupMsg = conversation?.isGroup ?: false
              var isLoadMsgLocator = false
              if (allUnReadMsgsLoaded) {
                // Global position, counted across all loaded pages, of the oldest unread message.
                // Example: unread 15, loadedCount 20, size 20 gives index 14, so the locator goes
                // in right before i = 14 and is followed by elements 14 to 0, which are 15
                // messages.
                val index =
                  if (loadedCount < unreadCount) loadedCount - 1 else unreadCount - 1
                if (showLocator && i + loadedCount - size <= index) {
                  showLocator = false
                  destMessages.add(LocatorMessage())
                  showMsgLocatorView()
                  isLoadMsgLocator = true
                }
              }
              // The first shown message of each page always gets a time header. After that, a
              // header appears when the locator was just inserted or when the gap since the last
              // header reaches MES_TIME_INVARIANT.
              chatMessageTmp.apply {
                if (firstTextMsg) {
                  firstTextMsg = false
                  showTime = true
                  lastShowTime = messageTime
                } else {
                  val messageTimeTmp = messageTime
                  showTime = (isLoadMsgLocator || messageTimeTmp - lastShowTime >= MES_TIME_INVARIANT)
                  if (showTime) {
                    lastShowTime = messageTimeTmp
                  }
                }
              }
              // A header or any non-system message ends the current run of system messages. A
              // system message then starts or extends the run.
              if (chatMessageTmp.showTime || chatMessageTmp !is SystemMessage) {
                expandCount = 0
              }

              if (chatMessageTmp is SystemMessage) {
                expandCount++
              }

              // Example: five system messages in a row with no header count 1 to 5. At the fifth,
              // the fourth is taken out and replaced by a card holding the fourth and fifth, and
              // later ones join that card.
              if (expandCount > MAX_EXPAND_COUNT) {
                when (val last = destMessages.lastOrNull()) {
                  is ChatExpandCard -> {
                    last.list.add(chatMessageTmp)
                  }
                  is ChatMessage -> {
                    destMessages.removeAt(destMessages.size - 1)
                    destMessages.add(ChatExpandCard(mutableListOf(last, chatMessageTmp)))
                  }
                  else -> {
                    destMessages.add(chatMessageTmp)
                  }
                }

              } else {
                destMessages.add(chatMessageTmp)
              }

            }
          }
          i--
        }
        locatePending = true
        loadingMessages = false
        // Every message in the page was filtered out: the next older page is fetched from this
        // page's last element without calling back. loadingMessages is already released so the
        // call is not dropped.
        if (timMessages.isNotEmpty() && destMessages.isEmpty()) {
          Logger.t("ChatPresenter").d("loadIMMessages 已加载一页无效消息 继续深入加载")
          loadIMMessages(local, timMessages.last(), count, callback)
        } else {
          callback?.invoke(true, destMessages)
          if (showLocator && !allUnReadMsgsLoaded) {
            // Pages further back until the locator can be placed: max(unread − loaded + 5, 20).
            // Example: 50 unread with 20 loaded asks for 35; 30 unread with 20 loaded gives 15,
            // raised to 20.
            val minCount = (unreadCount - loadedCount + DEFAULT_LOCATOR_COUNT).coerceAtLeast(PAGE_SIZE)
            loadIMMessages(local, timMessages.last(), minCount, callback)
          }
        }
      }

      // Failures release the guard and report false with no list; hasMore and loadedCount stay
      // unchanged.
      override fun onError(code: Int, desc: String) {
        loadingMessages = false
        callback?.invoke(false, null)
        Logger.t("ChatPresenter")
          .e("loadIMMessages getMessage failed, code = $code, desc = $desc")
      }
    }

    if (local) {
      conversation?.imConversation?.getLocalMessage(count, lastMessage, messageCb)
    } else {
      conversation?.imConversation?.getMessage(count, lastMessage, messageCb)
    }
  }

  /**
   * The form is fetched only when validation succeeds and its payload reports success.
   */
  private fun checkScoreForm(programId: Long, stageId: Long, imGroupId: String?) {
    val disposable =
      NET.getService(ScoreApi::class.java)?.validateScoreForm(programId, stageId, imGroupId)
        ?.requestResp { success, data, _ ->
          if (success && data != null) {
            data.data?.let {
              if (it.success) {
                getScoreForm(programId, stageId, imGroupId)
              }
            }
          }
        }
    addDisposable(disposable)
  }

  /**
   * Stores the form and has the view hide its score entry. Then it looks for a ScoreHistory that
   * matches both score_id and this contact. If none exists, or the found one is not yet scored,
   * the course score message is sent into this chat and the history is marked scored and saved.
   */
  private fun getScoreForm(programId: Long, stageId: Long, imGroupId: String?) {
    val disposable =
      NET.getService(ScoreApi::class.java)?.getScoreForm(programId, stageId, imGroupId)
        ?.requestResp { success, data, _ ->
          if (success && data != null) {
            data.data?.let { form ->
              scoreForm = form
              mRootView?.showScoreEntranceView(false)
              val scoresFAQ = SP.History.scoresFAQ
              val history =
                scoresFAQ?.firstOrNull { it.id == form.score_id && it.contact == chatBean?.contact }
                  ?: ScoreHistory(
                    form.score_id,
                    0L, chatBean?.contact, false
                  )

              if (!history.isScored) {

                // The chat info title is used when not blank, otherwise the conversation name.
                val name = chatBean?.title.let {
                  if (!it.isNullOrBlank()) {
                    return@let chatBean?.title
                  } else {
                    return@let conversation?.name
                  }
                }
                IMConversationKit.sendCourseScoreMessageToGroups(
                  form,
                  mutableListOf<SelectConversation>(
                    SelectConversation(
                      chatBean?.contact,
                      intOrDefault(chatBean?.contact_type),
                      getUserRole(),
                      stringOrDefault(name)
                    )
                  ),
                )
                history.isScored = true
                val histories = scoresFAQ ?: ArrayList()
                histories.add(history)
                SP.History.scoresFAQ = histories
              }
            }
          }
        }
    addDisposable(disposable)
  }

  /**
   * Sends the filled score card (one row per score index, as one JSON string) and reports whether
   * it was accepted.
   */
  fun postScoreForm(score: ScoreForm, block: (Boolean) -> Unit) {
    // A form without index rows sends an empty JSON array.
    val uploadList = score.score_index_list?.map { index ->
      UserScoreForm(User.passport, score.rating_type, score.score_id, index.score_index_id, index.pointer_type, index.contentParam)
    } ?: emptyList()
    val disposable =
      NET.getService(ScoreApi::class.java)?.submitScoreForm(JSON.toJSONString(uploadList))
        ?.requestResp { success, _, _ -> block(success) }
    addDisposable(disposable)
  }

  /**
   * Passes the count to the view only when the request succeeds with a body.
   */
  private fun getUnProcessQuestionCount(groupId: Long, programId: Long) {
    val disposable =
      NET.getService(ConsultService::class.java)?.getUnProcessCount(groupId, programId)
        ?.requestResp { success, info, _ ->
          if (success && info != null) {
            mRootView?.updateWaitDealQaView(info.data)
          }
        }
    disposable?.let { addDisposable(it) }
  }

  /**
   * Any successful response replaces signDetail, even with null data, and the input panel's sign
   * views are redrawn.
   */
  private fun getGroupSignDetail() {
    val disposable =
      NET.getService(IMApiService::class.java)?.getGroupSignDetail(getGroupId2(), 0, 0)
        ?.requestResp { success, data, _ ->
          if (success) {
            signDetail = data?.data
            chatInputPanelView?.updateSignViews(signDetail, isGroupManager)
          }
        }
    addDisposable(disposable)
  }

  /**
   * Signs the current user in. On success, the local update, the toast and the 20015 announcement
   * to this chat all happen only when signDetail was already loaded. The announcement also needs
   * User.info to hold a user.
   */
  private fun postGroupSign() {
    val disposable =
      NET.getService(IMApiService::class.java)?.postGroupSign(getGroupId2(), chatBean?.contact)
        ?.requestResp(mRootView) { success, _, _ ->
          if (success) {
            signDetail?.let { detail ->
              detail.signed = 1
              chatInputPanelView?.updateSignViews(detail, isGroupManager)
              ToastUtils.showSuccess(R.string.chat_sign_succ)
              User.info?.user?.let {
                val name = chatBean?.title.let { title ->
                  if (!title.isNullOrBlank()) {
                    return@let chatBean?.title
                  } else {
                    return@let conversation?.name
                  }
                }
                IMConversationKit.sendCusMsg20015ToGroups(
                  it,
                  mutableListOf<SelectConversation>(
                    SelectConversation(
                      chatBean?.contact,
                      intOrDefault(chatBean?.contact_type),
                      getUserRole(),
                      stringOrDefault(name)
                    )
                  )
                )
              }
            }
          }
        }
    addDisposable(disposable)
  }

  /**
   * Opens sign-in for the group. A missing detail or user list is created first, so the panel can
   * render status 1 with no prior data.
   */
  private fun postGroupSignOpen() {
    val disposable =
      NET.getService(IMApiService::class.java)?.postGroupSignToggle(getGroupId2(), chatBean?.contact)
        ?.requestResp(mRootView) { success, _, _ ->
          if (success) {
            if (signDetail == null) {
              signDetail = GroupSignDetail()
            }
            if (signDetail?.users == null) {
              signDetail?.users = ArrayList()
            }
            signDetail?.status = 1
            chatInputPanelView?.updateSignViews(signDetail, isGroupManager)
            ToastUtils.showSuccess(R.string.chat_sign_open_succ)
          }
        }
    addDisposable(disposable)
  }

  /**
   * The sender's passport identifies the member to remove from the given group.
   */
  fun kickMember(chatMessage: ChatMessage, groupId: Long) {
    val passport = chatMessage.sender?.info?.passport
    val disposable = NET.getService(IMApiService::class.java)
      ?.postGroupMemberKick(groupId, passport)
      ?.requestResp(mRootView)
    addDisposable(disposable)
  }

  fun blockMember(chatMessage: ChatMessage, groupId: Long) {
    val passport = chatMessage.sender?.info?.passport
    val disposable = NET.getService(IMApiService::class.java)
      ?.postGroupMemberBlock(groupId, passport)
      ?.requestResp(mRootView) { _, _, _ -> }
    addDisposable(disposable)
  }

  /**
   * Falls back to Group when there is no SDK conversation, so the type checks on incoming messages
   * still have a value.
   */
  private val conversationType
    get() = conversation?.imConversation?.type ?: TIMConversationType.Group

  /**
   * Asks the SDK to revoke the message in this conversation. Failures are only logged, and nothing
   * here removes the message from the list.
   */
  fun revokeMessage(msg: ChatMessage) {
    if (!isConversationReady()) {
      return
    }
    msg.message?.apply {
      this@ChatPresenter.conversation?.imConversation?.revokeMessage(this, object : TIMCallBack {
        override fun onError(code: Int, desc: String?) {
          Logger.t("ChatPresenter").e("revokeMessage failed, code = $code, desc = $desc")
        }

        override fun onSuccess() {
        }
      })
    }
  }

  /**
   * Replaces the conversation with the server-backed one. The title bar takes its name only when
   * the chat info has no title. Role, shutup and block views are refreshed because they depend on
   * the group data.
   */
  fun bindConversation(c: Conversation) {
    conversation = c
    if (chatBean?.title.isNullOrBlank()) {
      chatTitlebar?.setTitle(c.name)
    }
    mRootView?.loadChatAtListFragment()
    updateRoleViews()
    updateShutupViews()
    refreshBlockState()
  }

  /**
   * When the conversation has unread messages, they are all marked read. A notifying conversation
   * also lowers the global unread total by that amount. Example: 7 unread sends −7. The title bar
   * then shows the kit's total.
   */
  fun refreshUnreadCount() {
    conversation?.imConversation?.let { imConversation ->
      val msgNum = imConversation.unreadMessageNum.toInt()
      if (msgNum > 0) {
        conversation?.imConversation?.setReadMessage(null, object : TIMCallBack {
          override fun onError(code: Int, desc: String?) {
            Logger.t("ChatPresenter").e("setReadMessage failed, code = $code, desc = $desc")
          }

          override fun onSuccess() {
          }
        })
      }
      val isNotify = conversation?.is_notify == true
      if (isNotify) {
        val chatName = stringOrDefault(conversation?.contact)
        val chatType = intOrDefault(conversation?.contact_type)
        IMConversationKit.notifyUnReadNumChange(
          chatName,
          chatType,
          -msgNum
        )
      }
    }
    chatTitlebar?.setUnreadCount(IMConversationKit.getUnreadNum())
  }

  /**
   * The contact type defaults to 3 when missing. Once the result comes back the message is no
   * longer marked sending. A voice message that was sent has its local recording deleted and its
   * path cleared, so later playback goes through getAudioFilePath.
   */
  fun sendMessage(message: ChatMessage?, resend: Boolean = true) {
    Logger.t("ChatPresenter").d("isOnline : ${booleanOrDefault(message?.isOnline)}")
    conversation?.imConversation.sendMessage(
      message,
      conversation?.contact,
      intOrDefault(conversation?.contact_type, 3),
      chatBean?.title,
      resend,
      booleanOrDefault(message?.isOnline)
    ) { success, chatMsg ->
      chatMsg.sending = false
      if (success && chatMsg is VoiceMessage) {
        VoiceTipUtils.showTip(2131755008)
        val path = chatMsg.message?.soundElem?.path
        if (!path.isNullOrBlank()) {
          FileUtils.delete(path)
          chatMsg.message?.soundElem?.path = null
        }
      }
      chatListView?.onNewMsgSendOver(success, chatMsg)
    }
  }

  /**
   * Filters and applies incoming messages in a fixed order. Actions 40000 from others are dropped.
   * Group system events for this group close the screen on delete, kick, quit or revoke. Anything
   * for another conversation is dropped, and so are 20005, 20008 and 20010. State-carrying
   * messages update shutup, block, sign-in or live fields before being shown. Member-info changes
   * are applied but never shown. The survivors go to the list, and unread is refreshed every time
   * so messages seen here count as read.
   */
  override fun onNewMessages(
    msgs: List<TIMMessage?>,
    chatMessages: List<ChatMessage?>,
  ) {
    LogUtil.d(this, "onNewMessages chatMessages:===${chatMessages.size}")
    val messages = mutableListOf<ChatMessage>()
    chatMessages.filterNotNull().forEach {
      if (it.cus?.userAction == 40000 && !it.isSelfSender) {
        return@forEach
      }
      if (it is TIMGroupSystemMessage) {
        // System messages for another group or a non-group chat are ignored. For this group, only
        // the four listed subtypes act. The message then still goes through the conversation check
        // below.
        if (conversation?.imConversation?.type != TIMConversationType.Group ||
          conversation?.imConversation?.peer != it.elem.groupId
        ) {
          return@forEach
        } else {
          if (it.subtype == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE) {
            ToastUtils.showToastLong(R.string.group_be_deleted)
            (context as? Activity)?.finish()
          } else if (it.subtype == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE) {
            ToastUtils.showToastLong(R.string.group_be_kick_off)
            (context as? Activity)?.finish()
          } else if (it.subtype == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_QUIT_GROUP_TYPE) {
            ToastUtils.showToastLong(R.string.group_quit_succ)
            (context as? Activity)?.finish()
          } else if (it.subtype == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_REVOKE_GROUP_TYPE) {
            ToastUtils.showToastLong(R.string.group_be_revoke)
            (context as? Activity)?.finish()
          }
        }
      }
      if (conversationType != it.message?.conversation?.type ||
        conversation?.imConversation?.peer != it.peer
      ) {
        return@forEach
      }
      if (it is ChatCusMsg20005 || it is ChatCusMsg20008 || it is ChatCusMsg20010) {
        return@forEach
      }
      if (it is GroupMemberInfoChangeChatMessage) {
        // Only a change to the current user's own membership updates the block state. The message
        // itself is never added to the list.
        if (it.isSelfInfoChange(chatBean?.group_id ?: 0)) {
          conversation?.group?.is_block = it.changeBlock
          chatBean?.is_block = it.changeBlock
          refreshBlockState()
        }
        return@forEach
      }

      if (it is GroupInfoChangeMessage) {
        if (ObjectUtils.equals(chatBean?.contact, it.groupId)) {
          conversation?.let { m ->
            m.group?.info?.group_shutup = it.groupShutup
            m.group?.info?.group_block_craft = it.groupShutupCraft
            it.groupBlockStatus?.let { status ->
              m.group?.info?.group_block_status = status.toInt()
            }
            // Block start and end times are copied only when at least one of them is positive, so
            // a message with both at 0 keeps the old window.
            if (longOrDefault(it.groupBlockSt) > 0 || longOrDefault(it.groupBlockEt) > 0) {
              it.groupBlockSt?.let { st ->
                m.group?.info?.group_block_st = st.toLong()
              }
              it.groupBlockEt?.let { et ->
                m.group?.info?.group_block_et = et.toLong()
              }
            }
            updateShutupViews()
            refreshBlockState()
          }
        }
        messages.add(it)
        return@forEach
      }
      if (it is ChatCusMsg20013) {
        conversation?.let { m ->
          m.group?.info?.tmp_shutup = it.groupTmpShutup
          refreshBlockState()
        }
        messages.add(it)
        return@forEach
      }

      if (it is ChatCusMsg20014) {
        signDetail?.apply {
          status = it.signStatus
          // Status 0 also resets the sign count and the user's own signed flag.
          if (it.signStatus == 0) {
            count = 0
            signed = 0
          }
          chatInputPanelView?.updateSignViews(this, isGroupManager)
        }
        messages.add(it)
        return@forEach
      }
      if (it is ChatCusMsg20015) {
        signDetail?.apply {
          count += 1
          chatInputPanelView?.updateSignViews(this, isGroupManager)
        }
        messages.add(it)
        return@forEach
      }

      if (it is GroupLivingTipsMessage) {
        // A message with live info sets the stream, and one without it clears the stream. The tip
        // bar is redrawn in both cases.
        it.groupLivingInfo?.run {
          liveStreamInfo = this
        } ?: liveStreamInfo?.let {
          liveStreamInfo = null
        }
        updateLivingTipsView()
        messages.add(it)
        return@forEach
      }

      if (it is ChatCusMsg20017) {
        // 20017 messages change the live state only when they carry transitFrom20001.
        if (it.transitFrom20001) {
          it.groupLivingInfo?.run {
            liveStreamInfo = this
          } ?: liveStreamInfo?.let {
            liveStreamInfo = null
          }
          updateLivingTipsView()
        }
        messages.add(it)
        return@forEach
      }
      messages.add(it)
    }
    if (messages.isNotEmpty()) {
      // The cached last message is dropped whenever something new is shown, so it is read fresh
      // next time.
      conversation?.lastMsg = null
      chatListView?.onNewMsgsReceive(messages)
    }
    refreshUnreadCount()
  }

  /**
   * Acts only on revocations for this conversation. The cached last message is cleared only when
   * the list view reports that it handled the revoke.
   */
  override fun onMsgRevoked(locator: TIMMessageLocator) {
    LogUtil.d(
      this,
      "onMsgRevoked type:==${locator.conversationType}==converstionId:==${locator.conversationId}=====isRevoke:===${locator.isRevokedMsg}"
    )
    if (locator.isRevokedMsg &&
      conversationType == locator.conversationType &&
      conversation?.imConversation?.peer == locator.conversationId
    ) {
      if (booleanOrDefault(chatListView?.onMsgRevoke(locator))) {
        conversation?.lastMsg = null
      }
    }
  }

  private fun isConversationReady(): Boolean {
    return conversation?.imConversation != null && chatBean != null
  }

  /**
   * Copies a picked album item into the app's files directory, under the same file name, through
   * its MediaStore uri, and points item.path at the copy. handleActivityResult calls this only on
   * API 29 and later.
   */
  private fun copyMediaToAppDir(item: Item, context: Context) {
    val fileName = File(item.path).name
    val filePath = "${AppContextProvider.appContext().filesDir.path}/$fileName"
    val contentResolver = context.contentResolver
    if (item.isVideo) {
      val videoUri = findVideoUri(context, File(item.path))
      copyUriToAppFile(fileName, contentResolver, videoUri!!)
      item.path = filePath
    } else {
      val imageUri = findImageUri(context, File(item.path))
      copyUriToAppFile(fileName, contentResolver, imageUri!!)
      item.path = filePath
    }
  }

  /**
   * The whole source is read into memory in one call. Exceptions are logged and not rethrown, so
   * the caller goes on with the new path either way.
   */
  private fun copyUriToAppFile(fileName: String, contentResolver: ContentResolver, uri: Uri) {
    // 复制文件到应用目录
    var inputStream: InputStream? = null
    var outputStream: FileOutputStream? = null
    try {
      outputStream = AppContextProvider.appContext().openFileOutput(fileName, Context.MODE_PRIVATE)
      inputStream = contentResolver.openInputStream(uri)!!
      outputStream.write(inputStream.readBytes())
      inputStream.close()
      outputStream.flush()
      outputStream.close()
    } catch (e: Exception) {
      Logger.e("ChatPresenter", e)
    } finally {
      inputStream?.close()
      outputStream?.flush()
      outputStream?.close()
    }
  }

  /**
   * Finds the media content uri by matching the _data column against the file's absolute path.
   * When the file is not indexed but exists, a new row is inserted for it, and that uri is
   * returned. When no file exists, it returns null.
   */
  fun findVideoUri(context: Context, file: File): Uri? {
    val absolutePath = file.absolutePath
    val cursor = context.contentResolver.query(
      MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
      arrayOf("_id"),
      "_data=? ",
      arrayOf(absolutePath),
      null
    )
    cursor?.use {
      if (it.moveToFirst()) {
        val id = it.getInt(it.getColumnIndex("_id"))
        return Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), "" + id)
      }
    }
    if (file.exists()) {
      val values = ContentValues()
      values.put("_data", absolutePath)
      return context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
    }
    return null
  }

  /**
   * Same lookup as findVideoUri, but against the images collection.
   */
  fun findImageUri(context: Context, imageFile: File): Uri? {
    val absolutePath = imageFile.absolutePath
    val cursor = context.contentResolver.query(
      MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
      arrayOf("_id"),
      "_data=? ",
      arrayOf(absolutePath),
      null
    )
    cursor?.use {
      if (it.moveToFirst()) {
        val id = it.getInt(it.getColumnIndex("_id"))
        return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id)
      }
    }
    if (imageFile.exists()) {
      val values = ContentValues()
      values.put("_data", absolutePath)
      return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }
    return null
  }

  /**
   * 给视频生成缩略图
   */
  private fun generateThumbnail(filePath: String, newFilePath: String) {
    // The output file is created before the frame is read. A frame is written only when the
    // retriever returns one, as PNG at quality 100.
    val outputStream = FileOutputStream(File(newFilePath))
    val mediaMetadataRetriever = MediaMetadataRetriever()
    mediaMetadataRetriever.setDataSource(filePath)
    val frameAtTime = mediaMetadataRetriever.frameAtTime
    frameAtTime?.compress(
      Bitmap.CompressFormat.PNG,
      100,
      outputStream
    )
    outputStream.flush()
    outputStream.close()
  }

  /**
   * Ending hides the recording overlay; the finished file then arrives through
   * onRecordStateChange.
   */
  override fun endSendVoice() {
    voiceSendingView?.release()
    voiceSendingView?.visibility = View.GONE
    mAudioRecordUtils.end()
  }

  override fun startSendVoice() {
    mAudioRecordUtils.start()
  }

  override fun updateVoiceCancelState(isCancel: Boolean) {
    if (isCancel) {
      voiceSendingView?.showCancel()
    } else {
      voiceSendingView?.showRecording()
    }
  }

  /**
   * Same teardown as endSendVoice, but the recorder cancels instead of finishing.
   * refreshBlockState also uses this to stop any recording in progress.
   */
  override fun cancelSendVoice() {
    voiceSendingView?.release()
    voiceSendingView?.visibility = View.GONE
    mAudioRecordUtils.cancel()
  }

  /**
   * Recorder state codes: 1, 3 and 5 show a failure toast and hide the overlay. 2 shows the
   * overlay in its recording state. 4 is a finished file, 7 updates the level meter and 8 the
   * countdown. Other codes are ignored.
   */
  override fun onRecordStateChange(state: Int, value: Int, path: String?) {
    LogUtil.d(this, "onRecordStateChange state:==${state}==value:==${value}==path:==${path}")
    when (state) {
      1, 3, 5 -> {
        ToastUtils.show(R.string.chat_voice_audio_fail)
        voiceSendingView?.release()
        voiceSendingView?.visibility = View.GONE
      }
      2 -> {
        voiceSendingView?.visibility = View.VISIBLE
        voiceSendingView?.showRecording()
      }
      4 -> {
        voiceSendingView?.release()
        voiceSendingView?.visibility = View.GONE
        // The input panel is told that the voice was sent automatically, before the file is
        // checked.
        chatInputPanelView?.cancelByVoiceAutoSended()
        if (isFileExisting(path)) {
          // Only durations from 1 to 60 are sent. Example: 0 is rejected as too short, 60 is sent,
          // 61 is rejected as too long. Rejected recordings are deleted.
          if (mAudioRecordUtils.duration() < 1) {
            ToastUtils.showToastLong(R.string.chat_voice_audio_too_short)
            FileUtils.delete(path)
          } else if (mAudioRecordUtils.duration() > 60) {
            ToastUtils.showToastLong(R.string.chat_voice_audio_too_long)
            FileUtils.delete(path)
          } else {
            val voiceMsg = VoiceMessage(
              mAudioRecordUtils.duration(),
              stringOrDefault(path),
              getUserRole()
            )
            sendChatMessage(voiceMsg)
          }
        } else {
          ToastUtils.showToastLong(R.string.chat_voice_audio_fail2)
        }
      }
      7 -> {
        voiceSendingView?.setVoiceLevel(value)
      }
      8 -> {
        voiceSendingView?.setCountDownSecond(value)
      }
    }
  }

  /**
   * Keeps the pause time for the long-pause check in handleResume, stops proximity readings and
   * stops playback.
   */
  fun handlePause() {
    lastPauseTime = System.currentTimeMillis()
    LogUtil.d(this, "onPause")
    sensorManager?.unregisterListener(this, proximitySensor)
    mPlayAudioUtils.stop()
  }

  /**
   * Re-registers the proximity listener. After the first resume, managers refresh the
   * unanswered-question count. When the reconnected flag is set and the pause lasted over 300,000
   * ms, contact details are fetched again. Example: a six-minute pause refreshes, a four-minute
   * one does not.
   */
  fun handleResume() {
    LogUtil.d(this, "onResume")
    sensorManager?.registerListener(
      this,
      proximitySensor,
      SensorManager.SENSOR_DELAY_NORMAL
    )
    if (!firstResume.compareAndSet(true, false) && isGroupManager) {
      getUnProcessQuestionCount(getGroupId2(), longOrDefault(conversation?.group?.program_detail?.program_id))
    }
    if (reconnected && lastPauseTime > 0 &&
      System.currentTimeMillis() - lastPauseTime > 5 * 60 * 1000
    ) {
      postContactDetail()
    }
  }

  private fun updateScreenWakeLock(isInPocket: Boolean) {
    LogUtil.d(this, "screenWakeLock flag:==${isInPocket}")
  }

  /**
   * Undoes what initialize registered and releases the recorder and player. loadedCount is reset
   * to 0.
   */
  override fun onDestroy() {
    super.onDestroy()
    MXUIKitImpl.removeIMConnectListener(this)
    VoiceTipUtils.dismiss()
    loadedCount = 0
    sensorManager?.unregisterListener(this, proximitySensor)
    sensorManager = null
    proximitySensor = null
    mPlayAudioUtils.release()
    MXUIKitImpl.removeNewMsgListener(this)
    MXUIKitImpl.removeMsgRevokeListener(this)
    mAudioRecordUtils.release()
  }

  override fun onVoiceStop() {
    LogUtil.d(this, "onVoiceStop")
    // The stopped message is reset and its animation ended before the reference is dropped.
    voiceMessage?.apply {
      reset()
      chatListView?.stopVoicePlayAnima(this)
    }
    voiceMessage = null
  }

  /**
   * The title bar shows whether the receiver (earpiece) is in use. The label gets the matching
   * icon and text. It is faded in only when the mode actually changes after the first report.
   */
  override fun onVoicePlayModeChange(mode: PlayMode) {
    LogUtil.d(this, "onVoicePlayModeChange mode:==${mode}")
    chatTitlebar?.setVoicePlayMode(mode == PlayMode.Receiver)
    voiceModeView?.let {
      when (mode) {
        PlayMode.Speaker -> {
          it.setCompoundDrawablesWithIntrinsicBounds(2131231724, 0, 0, 0)
          it.setText(R.string.chat_voice_mode_speaker)
        }
        PlayMode.Headset -> {
          it.setCompoundDrawablesWithIntrinsicBounds(2131231723, 0, 0, 0)
          it.setText(R.string.chat_voice_mode_headset)
        }
        PlayMode.Receiver -> {
          it.setCompoundDrawablesWithIntrinsicBounds(2131231722, 0, 0, 0)
          it.setText(R.string.chat_voice_mode_receiver)
        }
        else -> {
        }
      }
    }
    if (playMode != null && mode != playMode) {
      showVoicePlayModeView()
    }
    playMode = mode
  }

  override fun onVoiceComplete() {
    LogUtil.d(this, "onVoiceComplete")
    // After the completion tip finishes, the list moves on to the next unread voice, unless this
    // voice has customInt 1.
    voiceMessage?.apply {
      reset()
      chatListView?.stopVoicePlayAnima(this)
      VoiceTipUtils.showTip(2131755012) {
        if (!customVoice) {
          chatListView?.nextUnReadVoicePlay(this)
        }
      }
    }
  }

  override fun onVoicePlay() {
    LogUtil.d(this, "onVoicePlay")
    // Starting playback marks the message playing and read. In receiver mode, the label is shown
    // to say so.
    voiceMessage?.apply {
      isPlaying = true
      setReaded()
      chatListView?.startVoicePlayAnima(this)
    }
    if (playMode == PlayMode.Receiver) {
      showVoicePlayModeView()
    }
  }

  /**
   * Tapping a different message stops the current one, resets it and plays the new one. Tapping
   * the same message stops it while it plays, and otherwise replays it, unless its file is still
   * loading.
   */
  fun playVoice(message: VoiceMessage) {
    customVoice = message.message?.customInt == 1
    if (voiceMessage != message) {
      if (voiceMessage?.isPlaying == true) {
        mPlayAudioUtils.stop()
      }
      voiceMessage?.reset()
      voiceMessage = message
      playAudioPath()
    } else {
      if (voiceMessage?.isPlaying == true) {
        mPlayAudioUtils.stop()
      } else if (voiceMessage?.isLoadingAudioFile != true) {
        playAudioPath()
      }
    }
  }

  private fun playAudioPath() {
    // Plays the local sound file when present. Otherwise it fetches the file first and shows a
    // toast if that fails.
    val path = voiceMessage?.message?.soundElem?.path
    if (isFileExisting(path)) {
      mPlayAudioUtils.play(path)
    } else {
      voiceMessage.getAudioFilePath { success, filePath ->
        if (success) {
          mPlayAudioUtils.play(filePath)
        } else {
          ToastUtils.show(R.string.chat_voice_play_fail)
        }
      }
    }
  }

  override fun onSensorChanged(event: SensorEvent) {
    // Readings count only while a voice plays without a headset and the speaker setting is on
    // (default true). flag is true when the distance reaches the sensor's maximum range. Example:
    // with range 5, a reading of 5 gives true (nothing near) and 0 gives false. The flag selects
    // the play route.
    if (!mPlayAudioUtils.isHeadsetConnected && mPlayAudioUtils.isPlaying &&
      isAudioSpeakerOn
    ) {
      val dis = event.values[0]
      val limit = proximitySensor?.maximumRange ?: 0f
      val flag = dis >= limit
      LogUtil.d(
        this,
        "onSensorChanged dis:==${dis}==limit:==${limit}==flag:==${flag}==headset:==${mPlayAudioUtils.isHeadsetConnected}==isPlaying==${mPlayAudioUtils.isPlaying}"
      )
      mPlayAudioUtils.updatePlayMode(flag)
      updateScreenWakeLock(flag)
    }
  }

  private val isAudioSpeakerOn: Boolean get() = booleanOrDefault(BaseSPTools.App.audioMsgSpeakerOn, true)

  override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
  }

  override fun onHWClick() {
  }

  override fun onToDatabaseClick() {
  }

  override fun onPostQaClick() {
  }

  /**
   * Shows the "N new messages" tab, with N taken from unreadCount. It slides in after 1 second
   * only if still selected, because onMsgLocatorCardShow deselects it when the divider is already
   * on screen. A click scrolls to the unread messages and slides the tab away.
   */
  private fun showMsgLocatorView() {
    unreadLocatorView?.run {
      isSelected = true
      text = "${unreadCount}条新消息"
      postDelayed({
        slideInView(this)
      }, 1000L)
      setOnThrottleClickListener {
        chatListView?.locatorUnreadMsg()
        animate().translationX(width.toFloat()).start()
      }
    }
  }

  /**
   * The view starts one width off to the right and slides to 0.
   */
  private fun slideInView(view: TextView) {
    if (view.isSelected) {
      view.translationX = view.width.toFloat()
      view.visibility = View.VISIBLE
      view.animate().translationX(0.toFloat()).start()
    }
  }

  private fun slideOutView(view: TextView) {
    view.animate().translationX(view.width.toFloat()).start()
  }

  fun isVoicePlaying(): Boolean {
    return mPlayAudioUtils.isPlaying
  }

  /**
   * Cards with group_id −1 insert their question, all others their answer. A null or blank text
   * becomes an empty string. The cursor is moved to the end, and the suggestions are closed.
   */
  override fun onQaCardClick(i: Int, card: QaListInfo) {
    chatInputPanelView?.setText(
      if (card.group_id == -1) (if (card.question?.isBlank() == false) card.question else "")!! else (if (card.answer?.isBlank() == false) card.answer else "")!!
    )
    chatInputPanelView?.editTextView?.setSelection(chatInputPanelView?.text?.length ?: 0)
    clearQaList()
  }

  override fun onQaCardLongClick(i: Int, card: QaListInfo) {
    onQaCardClick(i, card)
  }

  fun clearQaList() {
    if (qaList.isNotEmpty()) {
      qaList.clear()
      adapter?.notifyDataSetChanged()
    }
  }

  /**
   * A teacher typed "/keyword": the conversation's quick replies whose key word contains it are
   * listed above the input.
   */
  fun handleSlashCommand(keyword: String) {
    // getQaList first fills qaList with every quick reply for this peer. The callback then
    // replaces it with the entries whose key_word contains the keyword, ignoring case. Example:
    // "bake" matches "Baking". Entries with no key_word never match.
    getQaList(conversation?.imConversation?.peer) { success, list ->
      if (success) {
        qaList.clear()
        list?.filter { it.key_word?.contains(keyword, ignoreCase = true) == true }?.let { qaList.addAll(it) }
        adapter?.notifyDataSetChanged()
      }
    }
  }

  override fun onInputAtMark(i: Int, i1: Int) {
    mRootView?.showChatAtListFragment()
  }

  override fun onIMConnected(connected: Boolean) {
    LogUtil.d(this, "onIMConnected connected:==${connected}")
    // Only a false-to-true change sets reconnected. Any other report, including true after true,
    // clears it.
    if (!imConnected && connected) {
      reconnected = true
    } else {
      reconnected = false
    }
    imConnected = connected
  }

  fun setVoiceHeadset(value: Boolean) {
    this.mPlayAudioUtils.setSpeakerOn(value)
  }

  override fun sendTextMessage() {
    Logger.t("ChatPresenter").d("sendTextMessage")
    chatInputPanelView?.run {
      val text = this.text
      // The mention list is taken and cleared even when the text is blank and nothing is sent.
      val atAvatarList = atContactListAndClear
      if (!this.text.isBlank()) {
        sendChatMessage(TextMessage(text, getUserRole(), atAvatarList))
        resetText()
      }
    }
  }

  override fun sendTextReplyMessage(replyInfo: ChatReplyInfo?) {
    // A reply with no reply_text sends nothing and leaves the input as it is.
    replyInfo?.run {
      if (reply_text == null) {
        return@run
      }
      val atAvatarList = chatInputPanelView?.atContactListAndClear
      val reply = ReplyMessage(this, getUserRole(), atAvatarList)
      chatInputPanelView?.removeReplyText()
      chatInputPanelView?.resetText()
      sendChatMessage(reply)
    }
  }

  override fun sendPickMessage() {
    rxPermissions?.let {
      // Once the permission wrapper calls back, opens the album picker: all media types, up to 9
      // items, one media type per selection. The result comes back with
      // MESSAGE_ALBUM_REQUEST_CODE.
      RxPermissionUtil.requestWithLifecycle(it, fragment) {
        Matisse.from(fragment)
          .choose(MimeType.ofAll(), false)
          .originalEnable(true)
          .maxOriginalSize(19)
          .countable(true)
          .maxSelectable(9)
          .restrictOrientation(1)
          .thumbnailScale(0.85f)
          .imageEngine(GlideEngine())
          .showSingleMediaType(true)
          .autoHideToolbarOnSingleTap(true)
          .theme(2131886374)
          .forResult(MESSAGE_ALBUM_REQUEST_CODE)
      }
    }
  }

  override fun sendPhotoMessage() {
    rxPermissions?.let {
      RxPermissionUtil.requestStorageAndCameraWithLifecycle(it, fragment) {
        // The captured photo comes back through handleActivityResult with
        // GET_PICTURE_REQUEST_CODE.
        mediaStore?.dispatchCaptureIntent(context, GET_PICTURE_REQUEST_CODE)
      }
    }
  }

  /**
   * Adds the message to the list at once, then sends it, with hasOffline as the resend argument.
   * Sending a 20015 message also raises the local sign count.
   */
  fun sendChatMessage(message: ChatMessage) {
    Logger.t("ChatPresenter").d("sendImageMessage")
    if (message is ChatCusMsg20015) {
      signDetail?.apply {
        count += 1
        chatInputPanelView?.updateSignViews(this, isGroupManager)
      }
    }
    chatListView?.onNewMsgsReceive(mutableListOf(message))
    sendMessage(message, message.hasOffline)
  }

  override fun startLive() {
    Logger.t("ChatPresenter").d("startLive")
    fragment?.let { showLiveRoleDialog(it, { showLiveInputDialog(false) }, { showLiveInputDialog(true) }) }
  }

  override fun sendDisabledBlock(): Boolean {
    return isBlocked()
  }

  /**
   * Checks in priority order: group block first, then temporary shutup, then group shutup. The
   * first match returns true and, if asked, shows its warning. Managers are never disabled, since
   * each check returns false for them.
   */
  override fun sendDisabled(showTip: Boolean): Boolean {
    if (isBlocked() == true) {
      if (showTip) {
        ToastUtils.showWarning(R.string.group_chat_is_block)
      }
      return true
    } else if (isTmpShutupActive() == true) {
      if (showTip) {
        ToastUtils.showWarning(R.string.group_chat_is_shutup)
      }
      return true
    } else if (isShutupActive() == true) {
      if (showTip) {
        ToastUtils.showWarning(R.string.group_chat_is_shutup)
      }
      return true
    } else {
      return false
    }
  }

  /**
   * Uses the group's block flag once a conversation exists, and the chat info's flag before that.
   */
  private fun isBlocked(): Boolean {
    return if (isGroupManager) {
      false
    } else {
      if (conversation != null) {
        val block = conversation?.group?.is_block
        booleanOrDefault(block)
      } else {
        if (chatBean != null) {
          return booleanOrDefault(chatBean?.is_block)
        }
        false
      }
    }
  }

  private fun isShutupActive(): Boolean {
    return if (isGroupManager) {
      false
    } else {
      if (conversation != null) {
        booleanOrDefault(conversation?.isShutupOpen)
      } else {
        if (chatBean != null) {
          return (chatBean?.group_shutup == 1)
        }
        false
      }
    }
  }

  private fun isTmpShutupActive(): Boolean {
    return if (isGroupManager) {
      false
    } else {
      if (conversation != null) {
        booleanOrDefault(conversation?.isTmpShutupOpen)
      } else {
        if (chatBean != null) {
          return (chatBean?.tmp_shutup == 1)
        }
        false
      }
    }
  }

  /**
   * Routes three kinds of results. A camera capture is scanned into the media library below API
   * 29, then opened for preview. An accepted preview sends one image if it exists and fits the
   * size limit. Album picks are checked one by one against the limits. On API 29 and later they
   * are first copied into app storage, with a PNG thumbnail generated for videos, and then sent.
   */
  fun handleActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?, context: Context,
  ) {
    if (requestCode == GET_PICTURE_REQUEST_CODE) {
      mediaStore?.run {
        val imgUri = this.currentPhotoUri
        val imgPath = this.currentPhotoPath
        if (imgUri != null && imgPath.isNotBlank()) {
          if (Build.VERSION.SDK_INT < 29) {
            SingleMediaScanner(context, imgPath) {
              LogUtil.d(this@ChatPresenter, "刷新媒体库成功!")
            }
          }
          ArouterUtils.openImagePreview(
            fragment?.activity, imgPath,
            PREVIEW_TOUCH_IMGV_REQUEST_CODE
          )
        }
      }
    } else if (requestCode == PREVIEW_TOUCH_IMGV_REQUEST_CODE) {
      if (resultCode == Activity.RESULT_OK) {
        // The preview screen returns the original-image choice as "ori" and the file as "path".
        val isOriginIMG = booleanOrDefault(data?.getBooleanExtra("ori", false))
        val imgFilePath = data?.getStringExtra("path") ?: ""
        val imgFile = File(imgFilePath)
        if (imgFile.exists() && imgFile.length() > 0) {
          if (imgFile.length() > MESSAGE_IMAGE_MAX_MUSBE_BT) {
            ToastUtils.showToastLong(R.string.group_chat_file_too_large)
          } else {
            val size = ImageUtils.getSize(imgFilePath)
            sendChatMessage(
              ImageMessage(
                imgFilePath,
                size[0],
                size[1],
                isOriginIMG,
                getUserRole()
              )
            )
          }
        } else {
          ToastUtils.showToastLong(com.talrira.log.R.string.group_image_preview_file_not_found)
        }
      }
    } else if (requestCode == MESSAGE_ALBUM_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
      val isSelectOriginal = Matisse.obtainOriginalState(data)
      val result = Matisse.obtainResult(data)
      result.forEach {
        if (it.isVideo) {
          if (it.size > MESSAGE_VIDEO_MAX_MUSBE_BT) {
            ToastUtils.showToastLong(R.string.group_chat_file_too_large)
          } else {
            if (Build.VERSION.SDK_INT >= 29) {
              copyMediaToAppDir(it, context)
              val fileName = File(it.path).name
              // The thumbnail name is the file name up to its first dot. Example: "clip.v2.mp4"
              // gives "clip.png" in the files directory.
              val thumbName = fileName.substring(0, fileName.indexOf("."))
              val thumbNail = "${AppContextProvider.appContext().filesDir.path}/$thumbName.png"
              generateThumbnail(it.path, thumbNail)
              it.thumb = thumbNail
            }
            sendChatMessage(
              VideoMessage(
                stringOrDefault(it.path),
                stringOrDefault(it.thumb),
                it.width,
                it.height,
                it.duration,
                getUserRole()
              )
            )
          }
        } else {
          if (it.size > MESSAGE_IMAGE_MAX_MUSBE_BT) {
            ToastUtils.showToastLong(R.string.group_chat_file_too_large)
          } else {
            if (Build.VERSION.SDK_INT >= 29) {
              copyMediaToAppDir(it, context)
            }
            sendChatMessage(
              ImageMessage(
                stringOrDefault(it.path), it.width, it.height,
                isSelectOriginal, getUserRole()
              )
            )
          }
        }
      }
    }
  }

  /**
   * Any running fade is cancelled, with its listener detached first so the old end action does not
   * fire. The label then fades in, and 2,000 ms after the fade-in ends a single hide is scheduled,
   * replacing any pending one.
   */
  private fun showVoicePlayModeView() {
    LogUtil.d(this, "showVoicePlayModeView")
    voiceModeView?.run {
      this.visibility = View.GONE
      val animator = this.animate()
      animator.setListener(null)
      animator.cancel()
      animator.setListener(object : SimpleAnimatorListener() {
        override fun onAnimationStart(animation: Animator?) {
          visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator?) {
          removeCallbacks(hideVoiceModeTask)
          postDelayed(hideVoiceModeTask, 2000L)
        }
      })
      animator.alpha(1f).setDuration(VOICE_MODE_FADE_TIME).start()
    }
  }

  /**
   * Same cancellation as showVoicePlayModeView, then a fade to 0 that hides the view when it ends.
   */
  private fun fadeOutVoiceModeView() {
    voiceModeView?.let { view ->
      val animator = view.animate()
      animator.setListener(null)
      animator.cancel()
      animator.setListener(object : SimpleAnimatorListener() {
        override fun onAnimationEnd(animation: Animator?) {
          view.visibility = View.GONE
        }
      })
      animator.alpha(0f).setDuration(VOICE_MODE_FADE_TIME).start()
    }
  }

  /**
   * Deselecting the tab makes any pending slide-in do nothing. The tab itself slides out after 300
   * ms.
   */
  fun onMsgLocatorCardShow() {
    LogUtil.d(this, "onMsgLocatorCardShow")
    unreadLocatorView?.let {
      it.isSelected = false
      it.postDelayed({
        slideOutView(it)
      }, 300L)
    }
  }

  override fun requestAudioPermission(cb: () -> Unit) {
    rxPermissions?.let {
      // cb runs only through the permission wrapper's callback. Nothing happens when rxPermissions
      // is null.
      RxPermissionUtil.requestAudioWithLifecycle(it, fragment) {
        cb()
      }
    }
  }

  fun showReply(reply: ChatReplyInfo) {
    // Replies cannot be started while sending is disabled.
    if (sendDisabled()) {
      return
    }
    chatInputPanelView?.updateReplyText(reply)
  }

  fun getUserRole(): Int {
    // The group role wins, then the chat info's role, then 4. With isGroupManager meaning role
    // below 3, the default 4 is never a manager.
    return conversation?.group?.role ?: chatBean?.role ?: 4
  }

  fun insertAvatarMention(message: ChatMessage) {
    if (sendDisabled()) {
      return
    }
    // A long-press mention is inserted only while the panel is in TEXT or NONE mode.
    if (chatInputPanelView?.inputMode == ChatInputPanelView.InputMode.TEXT ||
      chatInputPanelView?.inputMode == ChatInputPanelView.InputMode.NONE
    ) {
      message.sender?.info?.let { info ->
        chatInputPanelView?.insertAvatarLongClickAt(info.toConversation)
      }
    }
  }

  private fun updateRoleViews() {
    Logger.t("ChatPresenter").d("updateByUserRole")
    // Role 0 uses the user's teacher flag; every other role uses the manager check.
    chatInputPanelView?.teacherRoleFuncDisplay(
      if (getUserRole() == 0) User.isTeacher() else isGroupManager
    )
  }

  private fun updateShutupViews() {
    Logger.t("ChatPresenter").d("updateShutupAboutViews")
    // The tip shows the shutup text only while shutup is open and the conversation has a valid
    // text for it.
    if (booleanOrDefault(conversation?.isShutupOpen) &&
      conversation?.hasValidShutupCraft == true
    ) {
      shutupTipView?.visibility = View.VISIBLE
      shutupTipView?.text = conversation?.group?.info?.group_block_craft
    } else {
      shutupTipView?.visibility = View.GONE
    }
  }

  /**
   * Managers are never blocked, so they are skipped. For everyone else, any recording is cancelled
   * and the input's block views are redrawn.
   */
  private fun refreshBlockState() {
    if (isGroupManager) {
      return
    }
    cancelSendVoice()
    chatInputPanelView?.updateBlockStatusViews()
  }

  override fun openSign() {
    Logger.t("ChatPresenter").d("openSign")
    // When sign-in is already open, only the success toast is repeated. Otherwise a confirm dialog
    // opens sign-in when the right button is pressed.
    if (signDetail?.status == 1) {
      ToastUtils.showSuccess(R.string.chat_sign_open_succ)
    } else {
      fragment?.showMxDialog(
        R.string.chat_sign_open_content,
        com.talrira.log.R.string.cancel,
        com.talrira.log.R.string.btn_sure
      )?.let { dialog ->
        dialog.getCustomView()
          ?.findViewById<View>(com.talrira.commonservice.R.id.right_button)
          ?.setOnThrottleClickListener {
            dialog.dismiss()
            postGroupSignOpen()
          }
      }
    }
  }

  override fun openShortcutPhrase() {
    ArouterUtils.openShortcutPhrase(context)
  }

  override fun onCommonAddClick() {
    ArouterUtils.openCommonAdd(context)
  }

  override fun onClickGroupSignDetail() {
    // Nothing happens before sign-in details load. Managers, and users who have signed, open the
    // detail page; everyone else signs in.
    signDetail?.let { detail ->
      if (isGroupManager || detail.signed == 1) {
        ArouterUtils.openGroupDetail(fragment?.context, getGroupId2(), getUserRole(), chatBean?.contact)
      } else {
        postGroupSign()
      }
    }
  }

  /**
   * Uses the chat info's group_id when positive, otherwise the conversation's groupId, and 0 when
   * neither exists.
   */
  fun getGroupId2(): Long {
    return (chatBean?.group_id ?: 0L).let { id ->
      if (id > 0) {
        return@let id
      } else {
        return@let conversation?.groupId ?: 0L
      }
    }
  }

  fun getGroupOrProgramId(): Long {
    // A positive group_id from the chat info wins; otherwise the group's program id is returned,
    // and 0 when that is missing.
    val groupId = chatBean?.group_id ?: 0L
    return if (groupId > 0) groupId else conversation?.group?.program_detail?.program_id ?: 0L
  }

  private fun showLiveInputDialog(canceled: Boolean) {
    // Opens a title input limited to 48 characters; its right button closes the dialog.
    fragment?.let { fragment ->
      fragment.showInputDialog(
        titleRes = R.string.chat_live_input_title,
        hintRes = R.string.chat_live_input_hint,
        maxLength = 48,
      )?.let { dialog ->
        dialog.getCustomView()
          ?.findViewById<View>(com.talrira.commonservice.R.id.right_button)
          ?.setOnThrottleClickListener {
            dialog.dismiss()
          }
      }
    }
  }

  /**
   * Roles 0, 1 and 2 count as managers.
   */
  override val isGroupManager: Boolean
    get() = getUserRole() < 3

  /**
   * A null stream collapses the tip bar. A stream started by the current user leaves the bar
   * untouched. A live stream expands the living container, collapses expand_content and expands
   * expand_content2. It also shows the tip title (or a formatted fallback with the anchor name)
   * and starts the status GIF. A stream that is not live closes the tip bar.
   */
  private fun updateLivingTipsView() {
    if (liveStreamInfo == null) {
      closeLivingTips()
    }
    liveStreamInfo?.let { info ->
      if (User.passport != liveStreamInfo?.passport) {
        Logger.t("ChatPresenter").d("updateLivingTipsView roomd_id is  ；==== ${info.room_id}")
        if (info.isLiving()) {
          livingContainer?.let {
            if (!it.isExpanded) {
              it.expand()
            }
          }
          fragment?.expand_content?.let {
            if (it.isExpanded) {
              it.collapse()
            }
            if (!booleanOrDefault(fragment?.expand_content2?.isExpanded)) {
              fragment?.expand_content2?.expand()
            }
          }
          livingTipView?.let {
            it.text =
              info.getTipTitle() ?: StringUtils.getString(R.string.group_living_format, info.anchor_name)
          }
          (mRootView?.livingStatusView?.drawable as? GifDrawable)?.start()
        } else {
          closeLivingTips()
        }
      }
    }
  }

  /** Collapses the living container and pauses the status GIF at frame 0. */
  private fun closeLivingTips() {
    livingContainer?.let {
      if (it.isExpanded) {
        it.collapse()
      }
    }
    (mRootView?.livingStatusView?.drawable as? GifDrawable)?.let {
      it.pause()
      it.seekTo(0)
    }
  }
}
