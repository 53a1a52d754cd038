/*
 * Fills ChatAtListFragment's four @BindView fields from the inflated view and clears them again on
 * unbind. The constructor resolves each id with findRequiredViewAsType, which throws if a view is
 * missing or has the wrong type. unbind works once: it nulls target first, so a second call throws
 * IllegalStateException, which the fragment avoids by dropping its Unbinder.
 */
package com.talrira.mxbaking.mvp.ui.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrira.commonres.view.Titlebar;
import com.talrira.commonres.view.sticky.ListCharSideBar;
import com.talrira.log.R;

public class ChatAtListFragment_ViewBinding implements Unbinder {
  private ChatAtListFragment target;

  public ChatAtListFragment_ViewBinding(ChatAtListFragment target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ConstraintLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", Titlebar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The side bar id comes from the imsdk resources, while the other three ids come from the log
    // module's resources.
    target.mSideBar = Utils.findRequiredViewAsType(source, com.talrira.imsdk.R.id.contacts_directory_side_bar, "field 'mSideBar'", ListCharSideBar.class);
  }

  @Override
  public void unbind() {
    ChatAtListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mSideBar = null;
  }
}
