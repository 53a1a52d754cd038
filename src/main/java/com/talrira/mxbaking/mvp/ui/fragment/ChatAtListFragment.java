/*
 * Shows a picker of group members for an @-mention. When its view is created it takes ContactInfo
 * groups from the listener given to newInstance and flattens them into ContactItemBean rows.
 * Role-1 members go first, role-3 members come next, and everyone else is listed under their group
 * character; the rows then feed the adapter and the letter side bar. Tapping a row that carries a
 * Conversation reports it to the listener and dismisses the picker. show and dismiss toggle
 * visibility through the parent fragment's child FragmentManager, so this fragment has to live as
 * a child fragment. The listener is not stored in arguments, so an instance built any other way
 * never loads its list.
 */
package com.talrira.mxbaking.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrira.commonres.NullFragPresenter;
import com.talrira.commonres.ui.MxBaseFragment;
import com.talrira.commonres.util.listen.SimpleAnimationListener;
import com.talrira.commonres.view.Titlebar;
import com.talrira.commonres.view.sticky.StickyRecyclerHeadersDecoration;
import com.blankj.utilcode.util.CollectionUtils;
import com.talrira.imsdk.entity.ContactInfo;
import com.talrira.imsdk.entity.ContactItemBean;
import com.talrira.imsdk.entity.Conversation;
import com.talrira.imsdk.ui.binder.ContactsDirectoryAdapter;
import com.talrira.commonres.view.sticky.ListCharSideBar;
import com.talrira.log.R;
import com.orhanobut.logger.Logger;

import listener.ContactsDirectoryView;

import java.util.ArrayList;
import java.util.List;

public class ChatAtListFragment extends MxBaseFragment<NullFragPresenter> implements ContactsDirectoryView {
    private static String TAG = ChatAtListFragment.class.getSimpleName();

    @BindView(R.id.root_view)
    ConstraintLayout mRootView;

    @BindView(R.id.title_bar)
    Titlebar mTitleBar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(com.talrira.imsdk.R.id.contacts_directory_side_bar)
    ListCharSideBar mSideBar;
    /**
     * Set only by newInstance; it supplies the data in onViewCreated and receives the chosen
     * Conversation.
     */
    private OnAtContactSelectListener mOnAtContactSelectListener;
    private Unbinder mUnbinder;
    /**
     * Created in initParam, which must run before assembleContactsDirectoryDataList clears and
     * fills it.
     */
    private List<ContactItemBean> mContactList;
    private ContactsDirectoryAdapter mAdapter;

    private LinearLayoutManager mLayoutManager;

    /**
     * Example: group A holds [x (role 0), y (role 1)] and group B holds [z (role 3)]. x goes to
     * mContactList and A to charList. y is last in A and goes to hostList as [y]. z is last in B
     * and is appended, giving [y, z]. The final list is [y, z, x] and the side bar shows only A.
     */
    private void assembleContactsDirectoryDataList(List<ContactInfo> contacts) {
        Logger.t(TAG).d("assembleContactsDirectoryDataList");
        mContactList.clear();
        List<ContactItemBean> hostList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(contacts)) {
            List<String> charList = new ArrayList<>();
            for (ContactInfo contactsInfo : contacts) {
                if (contactsInfo != null && CollectionUtils.isNotEmpty(contactsInfo.contacts)) {
                    int size = contactsInfo.contacts.size();
                    for (int i = 0; i < size; i++) {
                        Conversation conversation = contactsInfo.contacts.get(i);
                        if (conversation != null) {
                            ContactItemBean contactItemBean = new ContactItemBean();
                            // The last-in-group flag is set by position within the source group,
                            // even when this member is then moved to the host block.
                            if (i == size - 1) {
                                contactItemBean.setLast(true);
                            }
                            contactItemBean.setConversationInfo(conversation);
                            // 群主放在最前，嘉宾紧随其后，其余按首字母分组
                            if (conversation.getGroupRole() == 1) {
                                contactItemBean.setGroup_char("CONVERSATION_AT_HOST");
                                // Each role-1 member is inserted at index 0, so several of them
                                // end up in reverse encounter order, ahead of every role-3 member.
                                hostList.add(0, contactItemBean);
                            } else if (conversation.getGroupRole() == 3) {
                                contactItemBean.setGroup_char("CONVERSATION_AT_GUEST");
                                hostList.add(contactItemBean);
                            } else {
                                contactItemBean.setGroup_char(contactsInfo.group_char);
                                mContactList.add(contactItemBean);
                                // A letter reaches the side bar only if at least one non-host
                                // member sits under it, and each letter appears once.
                                if (!charList.contains(contactsInfo.group_char)) {
                                    charList.add(contactsInfo.group_char);
                                }
                            }
                        }
                    }
                }
            }
            // Runs only for a non-empty input, so an empty or null list leaves the side bar as it
            // was.
            mSideBar.invalidateCharList(charList);
        }
        if (CollectionUtils.isNotEmpty(hostList)) {
            // The host block is prepended only after the lettered rows are collected, which keeps
            // it above every letter section.
            mContactList.addAll(0, hostList);
        }
        mAdapter.addAll(mContactList);
    }

    public static ChatAtListFragment newInstance(OnAtContactSelectListener onAtContactSelectListener) {
        ChatAtListFragment fragment = new ChatAtListFragment();
        fragment.mOnAtContactSelectListener = onAtContactSelectListener;
        return fragment;
    }

    /**
     * The hide transaction waits for the pop_down animation to finish, but resumeInputTextMode on
     * a ChatFragment parent runs at once, without waiting. Any failure of the transaction, such as
     * a missing parent, is caught and printed.
     */
    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.pop_down);
        animation.setAnimationListener(new SimpleAnimationListener(){
            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    getParentFragment().getChildFragmentManager().beginTransaction().hide(ChatAtListFragment.this).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRootView.startAnimation(animation);

        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ChatFragment) {
            ((ChatFragment) parentFragment).resumeInputTextMode();
        }
    }

    @Override
    public void initListener() {
        mSideBar.setOnTouchingLetterChangedListener(s -> {
            // Only the first character of the touched letter is used. A position of -1 means the
            // adapter has no such section, and nothing scrolls.
            int position = mAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                // An offset of 0 puts the first row of the section at the top of the list.
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    @Override
    public void initParam() {
        mContactList = new ArrayList<>();
    }

    @Override
    public void initView(View view) {
        mRecyclerView.setHasFixedSize(true);
        // The adapter receives this fragment as its ContactsDirectoryView, which is how row taps
        // come back to onAdapterItemClick.
        mAdapter = new ContactsDirectoryAdapter(getContext(), mRecyclerView, 99, this);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The decoration reads header data from the same adapter, so it must be built after
        // mAdapter exists.
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(mAdapter);
        mRecyclerView.addItemDecoration(headersDecoration);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onAdapterItemClick(int viewId, int pos, Object obj) {
        // Rows whose object is not a Conversation are ignored and leave the picker open.
        if (mOnAtContactSelectListener != null && obj instanceof Conversation) {
            mOnAtContactSelectListener.onContactSelected((Conversation) obj);
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(com.talrira.imsdk.R.layout.fragment_chat_at_list, container, false);
        // Fills the @BindView fields; they stay null until this runs, so everything in
        // onViewCreated depends on it.
        mUnbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).d("onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Cleared after unbinding, because a second unbind throws IllegalStateException.
            mUnbinder = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This order matters: initParam makes the list, initView makes the adapter and layout
        // manager, and initListener's side-bar callback uses both.
        initParam();
        initView(view);
        initListener();

        // With no listener nothing is loaded and the list stays empty.
        if (mOnAtContactSelectListener != null) {
            assembleContactsDirectoryDataList(mOnAtContactSelectListener.getContactInfoList());
        }
    }

    public void show() {
        try {
            // Shows the fragment with pop_up as the enter animation and pop_down as the exit
            // animation; errors such as a missing parent are caught and printed.
            getParentFragment().getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.pop_up, R.anim.pop_down)
                    .show(this)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * The host supplies the contact groups and receives the member the user picked.
     */
    public interface OnAtContactSelectListener {

        void onContactSelected(Conversation conversationBean);

        List<ContactInfo> getContactInfoList();
    }
}
