/* Stands in for the Tencent IM SDK (legacy TIM v4 API), whose native core does not load off-device: an in-process IM service. */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** Groups live in the in-process service: their names and members; a dismissed group takes no messages. */
public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static class CreateGroupParam {
        private final String groupType;
        private final String groupName;
        private String groupId;

        public CreateGroupParam(String groupType, String groupName) {
            this.groupType = groupType;
            this.groupName = groupName;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }

    public static TIMGroupManager getInstance() {
        return instance;
    }

    private static TIMManager.Store store() {
        return TIMManager.getInstance().store;
    }

    private static String user() {
        return TIMManager.getInstance().getLoginUser();
    }

    /**
     * groupType is accepted but never read, so every group acts alike here, while the real SDK
     * applies rules by group type.
     */
    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> cb) {
        if (user() == null) {
            cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String id = param.groupId != null ? param.groupId : UUID.randomUUID().toString();
        if (store().groupNames.containsKey(id) && !store().deletedGroups.contains(id)) {
            boolean own = store().members(id).contains(user());
            cb.onError(own ? 10025 : 10021, "group id in use" + (own ? " by yourself: " : ": ") + id);
            return;
        }
        store().deletedGroups.remove(id);
        store().groupNames.put(id, param.groupName);
        store().members(id).clear();
        store().members(id).add(user());
        cb.onSuccess(id);
    }

    /**
     * The user joins at once whatever the reason, with no approval step, which the real SDK can
     * require by the group's join option.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        if (user() == null) {
            cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (store().deletedGroups.contains(groupId)) {
            cb.onError(TIMManager.ERR_GROUP, "the group was dismissed");
            return;
        }
        if (store().members(groupId).add(user())) {
            TIMManager.getInstance().groupEvent(groupId, new TIMGroupTipsElem(TIMGroupTipsType.Join, groupId,
                    TIMFriendshipManager.getInstance().profile(user()),
                    Collections.singletonMap(user(), TIMFriendshipManager.getInstance().profile(user()))));
        }
        cb.onSuccess();
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        if (user() == null || !store().members(groupId).remove(user())) {
            cb.onError(TIMManager.ERR_GROUP, "not a member of " + groupId);
            return;
        }
        TIMManager.getInstance().groupEvent(groupId, new TIMGroupTipsElem(TIMGroupTipsType.Quit, groupId,
                TIMFriendshipManager.getInstance().profile(user()),
                Collections.singletonMap(user(), TIMFriendshipManager.getInstance().profile(user()))));
        cb.onSuccess();
    }

    /**
     * Any member may dismiss the group here, whereas the real SDK lets only the owner do so.
     */
    public void deleteGroup(String groupId, TIMCallBack cb) {
        if (user() == null || !store().members(groupId).contains(user())) {
            cb.onError(TIMManager.ERR_GROUP, "not a member of " + groupId);
            return;
        }
        TIMManager.getInstance().groupEvent(groupId, new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, groupId));
        store().deletedGroups.add(groupId);
        store().members(groupId).clear();
        cb.onSuccess();
    }

    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> cb) {
        List<TIMGroupDetailInfoResult> results = new ArrayList<>();
        for (String id : groupIds) {
            if (store().groupNames.containsKey(id)) results.add(new TIMGroupDetailInfoResult(id, store().groupNames.get(id), null));
        }
        cb.onSuccess(results);
    }
}
