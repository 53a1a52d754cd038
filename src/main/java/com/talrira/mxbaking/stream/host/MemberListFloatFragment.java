/*
 * Floating panel that wraps a viewer list. newInstance builds a ViewerListFragment and passes it
 * to init along with the delegate. show puts this panel into the given container, and
 * initContainerFragment displays the inner list. onDimiss removes the panel from its parent's
 * child manager after a 180 ms delay, and onDestroy cancels that pending removal.
 */
package com.talrira.mxbaking.stream.host;

import androidx.fragment.app.FragmentManager;

import com.badoo.mobile.util.WeakHandler;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;

public class MemberListFloatFragment extends AbsBaseLiveFloatFragment {
	/**
	 * Carries the delayed removal; it is set to null in onDestroy, so a later onDimiss does
	 * nothing.
	 */
	private WeakHandler mHandler = new WeakHandler();
	private ViewerListFragment mBaseMemberListFragment;


	private void addSelfToContaniner(FragmentManager mFragmentManager, int mContainerId) {
		if (mFragmentManager == null)
			return;
		try {
			// replace first removes whatever already fills the container; commit errors are
			// printed, not thrown.
			mFragmentManager.beginTransaction()
			                .replace(mContainerId, this).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static MemberListFloatFragment newInstance(MultiLiveEventBusDelegate
			                                                                      liveEventDelegate, String room_id, int memberCount) {
		MemberListFloatFragment f = new MemberListFloatFragment();
		// A null delegate skips binding but is still passed on to the list and to init.
		if (liveEventDelegate != null) {
			f.bindEventDelegate(liveEventDelegate);
		}
		// Always null on a new instance, so a fresh list is always built.
		if (f.mBaseMemberListFragment == null) {
			f.mBaseMemberListFragment = ViewerListFragment.newIntance(liveEventDelegate, room_id,memberCount);
		}
		f.init(1, 1, f.mBaseMemberListFragment, liveEventDelegate);
		return f;
	}




	@Override
	public void initContainerFragment() {
		super.initContainerFragment();
		displayContainerFragment(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mHandler != null) {
			// A null token clears every pending callback, including a queued removal.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}

	@Override
	public void onDimiss() {
		if (mHandler != null) {
			mHandler.postDelayed(() -> {
				// Checked when the callback runs, not when it is posted, since the panel may
				// already be detached by then.
				if (getParentFragment() != null &&
						    this.isAdded()) {
					try {
						getParentFragment().getChildFragmentManager().beginTransaction()
						                    .remove(this).commit();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 180);
		}
	}

	public void show(FragmentManager mFragmentManager, int mContainerId) {
		addSelfToContaniner(mFragmentManager, mContainerId);
	}

	@Override
	public void killMyself() {
		super.killMyself();
	}

}
