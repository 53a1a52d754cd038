/*
 * Holds one LiveMsgListView, inflated from fragment_open_class_chat and found in initView. The
 * list reaches the chat presenter, this fragment and the tutor flag through an UpperEvent
 * callback, and a scroll listener keeps mLockingAutoSeekMsg in step with the user's finger.
 * Subclasses supply the presenter and the input type by overriding getChatPresenter and
 * getInputType. The list reference is valid only between initView and onDestroyView.
 */
package com.talrira.mxbaking.stream.member.chat;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrira.mxbaking.R;
import com.talrira.mxbaking.mvp.ui.view.LiveMsgListView;
import com.talrira.mxbaking.stream.host.UIViewFragment;
import com.talrira.mxbaking.stream.presenter.AVChatPresenter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the class-room chat tabs (live and replay): one message list; input type 0 is the
 * interaction tab, 1 the tutor tab. While the user drags the list, replay seeks do not move it.
 */
public class OpenClassChatBaseFragemnt extends UIViewFragment {

    /**
     * Set from the scroll callback and read by subclasses. It is true on SCROLL_STATE_DRAGGING and
     * false on both SETTLING and IDLE, so a fling releases it as soon as the finger lifts.
     */
    protected final AtomicBoolean mLockingAutoSeekMsg = new AtomicBoolean(false);

    private LiveMsgListView mMsgListView;

    /**
     * The base returns null. The UpperEvent below forwards every call here, so a subclass override
     * takes effect.
     */
    public AVChatPresenter getChatPresenter() {
        return null;
    }

    public int getInputType() {
        return 0;
    }

    /**
     * True only when getInputType returns 1; the base value of 0 makes it false.
     */
    public boolean isTutor() {
        return getInputType() == 1;
    }

    public LiveMsgListView getMsgListView() {
        return mMsgListView;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_open_class_chat;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mMsgListView = view.findViewById(R.id.msg_list_view);
        // Each callback calls into this fragment when the list asks, rather than keeping a value,
        // so subclass overrides apply.
        mMsgListView.setUpperEvent(new LiveMsgListView.UpperEvent() {
            @Override
            public AVChatPresenter getChatPresenter() {
                return OpenClassChatBaseFragemnt.this.getChatPresenter();
            }

            @Override
            public OpenClassChatBaseFragemnt getUpperFragment() {
                return OpenClassChatBaseFragemnt.this;
            }

            @Override
            public boolean isTutor() {
                return OpenClassChatBaseFragemnt.this.isTutor();
            }
        });
        mMsgListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                mLockingAutoSeekMsg.set(newState == RecyclerView.SCROLL_STATE_DRAGGING);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, getMsgListView returns null until the next initView.
        mMsgListView = null;
    }
}
