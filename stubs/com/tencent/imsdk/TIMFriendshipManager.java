/* Stands in for the Tencent IM SDK (legacy TIM v4 API), whose native core does not load off-device: an in-process IM service. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Profiles the service knows: one per identifier seen, with the nickname and face the app's server set for it. */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();
    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    synchronized TIMUserProfile profile(String identifier) {
        TIMUserProfile profile = profiles.get(identifier);
        if (profile == null) {
            profile = new TIMUserProfile(identifier);
            profiles.put(identifier, profile);
        }
        return profile;
    }

    /** The app's server sets a user's nickname and face (the IM service's REST profile import). */
    public synchronized void setProfile(String identifier, String nickName, String faceUrl) {
        TIMUserProfile profile = profile(identifier);
        profile.nickName = nickName;
        profile.faceUrl = faceUrl;
    }

    /** The cached profile, or null before it was fetched. */
    public synchronized TIMUserProfile queryUserProfile(String identifier) {
        return profiles.get(identifier);
    }

    /**
     * forceUpdate is ignored here and local profiles are returned; the SDK can fetch them from the
     * server.
     */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> cb) {
        List<TIMUserProfile> result = new ArrayList<>();
        for (String id : identifiers) {
            if (id != null) result.add(profile(id));
        }
        cb.onSuccess(result);
    }
}
