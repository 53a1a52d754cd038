/*
 * Wires the launch extras into the live session. The @Autowired fields hold the extras, and
 * initParams copies them into one LiveStreamWrap and passes it to mMultiLiveEventBusDelegate.
 * onCreate places a host root fragment in its container and, unless that step is already over, a
 * publish-room fragment in another; both are built on that same delegate.
 * onFinishPublishLiveRoomStep removes the publish fragment and clears mPublishRoomFragment, which
 * isInPublishRoomStatus reads. onDestroy releases the delegate.
 */
package com.talrira.mxbaking.stream

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.LiveStream
import com.talrira.imsdk.utils.liveRoomIdToGroupId
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.model.entity.LiveStreamWrap
import com.talrira.mxbaking.stream.host.LiveHostPublishRoomFragment
import com.talrira.mxbaking.stream.host.LiveHostRootViewFragment
import com.talrira.mxbaking.stream.host.ObsLiveHostRootViewFragment
import com.talrira.mxbaking.stream.host.ObsPublishLiveRoomFragment
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate

/**
 * The teacher's live room: the host root (phone push, or OBS when liveType is 2) with the
 * publish-room step over it until that step finishes.
 */
@Route(path = "/Main/PhonePushLiveActivity")
class PhonePushLiveActivity : BaseStreamActivity() {

    @JvmField
    @Autowired
    var subject: String? = null

    @JvmField
    @Autowired
    var objId: Long = 0

    @JvmField
    @Autowired
    var objOthId: Long = 0

    @JvmField
    @Autowired
    var objType: Int = 1

    @JvmField
    @Autowired
    var roomId: String? = null

    @JvmField
    @Autowired
    var chatRoomId: String? = null

    /** 1 phone push, 2 OBS */
    @JvmField
    @Autowired
    var liveType: Int = 1

    /**
     * The activity uses one delegate throughout: initParams initialises it, and both fragments
     * receive this same instance.
     */
    private val mMultiLiveEventBusDelegate by lazy {
        MultiLiveEventBusDelegate()
    }

    private val mDelegateInfo: LiveStreamWrap = LiveStreamWrap()

    /**
     * Non-null while the publish-room step is on screen; cleared once that step finishes.
     */
    private var mPublishRoomFragment: Fragment? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_phone_push_live
    }

    override fun initParams() {
        mDelegateInfo.info = LiveStream()
        mDelegateInfo.info?.user = User.user
        mDelegateInfo.info?.subject = subject
        mDelegateInfo.info?.room_id = roomId
        mDelegateInfo.info?.obj_id = objId
        mDelegateInfo.info?.obj_type = objType
        mDelegateInfo.idStatus = 1
        mDelegateInfo.objId = objId
        mDelegateInfo.objOthId = objOthId
        mDelegateInfo.objType = objType
        mDelegateInfo.outSideTypeStream = liveType
        // When only roomId is given, the chat room id is derived from it; an explicit chatRoomId
        // is kept, and with neither, chatRoomId stays as it came.
        if (!roomId.isNullOrBlank() && chatRoomId.isNullOrBlank()) {
            chatRoomId = liveRoomIdToGroupId(roomId!!)
        }
        mDelegateInfo.chat_room_id = chatRoomId

        mMultiLiveEventBusDelegate.init(this, mDelegateInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isObs = liveType == 2
        val root: Fragment = if (isObs) ObsLiveHostRootViewFragment.newInstance(mMultiLiveEventBusDelegate)
        else LiveHostRootViewFragment.newInstance(mMultiLiveEventBusDelegate)
        // On a fresh start this is false, so the publish step is always added. After recreation
        // the fragment manager has already restored the old fragments. An empty publish container
        // then means the step was removed earlier and must not come back. If a restored publish
        // fragment is there, replace swaps in a new one built on this instance's delegate.
        val publishFinished = savedInstanceState != null &&
            supportFragmentManager.findFragmentById(R.id.fragment_publish_room) == null
        val publish: Fragment? = if (publishFinished) null
        else if (isObs) ObsPublishLiveRoomFragment.newInstance(mMultiLiveEventBusDelegate)
        else LiveHostPublishRoomFragment.newInstance(mMultiLiveEventBusDelegate)
        mPublishRoomFragment = publish
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_root, root)
        if (publish != null) transaction.replace(R.id.fragment_publish_room, publish)
        transaction.commit()
    }

    /**
     * True until the publish-room step has finished.
     */
    fun isInPublishRoomStatus(): Boolean = mPublishRoomFragment != null

    /**
     * The room is published: the publish-room step leaves and the live room shows.
     */
    fun onFinishPublishLiveRoomStep() {
        // A second call finds null and does nothing.
        val publish = mPublishRoomFragment ?: return
        mPublishRoomFragment = null
        supportFragmentManager.beginTransaction().remove(publish).commitAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        mMultiLiveEventBusDelegate.onDestroy()
    }
}
