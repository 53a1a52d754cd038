/*
 * Implements the ButterKnife binding for LiveEndStateCardFragment. The constructor looks up four
 * views in the given root and assigns them to the fragment's public fields, and unbind clears
 * those fields again. Each binding object is meant to be unbound once.
 */
package com.talrira.mxbaking.stream.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrira.log.R;

public class LiveEndStateCardFragment_ViewBinding implements Unbinder {
  private LiveEndStateCardFragment target;

  public LiveEndStateCardFragment_ViewBinding(LiveEndStateCardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so the
    // layout must contain all four ids.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ConstraintLayout.class);
    target.mStateIcon = Utils.findRequiredViewAsType(source, R.id.state_icon, "field 'mStateIcon'", ImageView.class);
    target.mStateText = Utils.findRequiredViewAsType(source, R.id.state_text, "field 'mStateText'", TextView.class);
    target.mStateText2 = Utils.findRequiredViewAsType(source, R.id.state_text_2, "field 'mStateText2'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveEndStateCardFragment target = this.target;
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mStateIcon = null;
    target.mStateText = null;
    target.mStateText2 = null;
  }
}
