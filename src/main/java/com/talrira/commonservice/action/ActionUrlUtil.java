package com.talrira.commonservice.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.net.URLEncoder;
import java.util.Map;

public class ActionUrlUtil {

    /**
     * The encoded JSON is appended straight after the '?', so the query part is one opaque string
     * and not key=value pairs.
     */
    private static final String prefix = "mxb://action.cmd?";

    /**
     * Serializes with fastjson, then URL-encodes the JSON as UTF-8. If encoding throws, it prints
     * the stack trace and returns null, so callers must handle a null URL. A null eventType throws
     * NullPointerException at getAction.
     */
    public static String buildActionUrl(JumpActionType eventType, Object data) {

        JSONObject rootJson = new JSONObject();
        rootJson.put("event", eventType.getAction());
        rootJson.put("payload", data);

        String jsonStr;

        try {
            // URLEncoder percent-encodes braces, quotes, colons and commas, and turns spaces into
            // '+'. For example, '{' becomes %7B and '"' becomes %22.
            jsonStr = URLEncoder.encode(JSON.toJSONString(rootJson), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(prefix).append(jsonStr);

        return sb.toString();
    }

    public static String buildChatPage(String contact, Integer contact_type, String title) {

        // Guava's ImmutableMap.of throws NullPointerException on a null value, so contact,
        // contact_type and title must all be non-null.
        ImmutableMap params = ImmutableMap.of("contact", contact, "contact_type", contact_type, "title", title);

        return buildActionUrl(JumpActionType.CHAT_PAGE, params);
    }

    public static String buildClassPage() {
        Map<String, Object> params = Maps.newHashMap();
        // The index is always 2. Callers cannot choose it.
        params.put("index", 2);

        return buildActionUrl(JumpActionType.CLASS_PAGE, params);
    }

    public static String buildOpenConsultPage(Long id, Long programId, Long stageId, Long group_id) {
        // A null programId or stageId is sent as an empty string and a null group_id as 0. A null
        // id is not defaulted and makes ImmutableMap.of throw. Example: (5, null, 7, null) gives
        // {"id":5,"program_id":"","stage_id":7,"group_id":0}.
        ImmutableMap params = ImmutableMap.of("id", id, "program_id", programId != null ? programId : "", "stage_id", stageId != null ? stageId : "", "group_id", group_id != null ? group_id : 0);

        return buildActionUrl(JumpActionType.QUESTION_DETAIL_PAGE, params);
    }

    public static String buildOpenHomeWorkPage(Long id, Long programId, Long stageId, Long group_id) {
        // Builds the same defaulted payload as buildOpenConsultPage. Only the event differs.
        ImmutableMap params = ImmutableMap.of("id", id, "program_id", programId != null ? programId : "", "stage_id", stageId != null ? stageId : "", "group_id", group_id != null ? group_id : 0);
        return buildActionUrl(JumpActionType.HOMEWORK_LIST_PAGE, params);
    }

    public static String buildOpenMsgBoxPage() {

        return buildActionUrl(JumpActionType.MSGBOX_PAGE, null);
    }

    public static String buildOpenStreamPage(String room_id, String chat_room_id) {

        // HashMap takes null values, so null room ids reach the JSON serializer instead of
        // throwing as ImmutableMap would.
        Map<String, Object> params = Maps.newHashMap();
        params.put("room_id", room_id);
        params.put("chat_room_id", chat_room_id);

        return buildActionUrl(JumpActionType.CLASS_LIVE_PAGE, params);
    }

    public static String buildOpenStudyDetailPage(Long program_id, Long live_id) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("program_id", program_id);
        params.put("live_id", live_id);

        return buildActionUrl(JumpActionType.LEARN, params);
    }

    public static String buildOpenStudyPage() {

        return buildActionUrl(JumpActionType.STUDY_PAGE, null);
    }

    public static String buildOpenWorkPage(Long id, Long programId, Long stageId, Long group_id) {
        // Same payload rules as buildOpenConsultPage, sent with the homework-detail event.
        ImmutableMap params = ImmutableMap.of("id", id, "program_id", programId != null ? programId : "", "stage_id", stageId != null ? stageId : "", "group_id", group_id != null ? group_id : 0);

        return buildActionUrl(JumpActionType.HOMEWORK_DETAIL_PAGE, params);
    }

    /**
     * @param url web链接
     */
    public static String buildWebUrl(String url) {

        Map<String, Object> params = Maps.newHashMap();
        params.put("url", url);

        return buildActionUrl(JumpActionType.H5, params);
    }

    public static void main(String[] args) {

        // Prints a sample URL for VIP lesson id 1.
        System.out.println(openVipLessonDetailPage(1L));
    }

    public static String openColumnLessonPage(Long id, String title) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("column_id", id);
        params.put("title", title);
        return buildActionUrl(JumpActionType.MANUAL_COLUMN_LESSON_LIST_PAGE, params);
    }

    public static String openInspirationListPage() {

        // Passes an empty map, which serializes as {}. buildOpenMsgBoxPage and buildOpenStudyPage
        // pass null instead.
        Map<String, Object> params = Maps.newHashMap();

        return buildActionUrl(JumpActionType.INSPIRATION_LIST_PAGE, params);
    }

    public static String openTipListPage() {

        Map<String, Object> params = Maps.newHashMap();
        return buildActionUrl(JumpActionType.TIP_LIST_PAGE, params);
    }

    public static String openVipLessonClassifyListPage() {
        Map<String, Object> params = Maps.newHashMap();
        return buildActionUrl(JumpActionType.VIP_LESSON_CLASSIFY_LIST_PAGE, params);
    }

    public static String openVipLessonDetailPage(Long id) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("id", id);

        return buildActionUrl(JumpActionType.VIP_LESSON_DETAIL_PAGE, params);
    }

    public static String openVipLessonListPage() {
        Map<String, Object> params = Maps.newHashMap();
        return buildActionUrl(JumpActionType.FREE_VIP_LESSON_LIST, params);
    }
}
