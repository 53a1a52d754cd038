/*
 * MultiType binder that shows ChatCommon text in a card. A card whose text needs more than one
 * line starts collapsed to one line with an expand button. Tapping the button shows the full text.
 * Tapping the card sends the adapter position, -1 and the item to the ResultCallback given to the
 * binder, which passes it to each holder when the holder is created.
 */
package com.talrira.mxbaking.mvp.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.talrira.commonsdk.utils.ViewUtils;
import com.talrira.commonservice.entity.ChatCommon;
import com.talrira.commonservice.utils.callback.ResultCallback;
import com.talrira.mxbaking.R;

public class ChatCommonCardViewBinder extends ItemViewBinder<ChatCommon, ChatCommonCardViewBinder.ViewHolder> {
  private ResultCallback mListener;
  public ChatCommonCardViewBinder(ResultCallback listener) {
    this.mListener = listener;
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatCommon common) {
    holder.bindView(common);
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_chat_common, parent, false);
    return new ViewHolder(view, mListener);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    private TextView mTvExpand;
    public TextView mTvCommon;
    public ConstraintLayout mLayoutContainer;
    private ResultCallback listener;
    public ViewHolder(View view, ResultCallback listener) {
      super(view);
      this.listener = listener;
      mTvExpand = view.findViewById(R.id.tv_chat_common_expand);
      mLayoutContainer = view.findViewById(R.id.cl_fm_desc_layout_container);
      mTvCommon = view.findViewById(R.id.tv_chat_common);
    }

    private void expandText(View view) {
      ViewUtils.setViewVisibility(mTvExpand, View.GONE);
      // 4000 lines works as no practical limit, so the whole text shows.
      mTvCommon.setMaxLines(4000);
    }

    private void onCardClick(ChatCommon bean, View view) {
      // getAdapterPosition can be -1 while adapter updates are pending, and that value is passed
      // on as is.
      if (listener != null) listener.onResult(getAdapterPosition(), -1, bean);
    }

    public void bindView(ChatCommon bean) {
      mTvCommon.setText(bean.getText());
      // Resets the limit before layout so the line count below measures the full text, even in a
      // recycled holder that was left collapsed to one line.
      mTvCommon.setMaxLines(4000);

      // collapse to one line with an expand button once the text has been laid out
      mTvCommon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // Removed at once so the check runs only once per bind; the later setMaxLines(1) layout
          // pass does not trigger it again.
          mTvCommon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          if (mTvCommon.getLineCount() > 1) {
            mTvCommon.setMaxLines(1);
            ViewUtils.setViewVisibility(mTvExpand, View.VISIBLE);
          } else {
            ViewUtils.setViewVisibility(mTvExpand, View.GONE);
          }
        }
      });
      // Both handlers are set again on every bind, so the card click carries the bean of the
      // current bind, not one from an earlier use of this holder.
      mTvExpand.setOnClickListener(v -> expandText(v));
      mLayoutContainer.setOnClickListener(v -> onCardClick(bean, v));
    }
  }

}
