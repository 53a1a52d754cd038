/*
 * Fills ARouter's route map for group "Main". loadInto makes one put call per route path, and put
 * resolves each class from its name and adds a RouteMeta only when that class loads. Classes are
 * named by string instead of by class literal, so this table compiles whether or not every listed
 * activity or provider is in the build; an absent one simply has no route. ARouter$$Root$$app maps
 * the group name "Main" to this class, and ARouter$$Providers$$app calls the same static put for
 * its provider entries, so both tables follow the same skip-if-absent rule. The map passed in is
 * filled in place.
 */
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
  /**
   * The key of every line here equals its path argument, each path starts with "/Main/" and each
   * line repeats the group "Main" that ARouter$$Root$$app files this class under. Map.put replaces
   * any value already under a key, so calling loadInto twice on one map leaves the same entries,
   * and a path written twice keeps only the later line's RouteMeta.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Most lines end the same way: params null where the route has no parameter map, priority -1
    // and extra -2147483648 (Integer.MIN_VALUE). put hands all of these to RouteMeta.build
    // unchanged, so a different value written here reaches the RouteMeta as it stands.
    put(atlas, "/Main/AccountDestoryActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.AccountDestoryActivity", "/Main/AccountDestoryActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/AlbumListActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.AlbumListActivity", "/Main/AlbumListActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/AnswerDetailActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.AnswerDetailActivity", "/Main/AnswerDetailActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/AnswerQuestionActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.AnswerQuestionActivity", "/Main/AnswerQuestionActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/AskQuestionActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.AskQuestionActivity", "/Main/AskQuestionActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/AssignHomeworkActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.AssignHomeworkActivity", "/Main/AssignHomeworkActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/AvatarActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.AvatarActivity", "/Main/AvatarActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/C2CChatActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.C2CChatActivity", "/Main/C2CChatActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/ChatActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.ChatActivity", "/Main/ChatActivity", "Main", null, -1, -2147483648);
    // First entry with a parameter map, built with double braces: an anonymous HashMap subclass
    // whose initializer block fills it, mapping each parameter name to the integer type code
    // RouteMeta carries. The map is built as an argument, before put runs, so it is created even
    // when the class lookup then fails and the entry is dropped. Being declared in an instance
    // method, each such anonymous map also keeps a reference to this ARouter$$Group$$Main
    // instance.
    put(atlas, "/Main/ChatImageCheckActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.ChatImageCheckActivity", "/Main/ChatImageCheckActivity", "Main", new java.util.HashMap<String, Integer>(){{put("path", 8); }}, -1, -2147483648);
    put(atlas, "/Main/ChatSettingActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.ChatSettingActivity", "/Main/ChatSettingActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/ClassGroupSelectActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.ClassGroupSelectActivity", "/Main/ClassGroupSelectActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/CollectionsActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.CollectionsActivity", "/Main/CollectionsActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/ColumnLessonListActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.ColumnLessonListActivity", "/Main/ColumnLessonListActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/ComingLiveActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.ComingLiveActivity", "/Main/ComingLiveActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/CommodityLinkLibAddActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.CommodityLinkLibAddActivity", "/Main/CommodityLinkLibAddActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/CommodityLinkLibSearchActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.CommodityLinkLibSearchActivity", "/Main/CommodityLinkLibSearchActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/CommodityLinkListActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.CommodityLinkListActivity", "/Main/CommodityLinkListActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/CommonAddActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.CommonAddActivity", "/Main/CommonAddActivity", "Main", null, -1, -2147483648);
    // A PROVIDER entry in the same map as the activities. This group holds five of them
    // (CommonServiceImpl, H5ServiceImpl, PushServiceImpl, TimServiceImpl and UserServiceImpl), and
    // ARouter$$Providers$$app registers each of the same classes again under an interface name
    // with this same path. Both entries go through put, so if the class is absent both are left
    // out together.
    put(atlas, "/Main/CommonServiceImpl", RouteType.PROVIDER, "com.talrira.mxbaking.impl.CommonServiceImpl", "/Main/CommonServiceImpl", "Main", null, -1, -2147483648);
    // Three parameter names in one map. HashMap keeps no insertion order, so the order written
    // inside the braces is not the order the names are read back in, and the class sits under
    // com.talrira.mxbaking.video: only the className string decides what loads, not the path.
    put(atlas, "/Main/CourseVideoPlayerActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.video.CourseVideoPlayerActivity", "/Main/CourseVideoPlayerActivity", "Main", new java.util.HashMap<String, Integer>(){{put("programId", 4); put("liveId", 4); put("isVideo", 0); }}, -1, -2147483648);
    put(atlas, "/Main/EditHomeworkActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.EditHomeworkActivity", "/Main/EditHomeworkActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/GroupBlackboardEditActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.GroupBlackboardEditActivity", "/Main/GroupBlackboardEditActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/GroupBlockCraftEditActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.GroupBlockCraftEditActivity", "/Main/GroupBlockCraftEditActivity", "Main", new java.util.HashMap<String, Integer>(){{put("groupId", 4); }}, -1, -2147483648);
    // Each name in a parameter map must be unique; a repeated put inside the initializer would
    // keep only the code of the last one.
    put(atlas, "/Main/GroupBlockTimeSettingActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.GroupBlockTimeSettingActivity", "/Main/GroupBlockTimeSettingActivity", "Main", new java.util.HashMap<String, Integer>(){{put("groupId", 4); put("extra_long2", 4); put("extra_long", 4); }}, -1, -2147483648);
    put(atlas, "/Main/GroupMemberInviteActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.GroupMemberInviteActivity", "/Main/GroupMemberInviteActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/GroupMemberListActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.GroupMemberListActivity", "/Main/GroupMemberListActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/GroupReportActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.GroupReportActivity", "/Main/GroupReportActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/GroupSearchActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.GroupSearchActivity", "/Main/GroupSearchActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/GroupSignDetailActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.GroupSignDetailActivity", "/Main/GroupSignDetailActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/GroupWelcomeEditActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.GroupWelcomeEditActivity", "/Main/GroupWelcomeEditActivity", "Main", null, -1, -2147483648);
    // Second provider in this group; like the others it is a full route reachable by this path,
    // besides its interface-name entry in ARouter$$Providers$$app.
    put(atlas, "/Main/H5ServiceImpl", RouteType.PROVIDER, "com.talrira.mxbaking.impl.H5ServiceImpl", "/Main/H5ServiceImpl", "Main", null, -1, -2147483648);
    put(atlas, "/Main/HomeworkDetailActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.HomeworkDetailActivity", "/Main/HomeworkDetailActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/HomeworkListActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.HomeworkListActivity", "/Main/HomeworkListActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/InspirationStreamActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.InspirationStreamActivity", "/Main/InspirationStreamActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/LandscapeVideoPlayerActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.video.LandscapeVideoPlayerActivity", "/Main/LandscapeVideoPlayerActivity", "Main", null, -1, -2147483648);
    // Class lives under stream.product, apart from most entries. If that package is not compiled
    // in, Class.forName throws ClassNotFoundException and this route, with its five-name map, is
    // left out with no log and no error reaching the caller.
    put(atlas, "/Main/LessonDetailActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.stream.product.LessonDetailActivity", "/Main/LessonDetailActivity", "Main", new java.util.HashMap<String, Integer>(){{put("lessonId", 4); put("courseId", 4); put("isFree", 0); put("pageFrom", 8); put("openNote", 0); }}, -1, -2147483648);
    put(atlas, "/Main/LimitFreeLessonsActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.LimitFreeLessonsActivity", "/Main/LimitFreeLessonsActivity", "Main", null, -1, -2147483648);
    // Four names share one code in this map; the same names roomId, subject and cover, with the
    // same code, recur on /Main/LiveVideoActivity below, so the two routes are read alike.
    put(atlas, "/Main/LiveMemberActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.stream.member.LiveMemberActivity", "/Main/LiveMemberActivity", "Main", new java.util.HashMap<String, Integer>(){{put("roomId", 8); put("chatRoomId", 8); put("subject", 8); put("cover", 8); }}, -1, -2147483648);
    put(atlas, "/Main/LiveProductDetailActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.stream.product.LiveProductDetailActivity", "/Main/LiveProductDetailActivity", "Main", new java.util.HashMap<String, Integer>(){{put("programId", 4); put("liveId", 4); put("learnId", 4); put("stageId", 4); put("openNote", 0); }}, -1, -2147483648);
    put(atlas, "/Main/LiveVideoActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.stream.vod.LiveVideoActivity", "/Main/LiveVideoActivity", "Main", new java.util.HashMap<String, Integer>(){{put("roomId", 8); put("subject", 8); put("cover", 8); }}, -1, -2147483648);
    // Route to com.talrira.mxbaking.MainActivity. Its "index" is the only parameter in the table
    // with code 3, and "forceOffline" carries code 0 here and on /Main/PhoneLoginActivity, so the
    // two routes agree on that name.
    put(atlas, "/Main/MainActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.MainActivity", "/Main/MainActivity", "Main", new java.util.HashMap<String, Integer>(){{put("index", 3); put("forceOffline", 0); }}, -1, -2147483648);
    put(atlas, "/Main/MaterialAddTextActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.MaterialAddTextActivity", "/Main/MaterialAddTextActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/MaterialDownloadListActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.MaterialDownloadListActivity", "/Main/MaterialDownloadListActivity", "Main", null, -1, -2147483648);
    // MaterialLibraryActivity is in com.talrira.mxbaking itself, not in mvp.ui.activity. className
    // must be the exact binary name Class.forName expects (a nested class would need '$' before
    // its simple name), so a class moved or renamed without updating this string silently loses
    // its route.
    put(atlas, "/Main/MaterialLibraryActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.MaterialLibraryActivity", "/Main/MaterialLibraryActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/MaterialMediaUploadActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.MaterialMediaUploadActivity", "/Main/MaterialMediaUploadActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/MaterialTextPreviewActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.MaterialTextPreviewActivity", "/Main/MaterialTextPreviewActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/MaterialUploadListActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.MaterialUploadListActivity", "/Main/MaterialUploadListActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/MsgBoxActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.MsgBoxActivity", "/Main/MsgBoxActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/MyLearnLivesActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.MyLearnLivesActivity", "/Main/MyLearnLivesActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/MyTrainingCampActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.MyTrainingCampActivity", "/Main/MyTrainingCampActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/NationCodeListActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.NationCodeListActivity", "/Main/NationCodeListActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/NewUserEditProfileActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.NewUserEditProfileActivity", "/Main/NewUserEditProfileActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/NickNameEditActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.NickNameEditActivity", "/Main/NickNameEditActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/NoteListActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.NoteListActivity", "/Main/NoteListActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/NotePosterActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.NotePosterActivity", "/Main/NotePosterActivity", "Main", new java.util.HashMap<String, Integer>(){{put("programId", 4); put("liveSubject", 8); put("note", 8); }}, -1, -2147483648);
    put(atlas, "/Main/PaySuccessActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.PaySuccessActivity", "/Main/PaySuccessActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/PersonalActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.PersonalActivity", "/Main/PersonalActivity", "Main", null, -1, -2147483648);
    // Single-name map; an empty map and null are different arguments to RouteMeta.build, and the
    // lines without parameters pass null.
    put(atlas, "/Main/PhoneAuthCodeActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.PhoneAuthCodeActivity", "/Main/PhoneAuthCodeActivity", "Main", new java.util.HashMap<String, Integer>(){{put("extra_string", 8); }}, -1, -2147483648);
    put(atlas, "/Main/PhoneLoginActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.PhoneLoginActivity", "/Main/PhoneLoginActivity", "Main", new java.util.HashMap<String, Integer>(){{put("forceOffline", 0); }}, -1, -2147483648);
    // Class sits directly in com.talrira.mxbaking.stream, a package none of the other lines use,
    // so it depends on its own package being in the build.
    put(atlas, "/Main/PhonePushLiveActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.stream.PhonePushLiveActivity", "/Main/PhonePushLiveActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/PreviewLibraryActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.PreviewLibraryActivity", "/Main/PreviewLibraryActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/ProgramPurchasedDetailActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.ProgramPurchasedDetailActivity", "/Main/ProgramPurchasedDetailActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/PurchasedTabActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.PurchasedTabActivity", "/Main/PurchasedTabActivity", "Main", null, -1, -2147483648);
    // Provider entry; the interface key com.talrira.commonservice.IPushService in
    // ARouter$$Providers$$app points at this same class and path.
    put(atlas, "/Main/PushServiceImpl", RouteType.PROVIDER, "com.talrira.mxbaking.impl.PushServiceImpl", "/Main/PushServiceImpl", "Main", null, -1, -2147483648);
    put(atlas, "/Main/QAActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.QAActivity", "/Main/QAActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/QuestionListActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.QuestionListActivity", "/Main/QuestionListActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/QuestionSearchActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.QuestionSearchActivity", "/Main/QuestionSearchActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/ReportPublishActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.ReportPublishActivity", "/Main/ReportPublishActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/SearchMaterialActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.SearchMaterialActivity", "/Main/SearchMaterialActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/SearchPageActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.SearchPageActivity", "/Main/SearchPageActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/SearchPhraseActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.SearchPhraseActivity", "/Main/SearchPhraseActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/SettingActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.SettingActivity", "/Main/SettingActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/ShareStudyPosterActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.ShareStudyPosterActivity", "/Main/ShareStudyPosterActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/ShortcutPhraseActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.ShortcutPhraseActivity", "/Main/ShortcutPhraseActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/SingleVideoPlayActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.SingleVideoPlayActivity", "/Main/SingleVideoPlayActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/StudyStreamActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.StudyStreamActivity", "/Main/StudyStreamActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/TagLessonsActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.TagLessonsActivity", "/Main/TagLessonsActivity", "Main", null, -1, -2147483648);
    // Provider entry mirrored in ARouter$$Providers$$app under
    // com.talrira.commonservice.ITimService; renaming the class means changing both strings.
    put(atlas, "/Main/TimServiceImpl", RouteType.PROVIDER, "com.talrira.mxbaking.impl.TimServiceImpl", "/Main/TimServiceImpl", "Main", null, -1, -2147483648);
    put(atlas, "/Main/TipListActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.TipListActivity", "/Main/TipListActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/TipVideoPlayerActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.video.TipVideoPlayerActivity", "/Main/TipVideoPlayerActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/TrainingCampActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.TrainingCampActivity", "/Main/TrainingCampActivity", "Main", null, -1, -2147483648);
    // Last of the five provider entries; its twin in ARouter$$Providers$$app is keyed by
    // com.talrira.commonservice.IUserService.
    put(atlas, "/Main/UserServiceImpl", RouteType.PROVIDER, "com.talrira.mxbaking.impl.UserServiceImpl", "/Main/UserServiceImpl", "Main", null, -1, -2147483648);
    put(atlas, "/Main/VipLessonListActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.VipLessonListActivity", "/Main/VipLessonListActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/VipLessonTimeTableActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.VipLessonTimeTableActivity", "/Main/VipLessonTimeTableActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/VipPurchaseActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.VipPurchaseActivity", "/Main/VipPurchaseActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/WebViewActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.WebViewActivity", "/Main/WebViewActivity", "Main", null, -1, -2147483648);
    put(atlas, "/Main/WorkListActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.WorkListActivity", "/Main/WorkListActivity", "Main", null, -1, -2147483648);
    // Lines are ordered by path. The map does not depend on that order, but put resolves and
    // initializes classes line by line, so it is the order in which the classes' static
    // initializers run.
    put(atlas, "/Main/XMediasPreviewActivity", RouteType.ACTIVITY, "com.talrira.mxbaking.mvp.ui.activity.XMediasPreviewActivity", "/Main/XMediasPreviewActivity", "Main", null, -1, -2147483648);
  }

  /**
   * Adds one route. The table names every @Route class of the group; a class that is not in the
   * build (README: Not in the build) has no route, as the compiler would not have listed it.
   */
  static void put(Map<String, RouteMeta> table, String key, RouteType type, String className, String path,
      String group, Map<String, Integer> params, int priority, int extra) {
    // Class.forName(String) uses the loader of this class and initializes what it finds, so
    // filling this group runs the static initializer of every listed class that is present. Only
    // ClassNotFoundException is caught: a throwing initializer comes out as
    // ExceptionInInitializerError, and a class that loads but lacks a dependency as
    // NoClassDefFoundError; either ends loadInto with the remaining routes not added. The key need
    // not equal path, as ARouter$$Providers$$app passes interface names as keys.
    try {
      // RouteMeta.build is reached only once the class resolves, so a missing class adds nothing
      // under key, not even null, and the caller cannot tell it was skipped.
      table.put(key, RouteMeta.build(type, Class.forName(className), path, group, params, priority, extra));
    } catch (ClassNotFoundException notInTheBuild) {
      // left out of the build
    }
  }
}
