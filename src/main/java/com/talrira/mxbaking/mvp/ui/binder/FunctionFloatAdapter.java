/*
 * Shows a list of FunctionFloatBean entries, each as an icon and a text label, and reports a tap
 * on a row to the listener given in the constructor. The adapter keeps the list reference it is
 * given and does not copy it, so the update methods change those bean objects in place. Each
 * update method finds beans by their type code, sets their selected flag, and calls
 * notifyItemChanged on that row. The rebind then applies the flag to the icon's selected state.
 */
package com.talrira.mxbaking.mvp.ui.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrira.commonsdk.utils.ListUtils;
import com.talrira.mxbaking.R;

import java.util.List;

public class FunctionFloatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private static final String TAG = "FunctionFloatAdapter";
  private Context mContext;
  private RecyclerView mRecyclerView;
  private final LayoutInflater mLayoutInflater;

  private IFunctionFloatItemClickListener mLiveFunctionItemClickListener;
  private List<FunctionFloatBean> mLiveFunctionBeans;

  public FunctionFloatAdapter(Context context, RecyclerView recyclerView, List<FunctionFloatBean> list, IFunctionFloatItemClickListener listener){
    this.mContext = context;
    this.mRecyclerView = recyclerView;
    this.mLiveFunctionBeans = list;
    this.mLiveFunctionItemClickListener = listener;
    mLayoutInflater = LayoutInflater.from(mContext);
  }

  @Override public int getItemCount() {
    // A null or empty list counts as zero rows, so RecyclerView never asks to bind a position in
    // that case.
    return ListUtils.isNotEmpty(mLiveFunctionBeans) ? mLiveFunctionBeans.size() : 0;
  }

  public FunctionFloatBean getItemDataAt(int position){
    // Out-of-range positions, including the -1 a holder reports when it is not laid out, yield
    // null instead of throwing; the click handler passes that null on as the bean.
    if (ListUtils.isNullOrEmpty(mLiveFunctionBeans) || position < 0 || position > mLiveFunctionBeans.size() - 1){
      return null;
    }else {
      return mLiveFunctionBeans.get(position);
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = mLayoutInflater.inflate(R.layout.item_live_function, parent, false);
    return new LiveFunctionViewHolder(v);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    FunctionFloatBean bean = mLiveFunctionBeans.get(position);
    if (bean != null){
      LiveFunctionViewHolder liveFunctionViewHolder = (LiveFunctionViewHolder)holder;
      // Resource ids of zero or below skip the call, so the view keeps whatever icon or text it
      // showed before.
      if (bean.getIconRes() > 0){
        liveFunctionViewHolder.mIvFunctionIcon.setImageResource(bean.getIconRes());
      }
      // The selected state is set on every bind, even when the icon is skipped, so a recycled view
      // never keeps a previous row's state.
      liveFunctionViewHolder.mIvFunctionIcon.setSelected(bean.isSelected());
      if (bean.getStringRes() > 0){
        liveFunctionViewHolder.mTvFunctionText.setText(mContext.getResources().getString(bean.getStringRes()));
      }
    }
  }

  public void updateBeautyfullIcon(boolean open){
    if (mLiveFunctionBeans.size() > 0){
      for (FunctionFloatBean bean : mLiveFunctionBeans){
        // Only the first bean with type 0 is updated, because of the break below.
        if (bean.getType() == 0){
          bean.setSelected(open);
          // FunctionFloatBean does not override equals, so indexOf matches by reference and
          // returns this bean's own position.
          notifyItemChanged(mLiveFunctionBeans.indexOf(bean));
          break;
        }
      }
    }
  }

  public void updateClearScreenIcon(boolean open){
    if (mLiveFunctionBeans.size() > 0){
      for (FunctionFloatBean bean : mLiveFunctionBeans){
        if (bean.getType() == 3){
          bean.setSelected(open);
          notifyItemChanged(mLiveFunctionBeans.indexOf(bean));
          break;
        }
      }
    }
  }

  /**
   * Walks the whole list with no break. Every type 2 bean takes the flag. When the flag is true,
   * any selected type 1 bean is cleared. For example, with [type 1 selected, type 2], passing true
   * clears row 0, selects row 1 and refreshes both; passing false leaves type 1 untouched.
   */
  public void updateFrontStatus(boolean isFrontCamera){
    if (mLiveFunctionBeans.size() > 0){
      for (FunctionFloatBean bean : mLiveFunctionBeans){
        if (bean.getType() == 2){
          bean.setSelected(isFrontCamera);
          notifyItemChanged(mLiveFunctionBeans.indexOf(bean));
        }else {
          if (isFrontCamera){
            if (bean.getType() == 1 && bean.isSelected()){
              bean.setSelected(false);
              notifyItemChanged(mLiveFunctionBeans.indexOf(bean));
            }
          }
        }
      }
    }
  }

  public void updateFlashLightOpen(boolean open){
    if (mLiveFunctionBeans.size() > 0){
      for (FunctionFloatBean bean : mLiveFunctionBeans){
        // Only the first type 1 bean is changed; any further ones keep their state.
        if (bean.getType() == 1){
          bean.setSelected(open);
          notifyItemChanged(mLiveFunctionBeans.indexOf(bean));
          break;
        }
      }
    }
  }

  public interface IFunctionFloatItemClickListener{
    void onLiveFunctionItemClick(int position, FunctionFloatBean bean);
  }

  /**
   * An inner, non-static class, so the click handler can reach the adapter's listener and
   * getItemDataAt.
   */
  public class LiveFunctionViewHolder extends RecyclerView.ViewHolder {
    public View mLayoutContainer;
    public ImageView mIvFunctionIcon;
    public TextView mTvFunctionText;

    LiveFunctionViewHolder(View view) {
      super(view);
      mLayoutContainer = view.findViewById(R.id.fl_live_func_container);
      mIvFunctionIcon = (ImageView) view.findViewById(R.id.iv_live_func_icon);
      mTvFunctionText = (TextView) view.findViewById(R.id.tv_function_text);

      // The listener is checked once, when the holder is created; holders made while it is null
      // never get a click handler.
      if (mLiveFunctionItemClickListener != null){
        mLayoutContainer.setOnClickListener(new View.OnClickListener(){
          @Override public void onClick(View v) {
            // getPosition returns the holder's layout position; the same value is used both as the
            // reported index and for the bean lookup.
            mLiveFunctionItemClickListener.onLiveFunctionItemClick(getPosition(), getItemDataAt(getPosition()));
          }
        });
      }
    }
  }
}
