package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/**
 * Route table of group "Main" in the shape arouter-compiler writes (the compiler is not run here):
 * one entry for every @Route class of the group.
 */
public class ARouter$$Group$$Main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Main/AccountDestoryActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.AccountDestoryActivity.class, "/Main/AccountDestoryActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/AlbumListActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.AlbumListActivity.class, "/Main/AlbumListActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/AnswerDetailActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.AnswerDetailActivity.class, "/Main/AnswerDetailActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/AskQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.AskQuestionActivity.class, "/Main/AskQuestionActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/AssignHomeworkActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.AssignHomeworkActivity.class, "/Main/AssignHomeworkActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/AvatarActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.AvatarActivity.class, "/Main/AvatarActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/BadgeViewImpl", RouteMeta.build(RouteType.PROVIDER, com.talrira.mxbaking.impl.BadgeViewImpl.class, "/Main/BadgeViewImpl", "Main", null, -1, -2147483648));
    atlas.put("/Main/C2CChatActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.C2CChatActivity.class, "/Main/C2CChatActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/ChatActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.ChatActivity.class, "/Main/ChatActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/ChatImageCheckActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.ChatImageCheckActivity.class, "/Main/ChatImageCheckActivity", "Main", new java.util.HashMap<String, Integer>(){{put("path", 8); }}, -1, -2147483648));
    atlas.put("/Main/ChatSettingActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.ChatSettingActivity.class, "/Main/ChatSettingActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/ClassGroupSelectActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.ClassGroupSelectActivity.class, "/Main/ClassGroupSelectActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/CollectionsActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.CollectionsActivity.class, "/Main/CollectionsActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/ColumnLessonListActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.ColumnLessonListActivity.class, "/Main/ColumnLessonListActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/ComingLiveActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.ComingLiveActivity.class, "/Main/ComingLiveActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/CommodityLinkListActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.CommodityLinkListActivity.class, "/Main/CommodityLinkListActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/CommonServiceImpl", RouteMeta.build(RouteType.PROVIDER, com.talrira.mxbaking.impl.CommonServiceImpl.class, "/Main/CommonServiceImpl", "Main", null, -1, -2147483648));
    atlas.put("/Main/CourseVideoPlayerActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.video.CourseVideoPlayerActivity.class, "/Main/CourseVideoPlayerActivity", "Main", new java.util.HashMap<String, Integer>(){{put("programId", 4); put("liveId", 4); put("isVideo", 0); }}, -1, -2147483648));
    atlas.put("/Main/EditHomeworkActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.EditHomeworkActivity.class, "/Main/EditHomeworkActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/GroupBlackboardEditActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.GroupBlackboardEditActivity.class, "/Main/GroupBlackboardEditActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/GroupBlockCraftEditActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.GroupBlockCraftEditActivity.class, "/Main/GroupBlockCraftEditActivity", "Main", new java.util.HashMap<String, Integer>(){{put("groupId", 4); }}, -1, -2147483648));
    atlas.put("/Main/GroupBlockTimeSettingActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.GroupBlockTimeSettingActivity.class, "/Main/GroupBlockTimeSettingActivity", "Main", new java.util.HashMap<String, Integer>(){{put("groupId", 4); put("extra_long2", 4); put("extra_long", 4); }}, -1, -2147483648));
    atlas.put("/Main/GroupMemberInviteActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.GroupMemberInviteActivity.class, "/Main/GroupMemberInviteActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/GroupMemberListActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.GroupMemberListActivity.class, "/Main/GroupMemberListActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/GroupReportActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.GroupReportActivity.class, "/Main/GroupReportActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/GroupSearchActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.GroupSearchActivity.class, "/Main/GroupSearchActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/GroupSignDetailActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.GroupSignDetailActivity.class, "/Main/GroupSignDetailActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/GroupWelcomeEditActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.GroupWelcomeEditActivity.class, "/Main/GroupWelcomeEditActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/H5ServiceImpl", RouteMeta.build(RouteType.PROVIDER, com.talrira.mxbaking.impl.H5ServiceImpl.class, "/Main/H5ServiceImpl", "Main", null, -1, -2147483648));
    atlas.put("/Main/InspirationStreamActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.InspirationStreamActivity.class, "/Main/InspirationStreamActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/LandscapeVideoPlayerActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.video.LandscapeVideoPlayerActivity.class, "/Main/LandscapeVideoPlayerActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/LessonDetailActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.stream.product.LessonDetailActivity.class, "/Main/LessonDetailActivity", "Main", new java.util.HashMap<String, Integer>(){{put("lessonId", 4); put("courseId", 4); put("isFree", 0); put("pageFrom", 8); put("openNote", 0); }}, -1, -2147483648));
    atlas.put("/Main/LimitFreeLessonsActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.LimitFreeLessonsActivity.class, "/Main/LimitFreeLessonsActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/LiveMemberActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.stream.member.LiveMemberActivity.class, "/Main/LiveMemberActivity", "Main", new java.util.HashMap<String, Integer>(){{put("roomId", 8); put("chatRoomId", 8); put("subject", 8); put("cover", 8); }}, -1, -2147483648));
    atlas.put("/Main/LiveProductDetailActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.stream.product.LiveProductDetailActivity.class, "/Main/LiveProductDetailActivity", "Main", new java.util.HashMap<String, Integer>(){{put("programId", 4); put("liveId", 4); put("learnId", 4); put("stageId", 4); put("openNote", 0); }}, -1, -2147483648));
    atlas.put("/Main/LiveVideoActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.stream.vod.LiveVideoActivity.class, "/Main/LiveVideoActivity", "Main", new java.util.HashMap<String, Integer>(){{put("roomId", 8); put("subject", 8); put("cover", 8); }}, -1, -2147483648));
    atlas.put("/Main/MainActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.MainActivity.class, "/Main/MainActivity", "Main", new java.util.HashMap<String, Integer>(){{put("index", 3); put("forceOffline", 0); }}, -1, -2147483648));
    atlas.put("/Main/MaterialLibraryActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.MaterialLibraryActivity.class, "/Main/MaterialLibraryActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/MsgBoxActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.MsgBoxActivity.class, "/Main/MsgBoxActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/MyLearnLivesActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.MyLearnLivesActivity.class, "/Main/MyLearnLivesActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/MyTrainingCampActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.MyTrainingCampActivity.class, "/Main/MyTrainingCampActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/NationCodeListActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.NationCodeListActivity.class, "/Main/NationCodeListActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/NewUserEditProfileActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.NewUserEditProfileActivity.class, "/Main/NewUserEditProfileActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/NickNameEditActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.NickNameEditActivity.class, "/Main/NickNameEditActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/NoteListActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.NoteListActivity.class, "/Main/NoteListActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/NotePosterActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.NotePosterActivity.class, "/Main/NotePosterActivity", "Main", new java.util.HashMap<String, Integer>(){{put("programId", 4); put("liveSubject", 8); put("note", 8); }}, -1, -2147483648));
    atlas.put("/Main/PaySuccessActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.PaySuccessActivity.class, "/Main/PaySuccessActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/PersonalActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.PersonalActivity.class, "/Main/PersonalActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/PhoneAuthCodeActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.PhoneAuthCodeActivity.class, "/Main/PhoneAuthCodeActivity", "Main", new java.util.HashMap<String, Integer>(){{put("extra_string", 8); }}, -1, -2147483648));
    atlas.put("/Main/PhoneLoginActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.PhoneLoginActivity.class, "/Main/PhoneLoginActivity", "Main", new java.util.HashMap<String, Integer>(){{put("forceOffline", 0); }}, -1, -2147483648));
    atlas.put("/Main/PhonePushLiveActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.stream.PhonePushLiveActivity.class, "/Main/PhonePushLiveActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/PreviewLibraryActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.PreviewLibraryActivity.class, "/Main/PreviewLibraryActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/ProgramPurchasedDetailActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.ProgramPurchasedDetailActivity.class, "/Main/ProgramPurchasedDetailActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/PurchasedTabActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.PurchasedTabActivity.class, "/Main/PurchasedTabActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/PushServiceImpl", RouteMeta.build(RouteType.PROVIDER, com.talrira.mxbaking.impl.PushServiceImpl.class, "/Main/PushServiceImpl", "Main", null, -1, -2147483648));
    atlas.put("/Main/QAActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.QAActivity.class, "/Main/QAActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/QuestionListActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.QuestionListActivity.class, "/Main/QuestionListActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/QuestionSearchActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.QuestionSearchActivity.class, "/Main/QuestionSearchActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/ReportPublishActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.ReportPublishActivity.class, "/Main/ReportPublishActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/SearchMaterialActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.SearchMaterialActivity.class, "/Main/SearchMaterialActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/SearchPageActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.SearchPageActivity.class, "/Main/SearchPageActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/SearchPhraseActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.SearchPhraseActivity.class, "/Main/SearchPhraseActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.SettingActivity.class, "/Main/SettingActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/ShareStudyPosterActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.ShareStudyPosterActivity.class, "/Main/ShareStudyPosterActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/ShortcutPhraseActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.ShortcutPhraseActivity.class, "/Main/ShortcutPhraseActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/SingleVideoPlayActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.SingleVideoPlayActivity.class, "/Main/SingleVideoPlayActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/StudyStreamActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.StudyStreamActivity.class, "/Main/StudyStreamActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/TagLessonsActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.TagLessonsActivity.class, "/Main/TagLessonsActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/TimServiceImpl", RouteMeta.build(RouteType.PROVIDER, com.talrira.mxbaking.impl.TimServiceImpl.class, "/Main/TimServiceImpl", "Main", null, -1, -2147483648));
    atlas.put("/Main/TipListActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.TipListActivity.class, "/Main/TipListActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/TipVideoPlayerActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.video.TipVideoPlayerActivity.class, "/Main/TipVideoPlayerActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/TrainingCampActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.TrainingCampActivity.class, "/Main/TrainingCampActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/UserServiceImpl", RouteMeta.build(RouteType.PROVIDER, com.talrira.mxbaking.impl.UserServiceImpl.class, "/Main/UserServiceImpl", "Main", null, -1, -2147483648));
    atlas.put("/Main/VipLessonListActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.VipLessonListActivity.class, "/Main/VipLessonListActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/VipLessonTimeTableActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.VipLessonTimeTableActivity.class, "/Main/VipLessonTimeTableActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/VipPurchaseActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.VipPurchaseActivity.class, "/Main/VipPurchaseActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.WebViewActivity.class, "/Main/WebViewActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/WorkListActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.WorkListActivity.class, "/Main/WorkListActivity", "Main", null, -1, -2147483648));
    atlas.put("/Main/XMediasPreviewActivity", RouteMeta.build(RouteType.ACTIVITY, com.talrira.mxbaking.mvp.ui.activity.XMediasPreviewActivity.class, "/Main/XMediasPreviewActivity", "Main", null, -1, -2147483648));
  }
}
