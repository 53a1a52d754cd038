/* Stands in for the Tencent IM SDK (legacy TIM v4 API), whose native core does not load off-device: an in-process IM service. */
package com.tencent.imsdk;

import android.content.Context;
import com.tencent.imsdk.conversation.ProgressInfo;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM service and the session of this device in one. Messages are kept per conversation; a message
 * for a user who is not logged in waits and reaches the message listeners when that user logs in.
 * Logging in again as the logged-in user with another signature forces the old session offline.
 */
public class TIMManager {
    static final int ERR_NOT_INITIALIZED = 6013;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMS = 6017;
    static final int ERR_FILE = 6004;
    static final int ERR_GROUP = 10010;
    static final int ERR_REVOKE = 20016;

    private static final TIMManager instance = new TIMManager();

    static class Store {
        final Map<String, List<TIMMessage>> histories = new HashMap<>();
        final Map<String, Long> read = new HashMap<>();
        final Map<String, List<TIMMessage>> pending = new HashMap<>();
        final Map<String, Set<String>> members = new HashMap<>();
        final Map<String, String> groupNames = new HashMap<>();
        final Set<String> deletedGroups = new LinkedHashSet<>();
        long seq;

        synchronized List<TIMMessage> history(String key) {
            List<TIMMessage> list = histories.get(key);
            if (list == null) {
                list = Collections.synchronizedList(new ArrayList<>());
                histories.put(key, list);
            }
            return list;
        }

        long readSeq(String user, String key) {
            Long seq = read.get(user + "|" + key);
            return seq == null ? 0 : seq;
        }

        Set<String> members(String groupId) {
            Set<String> set = members.get(groupId);
            if (set == null) {
                set = new LinkedHashSet<>();
                members.put(groupId, set);
            }
            return set;
        }
    }

    final Store store = new Store();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private File fileDir;
    private TIMUserConfig userConfig = new TIMUserConfig();
    private String loginUser;
    private String loginSig;

    public static TIMManager getInstance() {
        return instance;
    }

    static String key(TIMConversationType type, String self, String peer) {
        if (type == TIMConversationType.Group) return "group:" + peer;
        return self != null && self.compareTo(peer) < 0 ? "c2c:" + self + ":" + peer : "c2c:" + peer + ":" + self;
    }

    /**
     * config is ignored and no service is reached: init only makes the timsdk folder for stored
     * files and returns false if it cannot, whereas the real SDK sets up its core with the app id.
     */
    public boolean init(Context context, TIMSdkConfig config) {
        fileDir = new File(context.getFilesDir(), "timsdk");
        return fileDir.isDirectory() || fileDir.mkdirs();
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public String getLoginUser() {
        return loginUser;
    }

    /**
     * Any non-empty signature is accepted, with no check against a server as the real SDK makes.
     */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (fileDir == null) {
            cb.onError(ERR_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            cb.onError(ERR_INVALID_PARAMS, "identifier and userSig are required");
            return;
        }
        if (identifier.equals(loginUser) && !userSig.equals(loginSig) && userConfig.userStatusListener != null) {
            userConfig.userStatusListener.onForceOffline();
        }
        loginUser = identifier;
        loginSig = userSig;
        conversations.clear();
        if (userConfig.connectionListener != null) userConfig.connectionListener.onConnected();
        cb.onSuccess();
        List<TIMMessage> waiting = store.pending.remove(identifier);
        if (waiting != null && !waiting.isEmpty()) {
            if (userConfig.refreshListener != null) {
                Set<TIMConversation> refreshed = new LinkedHashSet<>();
                for (TIMMessage m : waiting) refreshed.add(m.getConversation());
                userConfig.refreshListener.onRefreshConversation(new ArrayList<>(refreshed));
            }
            deliver(waiting);
        }
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        if (type == null || peer == null) return null;
        if (type == TIMConversationType.Group && loginUser != null && !store.deletedGroups.contains(peer)) {
            store.members(peer).add(loginUser);
        }
        String k = type + ":" + peer;
        TIMConversation conversation = conversations.get(k);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(k, conversation);
        }
        return conversation;
    }

    public boolean deleteConversation(TIMConversationType type, String peer) {
        return conversations.remove(type + ":" + peer) != null;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    private void deliver(List<TIMMessage> msgs) {
        for (TIMMessageListener listener : messageListeners) {
            if (listener.onNewMessages(msgs)) break;
        }
    }

    /** Keeps msg in the conversation and hands it to the members who are not logged in here. */
    void send(TIMConversation conversation, TIMMessage msg, boolean keep, TIMValueCallBack<TIMMessage> cb) {
        String error = null;
        int code = 0;
        if (loginUser == null) {
            code = ERR_NOT_LOGGED_IN;
            error = "not logged in";
        } else if (msg == null || msg.elements.isEmpty()) {
            code = ERR_INVALID_PARAMS;
            error = "the message has no elements";
        } else if (conversation.getType() == TIMConversationType.Group && store.deletedGroups.contains(conversation.getPeer())) {
            code = ERR_GROUP;
            error = "the group was dismissed";
        } else {
            try {
                for (TIMElem elem : msg.elements) upload(elem);
            } catch (IOException e) {
                code = ERR_FILE;
                error = e.getMessage();
            }
        }
        if (error != null) {
            if (msg != null) msg.status = TIMMessageStatus.SendFail;
            cb.onError(code, error);
            return;
        }
        msg.sender = loginUser;
        msg.convType = conversation.getType();
        msg.to = conversation.getPeer();
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.status = TIMMessageStatus.SendSucc;
        if (keep) {
            synchronized (store) {
                msg.seq = ++store.seq;
            }
            store.history(key(msg.convType, loginUser, msg.to)).add(msg);
            List<String> receivers = new ArrayList<>();
            if (msg.convType == TIMConversationType.Group) {
                // Sending to a group makes the sender a member instead of failing, as the real SDK
                // does for non-members.
                store.members(msg.to).add(loginUser);
                receivers.addAll(store.members(msg.to));
            } else {
                receivers.add(msg.to);
            }
            receivers.remove(loginUser);
            // Nothing is pushed: the message waits in pending until that receiver logs in within
            // this process, when login hands it to the listeners; the real SDK delivers through
            // its server.
            for (String receiver : receivers) queue(receiver, msg);
        }
        cb.onSuccess(msg);
    }

    void queue(String receiver, TIMMessage msg) {
        List<TIMMessage> list = store.pending.get(receiver);
        if (list == null) {
            list = new ArrayList<>();
            store.pending.put(receiver, list);
        }
        list.add(msg);
    }

    /** A group event message (tips or system) kept in the group and handed to its other members. */
    void groupEvent(String groupId, TIMElem elem) {
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        msg.sender = loginUser;
        msg.convType = TIMConversationType.Group;
        msg.to = groupId;
        msg.status = TIMMessageStatus.SendSucc;
        synchronized (store) {
            msg.seq = ++store.seq;
        }
        store.history(key(TIMConversationType.Group, loginUser, groupId)).add(msg);
        for (String member : store.members(groupId)) {
            if (!member.equals(loginUser)) queue(member, msg);
        }
        if (elem instanceof TIMGroupTipsElem && userConfig.groupEventListener != null) {
            userConfig.groupEventListener.onGroupTipsEvent((TIMGroupTipsElem) elem);
        }
    }

    private void upload(TIMElem elem) throws IOException {
        if (elem instanceof TIMImageElem) {
            TIMImageElem image = (TIMImageElem) elem;
            if (image.getPath() == null) return;
            String uuid = store(image.getPath());
            // The url is a local file path, not a download address as in the real SDK, and the
            // thumbnail and original share one stored copy with no resizing, so width and height
            // stay 0.
            String url = new File(fileDir, uuid).getPath();
            TIMImage thumb = null;
            for (TIMImage i : image.getImageList()) {
                if (i.getType() == TIMImageType.Thumb) thumb = i;
            }
            if (thumb == null) {
                thumb = new TIMImage();
                image.getImageList().add(thumb);
            }
            thumb.stored(TIMImageType.Thumb, uuid, url);
            TIMImage original = new TIMImage();
            original.stored(TIMImageType.Original, uuid, url);
            image.getImageList().add(original);
        } else if (elem instanceof TIMSoundElem) {
            TIMSoundElem sound = (TIMSoundElem) elem;
            sound.setUuid(new File(fileDir, store(sound.getPath())).getPath());
        } else if (elem instanceof TIMVideoElem) {
            TIMVideoElem video = (TIMVideoElem) elem;
            if (video.getVideoInfo() != null) video.getVideoInfo().setUuid(new File(fileDir, store(video.getVideoPath())).getPath());
            if (video.getSnapshotInfo() != null) video.getSnapshotInfo().setUuid(new File(fileDir, store(video.getSnapshotPath())).getPath());
        }
    }

    private String store(String path) throws IOException {
        if (path == null || !new File(path).isFile()) throw new IOException("file not found: " + path);
        String uuid = UUID.randomUUID().toString();
        copy(new File(path), new File(fileDir, uuid));
        return uuid;
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
    }

    /** Copies a stored file (its url) to path. */
    public static void download(String url, String path, TIMValueCallBack<ProgressInfo> progress, TIMCallBack cb) {
        File from = url == null ? null : new File(url);
        if (from == null || !from.isFile() || path == null) {
            if (cb != null) cb.onError(ERR_FILE, "file not found: " + url);
            return;
        }
        try {
            File to = new File(path);
            if (to.getParentFile() != null) to.getParentFile().mkdirs();
            copy(from, to);
        } catch (IOException e) {
            if (cb != null) cb.onError(ERR_FILE, e.getMessage());
            return;
        }
        // Progress is reported once, already complete, after the copy, not while data moves as in
        // the real SDK.
        if (progress != null) progress.onSuccess(new ProgressInfo(from.length(), from.length()));
        if (cb != null) cb.onSuccess();
    }
}
