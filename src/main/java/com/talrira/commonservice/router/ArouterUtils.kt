/*
 * Opens app screens through ARouter by route path. Every helper here, top-level or in
 * ArouterUtils, ends in navigate. navigate builds a Postcard for the path, lets an init block or a
 * Jump* function object add extras and transitions, then starts the page. It drops the call on a
 * null context, adds new-task flags for non-Activity contexts, and asks for a result only when a
 * non-negative request code comes with an Activity. Lists of media or inspirations go into
 * ValueCache rather than the Postcard; other values travel as bundle extras under fixed string
 * keys. The ArouterUtils object repeats most top-level helpers as @JvmStatic functions and adds
 * group, homework, material and commodity-link routes.
 */
package com.talrira.commonservice.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.talrira.commonservice.R
import com.talrira.commonservice.action.processAction
import com.talrira.commonservice.base.commonService
import com.talrira.commonservice.base.h5URL
import com.talrira.commonservice.entity.BlackBoardInfo
import com.talrira.commonservice.entity.CampInfo
import com.talrira.commonservice.entity.Inspiration
import com.talrira.commonservice.entity.PostInfo
import com.talrira.commonservice.entity.QuestionInfo
import com.talrira.commonservice.entity.SubCategory
import com.talrira.commonsdk.utils.cache.ValueCache
import com.talrira.mediagallery.zoompreview.IThumbViewInfo
import com.talrira.mediagallery.zoompreview.entity.MediaBean
import com.talrira.mediagallery.zoompreview.view.drag.img.ImageUtilEx

/**
 * A mutable ArrayList of route paths. ArouterUtils.pageRoutes returns this same instance, so a
 * change made through either name is seen through both.
 */
val pageRoutes = arrayListOf(
    "/Main/NoteListActivity",
    "/Main/WebViewActivity",
    "/Main/MyTrainingCampActivity",
    "/Main/MyLearnLivesActivity",
    "/Main/ComingLiveActivity",
    "/Main/PersonalActivity",
    "/Main/CollectionsActivity",
    "/Main/NoteListActivity",
    "/Main/PersonalActivity",
    "/Main/MsgBoxActivity",
    "/Main/VipPurchaseActivity"
)
/**
 * Filled once, when the top-level properties are first initialised, from the two h5URL getters.
 * Later changes in what those getters return do not reach this list.
 */
val h5Urls = arrayListOf(
    h5URL.primaryUrl(),
    h5URL.secondaryUrl()
)

/**
 * Does nothing when commonService.isLogin() is true, so callback is not invoked in that case.
 * Otherwise init runs first and withTransition runs after it, so the dialog enter/keep animation
 * replaces any transition init set. The value init returns is ignored; only changes it makes to
 * the Postcard count.
 */
fun Context.jumpLoginActivity(callback: NavCallback? = null, init: (Postcard.() -> Postcard)? = null) {
    if (!commonService.isLogin()) {
        navigate(this, "/Main/PhoneLoginActivity", callback = callback) {
            init?.invoke(this)
            this.withTransition(R.anim.act_dialog_enter, R.anim.act_dialog_keep)
        }
    }
}

/**
 * Both "index" and "forceOffline" are always put, defaulting to 0 and false, so the main page
 * always receives a tab index.
 */
fun Context.jumpMainActivity(index: Int = 0,
                             offline: Boolean = false,
                             callback: NavCallback? = null) {
    navigate(this, "/Main/MainActivity", callback = callback) {
        withInt("index", index)
        withBoolean("forceOffline", offline)
    }
}

/**
 * Title and url may be null; withString still writes the keys, with null values. Sharing is on
 * unless isSupportShare is false.
 */
fun jumpWebViewActivity(context: Context?,
                        title: String? = null,
                        inputUrl: String? = null,
                        isSupportShare: Boolean = true) {
    navigate(context, "/Main/WebViewActivity") {
        withString("title", title)
        withString("inputUrl", inputUrl)
        withBoolean("isSupportShare", isSupportShare)
    }
}

/**
 * Adds no extras; the caller's ActivityOptionsCompat alone shapes how the search page enters.
 */
fun jumpSearchPageActivity(context: Context?, options: ActivityOptionsCompat) {
    navigate(context, "/Main/SearchPageActivity") {
        withOptionsCompat(options)
    }
}

fun jumpAvatarActivity(context: Context?) {
    navigate(context, "/Main/AvatarActivity")
}

/**
 * update travels as "autoCheckUpdate" and is false unless the caller asks for it.
 */
fun jumpSettingActivity(context: Context?, update: Boolean = false) {
    navigate(context, "/Main/SettingActivity") {
        withBoolean("autoCheckUpdate", update)
    }
}

/**
 * Both values are always sent; programId as a Long and posterType as an Int, under camelCase keys.
 */
fun jumpShareStudyPosterActivity(context: Context?, programId: Long, posterType: Int) {
    navigate(context, "/Main/ShareStudyPosterActivity") {
        withLong("programId", programId)
        withInt("posterType", posterType)
    }
}

/**
 * Adds no extras, only the dialog-style enter/keep animation used by the login page too.
 */
fun jumpNewUserEditProfileActivity(context: Context?) {
    navigate(context, "/Main/NewUserEditProfileActivity") {
        withTransition(R.anim.act_dialog_enter, R.anim.act_dialog_keep)
    }
}

/**
 * The list does not ride on the Postcard. When it is non-null, it is put in ValueCache under
 * "list" while the init block runs, just before navigation starts; a null list leaves ValueCache
 * untouched. withTransition(0, 0) asks for no enter or exit animation.
 */
fun jumpXMediasPreviewActivity(context: Context?, list: List<MediaBean>?, index: Int, canDownload: Boolean,
                               showIndex: Boolean) {
    navigate(context, "/Main/XMediasPreviewActivity") {
        list?.let { ValueCache.put("list", it) }
        withInt("index", index)
        withBoolean("canDownload", canDownload)
        withBoolean("showIndex", showIndex)
        withTransition(0, 0)
    }
}

/**
 * Converts the thumb infos with ImageUtilEx.toMediaBeans, passing thumbMode on, then reuses
 * jumpXMediasPreviewActivity. The same ValueCache key and zero transition therefore apply.
 */
fun jumpThumbPreviewActivity(context: Context?,
                             list: List<IThumbViewInfo>? = null,
                             index: Int = 0,
                             canDownload: Boolean = true,
                             showIndex: Boolean = true,
                             thumbMode: Boolean = false) {
    jumpXMediasPreviewActivity(context, ImageUtilEx.toMediaBeans(list, thumbMode), index, canDownload, showIndex)
}

fun jumpNoteListActivity(context: Context?) {
    navigate(context, "/Main/NoteListActivity")
}

/**
 * All four extras are always put. The default lessonId 0 and a null from are sent as they are;
 * from travels under "pageFrom".
 */
fun jumpLessonDetailActivity(context: Context?, lessonId: Long = 0, isFree: Boolean = false, from: String? = null, openNote: Boolean = false) {
    navigate(context, "/Main/LessonDetailActivity") {
        withBoolean("openNote", openNote)
        withLong("lessonId", lessonId)
        withBoolean("isFree", isFree)
        withString("pageFrom", from)
    }
}

/**
 * Every id is always sent, and 0 goes out for any id the caller leaves at its default.
 */
fun jumpLiveProductDetailActivity(context: Context?, programId: Long = 0, liveId: Long = 0, learnId: Long = 0, stageId: Long = 0, openNote: Boolean = false) {
    navigate(context, "/Main/LiveProductDetailActivity") {
        withBoolean("openNote", openNote)
        withLong("programId", programId)
        withLong("liveId", liveId)
        withLong("learnId", learnId)
        withLong("stageId", stageId)
    }
}

/**
 * Unlike most helpers here, each optional value is added only when set. albumMode is added only
 * when true, stageId only when non-zero, and id, progress and the three sizes only when non-null,
 * so a missing key marks an unset value. id defaults to info?.id: an info with id 42 and no id
 * argument sends "id" = 42.
 */
fun jumpProgramPurchasedDetailActivity(context: Context?, info: CampInfo? = null,
                                       stageId: Long = 0L, id: Long? = info?.id, progress: Float? = null,
                                       size1: Float? = null, size2: Float? = null, size3: Float? = null,
                                       options: ActivityOptionsCompat? = null, albumMode: Boolean = false) {
    navigate(context, "/Main/ProgramPurchasedDetailActivity") {
        if (albumMode) withBoolean("albumMode", true)
        // The CampInfo goes into ValueCache under "camp", not onto the Postcard.
        info?.let { ValueCache.put("camp", it) }
        if (stageId != 0L) withLong("stageId", stageId)
        id?.let { withLong("id", it) }
        progress?.let { withFloat("extra_radius_progress", it) }
        size1?.let { withFloat("extra_text_size1", it) }
        size2?.let { withFloat("extra_text_size2", it) }
        size3?.let { withFloat("extra_text_size3", it) }
        options?.let { withOptionsCompat(it) }
        // The trailing this is the lambda's result. The expression before it is a nullable let and
        // would not give a Postcard.
        this
    }
}

fun jumpPurchasedTabActivity(context: Context?) {
    navigate(context, "/Main/PurchasedTabActivity")
}

/**
 * code goes as "extra_id". A picked value can come back only when context is an Activity, because
 * navigate ignores requestCode otherwise.
 */
fun jumpNationCodeListActivity(context: Context?, code: String, requestCode: Int) {
    navigate(context, "/Main/NationCodeListActivity", requestCode) {
        withString("extra_id", code)
    }
}

fun jumpPersonalActivity(context: Context?) {
    navigate(context, "/Main/PersonalActivity")
}

fun jumpNickNameEditActivity(context: Context?) {
    navigate(context, "/Main/NickNameEditActivity")
}

fun jumpCollectionsActivity(context: Context?) {
    navigate(context, "/Main/CollectionsActivity")
}

fun jumpMyTrainingCampActivity(context: Context?) {
    navigate(context, "/Main/MyTrainingCampActivity")
}

fun jumpMyLearnLivesActivity(context: Context?) {
    navigate(context, "/Main/MyLearnLivesActivity")
}

/**
 * The SubCategory is parcelled under "tag", so withParcelable requires it to be Parcelable.
 */
fun jumpTagLessonsActivity(context: Context?, tag: SubCategory) {
    navigate(context, "/Main/TagLessonsActivity") {
        withParcelable("tag", tag)
    }
}

/**
 * The parameter order puts subject before roomId, the reverse of jumpLiveVideoActivity, though
 * both write "roomId", "subject" and "cover".
 */
fun jumpLiveMemberActivity(
    context: Context?,
    subject: String?, roomId: String?,
    chatRoomId: String?, cover: String?
) {
    navigate(context, "/Main/LiveMemberActivity") {
        withString("subject", subject)
        withString("roomId", roomId)
        withString("chatRoomId", chatRoomId)
        withString("cover", cover)
    }
}

fun jumpLiveVideoActivity(
    context: Context?,
    roomId: String?,
    subject: String?,
    cover: String?
) {
    navigate(context, "/Main/LiveVideoActivity") {
        withString("roomId", roomId)
        withString("subject", subject)
        withString("cover", cover)
    }
}

fun jumpPaySuccessActivity(context: Context?) {
    navigate(context, "/Main/PaySuccessActivity")
}

/**
 * A non-null list goes into ValueCache under "list", the same key jumpXMediasPreviewActivity uses.
 * cId defaults to -1 and is always sent.
 */
fun jumpInspirationStreamActivity(context: Context?,
                                  v: View,
                                  list: List<Inspiration>? = null,
                                  index: Int = 0,
                                  type: Int = 0,
                                  cId: Long = -1L,
) {
    navigate(context, "/Main/InspirationStreamActivity") {
        list?.let { ValueCache.put("list", it) }
        withLong("cId", cId)
        withInt("index", index)
        withInt("type", type)
        // Scales the new page up from the centre of v, starting at zero size. shr 1 halves each
        // side, so a 300x200 view starts at (150, 100) in its own coordinates.
        val options = ActivityOptionsCompat.makeScaleUpAnimation(v,
            v.width shr 1, v.height shr 1, 0, 0)
        withOptionsCompat(options)
    }
}

/**
 * coverUrl travels as "video_thumb_url", title as "video_title" and isShowClose as
 * "show_close_btn".
 */
fun jumpTipVideoPlayerActivity(context: Context?, videoUrl: String?, coverUrl: String?, title: String?,
                               isShowClose: Boolean, showSeek: Boolean) {
    navigate(context, "/Main/TipVideoPlayerActivity") {
        withString("video_url", videoUrl)
        withString("video_title", title)
        withString("video_thumb_url", coverUrl)
        withBoolean("show_close_btn", isShowClose)
    }
}

/**
 * needMine travels under the generic key "extra_bool".
 */
fun jumpTrainingCampActivity(context: Context?, needMine: Boolean) {
    navigate(context, "/Main/TrainingCampActivity") {
        withBoolean("extra_bool", needMine)
    }
}

/**
 * 单个视频播放页：地址、封面、标题装进 MediaBean，view（列表上的封面）的位置作为转场起点。
 */
fun jumpSingleVideoPlayActivity(context: Context?, view: View?, videoUrl: String?, coverUrl: String?,
                                title: String? = null, canDownload: Boolean = false) {
    // getGlobalVisibleRect fills the Rect with the view's on-screen bounds. With a null view the
    // Rect stays empty, all zeros.
    val bounds = Rect().also { view?.getGlobalVisibleRect(it) }
    navigate(context, "/Main/SingleVideoPlayActivity") {
        // The url, cover, title and bounds reach the page packed in one parcelled MediaBean under
        // "video", not as separate extras.
        withParcelable("video", MediaBean(url = videoUrl, coverUrl = coverUrl, title = title, bounds = bounds))
        withBoolean("canDownload", canDownload)
    }
}

/**
 * A question's answer page: the post goes in parcelled, the ids are the group/program it was asked
 * in (0 outside a group), showKeyboard opens it at the comment input.
 */
fun Context?.startPostDetail(info: PostInfo?, groupId: Long = 0L, programId: Long = 0L, scrollToComment: Boolean = false) {
    // scrollToComment travels under the generic key "extra_bool" and the post under "post_info".
    // Both ids are always sent.
    navigate(this, "/Main/AnswerDetailActivity") {
        withParcelable("post_info", info)
        withLong("group_id", groupId)
        withLong("program_id", programId)
        withBoolean("extra_bool", scrollToComment)
    }
}

/**
 * The class-group picker of a stage; the pick comes back through requestCode (see navigate).
 */
fun Context?.startSelectGroup(requestCode: Int, stageId: Long = 0L) =
    navigate(this, "/Main/ClassGroupSelectActivity", requestCode, function = JumpClassGroupSelectActivity(stageId))

/**
 * Every route in this file goes through here. It returns nothing and reports the outcome only
 * through callback, which ARouter calls once navigation is attempted.
 */
fun navigate(
    context: Context?,
    targetString: String,
    requestCode: Int = -1,
    callback: NavCallback? = null,
    function: (Postcard.() -> Postcard)? = null
) {
    // A null context ends the call silently, with no navigation and no callback.
    val context = context ?: return
    val postCard = ARouter.getInstance().build(targetString)
    val isActivityContext = context is Activity
    // Starting an activity from a non-Activity context such as the Application needs
    // FLAG_ACTIVITY_NEW_TASK. EXCLUDE_FROM_RECENTS keeps that launch out of the recents list.
    if (!isActivityContext) postCard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
    // The init block runs after the flags, on the same Postcard. Its return value is discarded, so
    // each builder must change the Postcard in place through its with* calls.
    function?.invoke(postCard)
    // A result is requested only when both conditions hold. requestCode 7 from an Activity goes
    // through the request-code overload. requestCode 7 from a Service, or the default -1, starts
    // the page without a result.
    if (requestCode >= 0 && isActivityContext) {
        postCard.navigation(context as Activity, requestCode, callback)
    } else {
        postCard.navigation(context, callback)
    }
}

/**
 * Opens the route path; init adds the extras.
 */
fun Context?.jump(path: String, init: (Postcard.() -> Postcard)? = null) = navigate(this, path, function = init)

/**
 * An in-app action link opens its page through processAction; any other url opens in the WebView
 * screen.
 */
fun Context.jumpByUrl(title: String? = null, url: String) {
    // Sharing stays on (isSupportShare defaults to true) when the url falls through to the WebView
    // page.
    if (!processAction(this, url)) jumpWebViewActivity(this, title, url)
}

/**
 * The same routes, for callers that name ArouterUtils.
 */
object ArouterUtils {
    /**
     * JumpCommodityLinkListActivity takes canAdd first, then programId and groupId, so the
     * arguments are reordered here.
     */
    @JvmStatic fun openCommodityLinks(context: Context?, programId: Long, groupId: Long, canAdd: Boolean) =
        navigate(context, "/Main/CommodityLinkListActivity", function = JumpCommodityLinkListActivity(canAdd, programId, groupId))
    /**
     * Taking an Activity? means navigate can request a result with requestCode whenever activity
     * is non-null. The same holds for the other edit routes below.
     */
    @JvmStatic fun startWelcomeEdit(activity: Activity?, requestCode: Int, groupId: Long, welcome: String?) =
        navigate(activity, "/Main/GroupWelcomeEditActivity", requestCode, function = JumpGroupWelcomeEditActivity(welcome, groupId))
    /**
     * The dialog animation is applied only when canEdit is true, and the blackboard only when
     * non-null, as JumpGroupBlackboardEditActivity does.
     */
    @JvmStatic fun startBlackboardEdit(activity: Activity?, requestCode: Int, groupId: Long, canEdit: Boolean, blackboard: BlackBoardInfo?) =
        navigate(activity, "/Main/GroupBlackboardEditActivity", requestCode, function = JumpGroupBlackboardEditActivity(canEdit, groupId, blackboard))
    @JvmStatic fun startBlockCraftEdit(activity: Activity?, requestCode: Int, groupId: Long, craft: String?) =
        navigate(activity, "/Main/GroupBlockCraftEditActivity", requestCode, function = JumpGroupBlockCraftEditActivity(craft, groupId))
    /**
     * st and et travel as "extra_long" and "extra_long2".
     */
    @JvmStatic fun startBlockTimeEdit(activity: Activity?, requestCode: Int, groupId: Long, st: Long, et: Long) =
        navigate(activity, "/Main/GroupBlockTimeSettingActivity", requestCode, function = JumpGroupBlockTimeSettingActivity(groupId, st, et))
    @JvmStatic fun startGroupMemberList(context: Context?, groupId: Long, groupRole: Int, uiType: Int, groupMemberCount: Int) =
        navigate(context, "/Main/GroupMemberListActivity", function = JumpGroupMemberListActivity(groupId, groupRole, uiType, groupMemberCount))
    @JvmStatic fun startGroupInvite(context: Context?, groupId: Long) = navigate(context, "/Main/GroupMemberInviteActivity", function = JumpGroupMemberInviteActivity(groupId))
    /**
     * groupIMId.orEmpty() is needed because JumpGroupSignDetailActivity takes a non-null String.
     */
    @JvmStatic fun openGroupDetail(context: Context?, groupId: Long, groupRole: Int, groupIMId: String?) =
        navigate(context, "/Main/GroupSignDetailActivity", function = JumpGroupSignDetailActivity(groupId, groupRole, groupIMId.orEmpty()))
    @JvmStatic fun startGroupSearch(context: Context?, options: ActivityOptionsCompat) = navigate(context, "/Main/GroupSearchActivity", function = JumpGroupSearchActivity(options))
    @JvmStatic fun startEditHomework(context: Context?, groupId: Long, programId: Long, stageId: Long, postId: Long) =
        navigate(context, "/Main/EditHomeworkActivity", function = JumpEditHomeworkActivity(groupId, programId, stageId, postId))
    @JvmStatic fun startVipLessonTimeTable(context: Context?, index: Int) = navigate(context, "/Main/VipLessonTimeTableActivity", function = JumpVipLessonTimeTableActivity(index))
    /**
     * Each with* call returns the Postcard, so the chain's last value is the lambda's result.
     */
    @JvmStatic fun startAskQuestion(context: Context?, groupId: Long, programId: Long, stageId: Long) = navigate(context, "/Main/AskQuestionActivity") {
        withLong("group_id", groupId).withLong("program_id", programId).withLong("stage_id", stageId)
    }
    @JvmStatic fun openQa(context: Context?, groupId: Long, programId: Long, stageId: Long, isTeacher: Boolean) = navigate(context, "/Main/QuestionListActivity") {
        withLong("group_id", groupId).withLong("program_id", programId).withLong("stage_id", stageId).withBoolean("is_teacher", isTeacher)
    }
    /**
     * canUpload travels as "extra_bool".
     */
    @JvmStatic fun openResourceLibrary(context: Context?, programId: Long, groupId: Long, canUpload: Boolean) = navigate(context, "/Main/MaterialLibraryActivity") {
        withBoolean("extra_bool", canUpload).withLong("program_id", programId).withLong("group_id", groupId)
    }
    /**
     * Fully qualified to reach the top-level lists. Inside this object the short name would mean
     * the property itself and would read itself again. Each read returns the same list instance.
     */
    @JvmStatic val pageRoutes get() = com.talrira.commonservice.router.pageRoutes
    @JvmStatic val h5Urls get() = com.talrira.commonservice.router.h5Urls

    /**
     * Java callers cannot pass an init block through this wrapper; only the callback is forwarded.
     */
    @JvmStatic fun jumpLoginActivity(context: Context, callback: NavCallback? = null) = context.jumpLoginActivity(callback)
    @JvmStatic fun jumpMainActivity(context: Context, index: Int = 0, offline: Boolean = false) = context.jumpMainActivity(index, offline)
    /**
     * The delegations below name the package-level functions in full. Inside this object the short
     * name resolves to the object's own member and would call itself.
     */
    @JvmStatic fun jumpWebViewActivity(context: Context?, title: String? = null, inputUrl: String? = null, isSupportShare: Boolean = true) =
        com.talrira.commonservice.router.jumpWebViewActivity(context, title, inputUrl, isSupportShare)
    @JvmStatic fun jumpSearchPageActivity(context: Context?, options: ActivityOptionsCompat) = com.talrira.commonservice.router.jumpSearchPageActivity(context, options)
    @JvmStatic fun jumpSettingActivity(context: Context?, update: Boolean = false) = com.talrira.commonservice.router.jumpSettingActivity(context, update)
    @JvmStatic fun jumpNewUserEditProfileActivity(context: Context?) = com.talrira.commonservice.router.jumpNewUserEditProfileActivity(context)
    @JvmStatic fun jumpNoteListActivity(context: Context?) = com.talrira.commonservice.router.jumpNoteListActivity(context)
    @JvmStatic fun jumpLessonDetailActivity(context: Context?, lessonId: Long = 0, isFree: Boolean = false, from: String? = null, openNote: Boolean = false) =
        com.talrira.commonservice.router.jumpLessonDetailActivity(context, lessonId, isFree, from, openNote)
    @JvmStatic fun jumpLiveProductDetailActivity(context: Context?, programId: Long = 0, liveId: Long = 0, learnId: Long = 0, stageId: Long = 0, openNote: Boolean = false) =
        com.talrira.commonservice.router.jumpLiveProductDetailActivity(context, programId, liveId, learnId, stageId, openNote)
    @JvmStatic fun jumpPurchasedTabActivity(context: Context?) = com.talrira.commonservice.router.jumpPurchasedTabActivity(context)
    @JvmStatic fun jumpPersonalActivity(context: Context?) = com.talrira.commonservice.router.jumpPersonalActivity(context)
    @JvmStatic fun jumpCollectionsActivity(context: Context?) = com.talrira.commonservice.router.jumpCollectionsActivity(context)
    @JvmStatic fun jumpMyTrainingCampActivity(context: Context?) = com.talrira.commonservice.router.jumpMyTrainingCampActivity(context)
    @JvmStatic fun jumpMyLearnLivesActivity(context: Context?) = com.talrira.commonservice.router.jumpMyLearnLivesActivity(context)
    @JvmStatic fun jumpTagLessonsActivity(context: Context?, tag: SubCategory) = com.talrira.commonservice.router.jumpTagLessonsActivity(context, tag)
    @JvmStatic fun jumpLiveMemberActivity(context: Context?, subject: String?, roomId: String?, chatRoomId: String?, cover: String?) =
        com.talrira.commonservice.router.jumpLiveMemberActivity(context, subject, roomId, chatRoomId, cover)
    @JvmStatic fun jumpLiveVideoActivity(context: Context?, roomId: String?, subject: String?, cover: String?) =
        com.talrira.commonservice.router.jumpLiveVideoActivity(context, roomId, subject, cover)
    @JvmStatic fun jumpPaySuccessActivity(context: Context?) = com.talrira.commonservice.router.jumpPaySuccessActivity(context)
    @JvmStatic fun jumpInspirationStreamActivity(context: Context?, v: View, list: List<Inspiration>? = null, index: Int = 0, type: Int = 0, cId: Long = -1L) =
        com.talrira.commonservice.router.jumpInspirationStreamActivity(context, v, list, index, type, cId)
    @JvmStatic fun jumpTipVideoPlayerActivity(context: Context?, videoUrl: String?, coverUrl: String?, title: String?, isShowClose: Boolean, showSeek: Boolean) =
        com.talrira.commonservice.router.jumpTipVideoPlayerActivity(context, videoUrl, coverUrl, title, isShowClose, showSeek)
    @JvmStatic fun jumpThumbPreviewActivity(context: Context?, list: List<IThumbViewInfo>? = null, index: Int = 0, canDownload: Boolean = true,
                                            showIndex: Boolean = true, thumbMode: Boolean = false) =
        com.talrira.commonservice.router.jumpThumbPreviewActivity(context, list, index, canDownload, showIndex, thumbMode)
    @JvmStatic fun jumpSingleVideoPlayActivity(context: Context?, view: View?, videoUrl: String?, coverUrl: String?, title: String? = null, canDownload: Boolean = false) =
        com.talrira.commonservice.router.jumpSingleVideoPlayActivity(context, view, videoUrl, coverUrl, title, canDownload)
    @JvmStatic fun jumpTrainingCampActivity(context: Context?, needMine: Boolean) = com.talrira.commonservice.router.jumpTrainingCampActivity(context, needMine)
    @JvmStatic fun startGroupManage(activity: Activity?, conversation: Any?) =
        navigate(activity, "/Main/GroupReportActivity") { withObject("conversation", conversation) }
    /** Opens a group's chat (ChatFragment reads the bean as "chatBean") */
    @JvmStatic fun startChatActivity(context: Context?, chatBean: com.talrira.commonservice.entity.ChatBean?) =
        navigate(context, "/Main/ChatActivity") { withParcelable("chatBean", chatBean) }
    // chat
    @JvmStatic fun openShortcutPhrase(context: Context?) = navigate(context, "/Main/ShortcutPhraseActivity")
    /**
     * The viewer can return a result through requestCode when activity is non-null.
     */
    @JvmStatic fun openImagePreview(activity: Activity?, path: String?, requestCode: Int) =
        navigate(activity, "/Main/ChatImageCheckActivity", requestCode) { withString("path", path) }
    // member live room
    /**
     * 分享一个条目：itemType 为 MXShareModel.MXItemType 的 index，分享标题、链接等按条目从服务器取回。
     */
    @JvmStatic fun startShare(context: Context?, itemType: Int, itemId: Long) {
        // IShare is looked up as an ARouter service by its interface. If no implementation is
        // found, the call does nothing.
        val share = ARouter.getInstance().navigation(com.talrira.commonservice.share.IShare::class.java) ?: return
        // The shared model is filled in before the panel is shown. MXItemType.valueOf maps the
        // int, and the id is stored as a string.
        share.getShareModel().apply {
            type = com.talrira.commonservice.entity.MXShareModel.MXItemType.valueOf(itemType)
            item_id = itemId.toString()
        }
        // With a null context the model is still updated but no panel appears. Progress display is
        // switched on before showSharePanel is called.
        context?.let { share.setShowProgress(true).showSharePanel(it) }
    }
    /**
     * Null strings become empty because JumpPhonePushLiveActivity takes non-null ones. Its
     * constructor order puts objOthId before objType, unlike this method's parameters.
     */
    @JvmStatic fun startLiveRoom(context: Context?, subject: String?, objId: Long, objType: Int, objOthId: Long, roomId: String?, chatRoomId: String?, liveType: Int) =
        navigate(context, "/Main/PhonePushLiveActivity", function = JumpPhonePushLiveActivity(
            subject.orEmpty(), objId, objOthId, objType, roomId.orEmpty(), chatRoomId.orEmpty(), liveType))

    /** The homework editor of a teacher: [info] is the homework to edit, in the group/program/stage given. */
    @JvmStatic fun launchPost(context: Context?, groupId: Long, programId: Long, stageId: Long, info: PostInfo?) = navigate(context, "/Main/AssignHomeworkActivity") {
        // The homework is parcelled under "post", not the "post_info" key that the detail pages
        // use.
        withLong("group_id", groupId).withLong("program_id", programId).withLong("stage_id", stageId).withParcelable("post", info)
    }
    /** The homework [postId] with the works handed in to it. */
    @JvmStatic fun startWorkListWithId(context: Context?, groupId: Long, programId: Long, stageId: Long, postId: Long) = navigate(context, "/Main/HomeworkListActivity") {
        withLong("group_id", groupId).withLong("program_id", programId).withLong("stage_id", stageId).withLong("post_id", postId)
    }
    /** One work (homework post) [postId] and its comments; [title] heads the page, showKeyboard opens it at the comment input. */
    @JvmStatic fun startWorkDetail(context: Context?, postId: Long, groupId: Long, programId: Long, stageId: Long, title: String?, info: PostInfo?, showKeyboard: Boolean = false) =
        navigate(context, "/Main/HomeworkDetailActivity") {
            // title goes as "text", and showKeyboard shares the generic "extra_bool" key.
            withLong("post_id", postId).withLong("group_id", groupId).withLong("program_id", programId).withLong("stage_id", stageId)
                .withString("text", title).withParcelable("post_info", info).withBoolean("extra_bool", showKeyboard)
        }
    /** A question of the class group [groupId], by its id, on the answer page (answered or not). */
    @JvmStatic fun openQuestionDetail(context: Context?, groupId: Long, postInfo: QuestionInfo?) = navigate(context, "/Main/AnswerDetailActivity") {
        // Only the question's id is sent, as "consult_id", with 0 when postInfo is null.
        // startPostDetail opens the same route with a parcelled "post_info" instead.
        withLong("group_id", groupId).withLong("consult_id", postInfo?.id ?: 0L)
    }
    // chat screen: the common-phrase and answer-question pages exist nowhere in the tree; ARouter reports the lost route
    @JvmStatic fun openCommonAdd(context: Context?) = navigate(context, "/Main/CommonAddActivity")
    @JvmStatic fun toManageCommon(context: Context?) = navigate(context, "/Main/ManageCommonActivity")
    fun Context?.toAnswerQuestion(sender: com.talrira.commonservice.entity.UserInfo?, text: String?, time: Long, groupId: Long, programId: Long, stageId: Long) =
        navigate(this, "/Main/AnswerQuestionActivity") {
            withParcelable("poster", sender).withString("question", text).withLong("questionTime", time)
                .withLong("group_id", groupId).withLong("program_id", programId).withLong("stage_id", stageId)
        }
    // group report
    /** The group report's page (GroupReportPresenter's bars): report text and pictures for the group [groupId] (ReportPublishFragment reads "group_id"). */
    @JvmStatic fun startGroupReportDetail(context: Context?, groupId: Long) = navigate(context, "/Main/ReportPublishActivity") {
        withLong("group_id", groupId)
    }
    /** Phrase search (SearchPhraseFragment reads "groupId"; -1 searches the user's own phrases). */
    @JvmStatic fun navigateToPhraseSearch(context: Context?, groupId: Int, options: ActivityOptionsCompat?) = navigate(context, "/Main/SearchPhraseActivity") {
        // groupId is an Int here and goes through withInt, unlike the Long group ids elsewhere.
        withInt("groupId", groupId).withOptionsCompat(options)
    }
    /** Searches the questions of the class group, the search box growing out of the view [options] name. */
    @JvmStatic fun startQuestionPageWithTransition(context: Context?, groupId: Long, programId: Long, stageId: Long, options: ActivityOptionsCompat) =
        navigate(context, "/Main/QuestionSearchActivity") {
            withLong("group_id", groupId).withLong("program_id", programId).withLong("stage_id", stageId).withOptionsCompat(options)
        }
    // class-group material library
    /** Searches the materials of the program; [canDelete] lets the results be renamed and deleted. */
    @JvmStatic fun openSearch(context: Context?, canDelete: Boolean, programId: Long, groupId: Long, options: ActivityOptionsCompat?) =
        navigate(context, "/Main/SearchMaterialActivity") {
            // programId goes as "extra_id" here, not "program_id", and canDelete goes as
            // "extra_bool".
            withBoolean("extra_bool", canDelete).withLong("extra_id", programId).withLong("group_id", groupId).withOptionsCompat(options)
        }
    /** The program's material uploads in progress (the upload list screen). */
    @JvmStatic fun openUploadList(context: Context?, programId: Long) = navigate(context, "/Main/MaterialUploadListActivity") { withLong("program_id", programId) }
    /** The program's material downloads in progress. */
    @JvmStatic fun openDownloadList(context: Context?, programId: Long) = navigate(context, "/Main/MaterialDownloadListActivity") { withLong("program_id", programId) }
    /** Picks videos and pictures to upload to the group's materials. */
    @JvmStatic fun openUploadMaterial(context: Context?, programId: Long, groupId: Long) = navigate(context, "/Main/MaterialMediaUploadActivity") {
        withLong("program_id", programId).withLong("group_id", groupId)
    }
    /** Writes a new text material for the group. */
    @JvmStatic fun openAddMaterial(context: Context?, programId: Long, groupId: Long) = gotoMaterialTextEdit(context, programId, groupId, null)
    /** Edits the text material [info] (a new one when null). */
    @JvmStatic fun gotoMaterialTextEdit(context: Context?, programId: Long, groupId: Long, info: com.talrira.commonservice.entity.MaterialInfo?) =
        navigate(context, "/Main/MaterialAddTextActivity") {
            // A null info still writes the "extra_info" key, with a null value, and that is how
            // openAddMaterial opens a blank editor.
            withLong("program_id", programId).withLong("group_id", groupId).withParcelable("extra_info", info)
        }
    // note detail
    /** The note detail's title-bar action: the note's poster page (NotePosterActivity), to save or share it. */
    @JvmStatic fun startEditNote(context: Context?, programId: Long, liveSubject: String?, note: String?) = navigate(context, "/Main/NotePosterActivity") {
        // programId uses the camelCase key "programId"; liveSubject and note may be null.
        withLong("programId", programId).withString("liveSubject", liveSubject).withString("note", note)
    }
    /** The commodity-link library of the program, to add links to the class group. */
    @JvmStatic fun startAddCommodityLink(context: Context?, programId: Long, groupId: Long) = navigate(context, "/Main/CommodityLinkLibAddActivity") {
        withLong("program_id", programId).withLong("group_id", groupId)
    }
    /** Searches the commodity-link library, the search box growing out of the views [options] name. */
    @JvmStatic fun startCommodityLinkSearch(context: Context?, programId: Long, groupId: Long, options: ActivityOptionsCompat) =
        navigate(context, "/Main/CommodityLinkLibSearchActivity") {
            // Both ids are always sent, together with the caller's transition options.
            withLong("program_id", programId).withLong("group_id", groupId).withOptionsCompat(options)
        }
}

/** A class group's homework list; teachers (isTeacher) can assign homework there. */
fun Context?.jumpHomework(groupId: Long, programId: Long, stageId: Long, isTeacher: Boolean) = navigate(this, "/Main/WorkListActivity") {
    // The route is WorkListActivity, separate from the HomeworkListActivity that
    // startWorkListWithId opens.
    withLong("group_id", groupId).withLong("program_id", programId).withLong("stage_id", stageId).withBoolean("is_teacher", isTeacher)
}

/** Shows the text material [info]; [canEdit] offers editing it. */
fun openMaterialDetail(context: Context?, info: com.talrira.commonservice.entity.MaterialInfo?, canEdit: Boolean) =
    navigate(context, "/Main/MaterialTextPreviewActivity") { withParcelable("extra_info", info).withBoolean("extra_bool", canEdit) }
