/*
 * Binds a refresh layout and an error mask view so callers can drive both with a single list
 * state. The constructor configures the layout and installs internal listeners, but only when the
 * layout is a PullRefreshLayout. These listeners forward refresh, load-more and mask clicks to
 * whichever listeners the setters have stored, so setters may be called at any time after
 * construction. showViewStatus maps each ListViewState either to mask calls or to finishing a
 * refresh or load-more, and toggles whether the mask is clickable. The static
 * showViewControllerStatus also mirrors empty states into the list: it copies the mask's drawable,
 * text and state into an empty card, adds or rebinds that card in the RecyclerView data, then
 * hides the mask so the card shows in its place.
 */
package com.talrira.commonres.view.errormask;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.talrira.commonres.binder.SmartBlankErrorMaskBinder;
import com.talrira.commonres.binder.SmartBlankErrorMaskCard;
import com.talrira.commonres.recyclerview.smart.OnPullLoadMoreListener;
import com.talrira.commonres.recyclerview.smart.OnPullRefreshListener;
import com.talrira.commonres.recyclerview.smart.PullRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 网络请求load失败mask、刷新mask、加载更多loading视图等的状态控制类
 *   info: 由于继承自SmartRefreshLayout，那么该类中的控件用法类似，需要特别注意{@link #setOnLoadMoreListener(OnPullLoadMoreListener)}和
 *        {@link #showViewStatus(ListViewState)}间的调用时机
 */
public class PullRefreshLayoutErrorMaskViewController {

    private static final String TAG = "PullRefreshLayoutErrorMaskViewController";

    /**
     * These four listeners are read only when an event fires. A null listener means that event is
     * ignored.
     */
    private OnPullRefreshListener onRefreshListener;
    private OnPullLoadMoreListener onLoadMoreListener;
    private View.OnClickListener onRetryClickListener;
    private View.OnClickListener onEmptyClickListener;
    /**
     * Any ViewGroup is accepted; layout-specific calls run only when it is a PullRefreshLayout,
     * otherwise only the mask is driven.
     */
    private final ViewGroup smartRefreshLayout;
    /**
     * Must not be null here, because the constructor registers a click listener on it.
     */
    private final CustomErrorMaskView mMaskView;

    public PullRefreshLayoutErrorMaskViewController(ViewGroup smartRefreshLayout, CustomErrorMaskView mMaskView) {
        this.smartRefreshLayout = smartRefreshLayout;
        this.mMaskView = mMaskView;

        // The layout is configured before the forwarding listeners are attached.
        initView(smartRefreshLayout);

        initListener();
    }

    private void initListener() {
        // These wrappers read the fields at callback time, so a listener set after construction is
        // still used.
        if(smartRefreshLayout instanceof PullRefreshLayout) {
            ((PullRefreshLayout) smartRefreshLayout).setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    if(onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                }
            });
        }

        if(smartRefreshLayout instanceof PullRefreshLayout) {
            ((PullRefreshLayout) smartRefreshLayout).setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    if(onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            });
        }

        // Click routing: if both listeners are set, mask state 2 goes to retry and any other state
        // goes to empty. If only one is set, it handles every click whatever the state. If neither
        // is set, the click does nothing.
        mMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryClickListener != null && onEmptyClickListener != null) {
                    //加载失败状态和加载空状态区分点击
                    if (mMaskView.getState() == 2) {
                        if (onRetryClickListener != null) {
                            onRetryClickListener.onClick(v);
                        }
                    } else {
                        if (onEmptyClickListener != null) {
                            onEmptyClickListener.onClick(v);
                        }
                    }
                } else if (onEmptyClickListener != null) {
                    onEmptyClickListener.onClick(v);
                } else if (onRetryClickListener != null) {
                    onRetryClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Content may keep scrolling after a load finishes, and the footer does not follow the content
     * once there is no more data.
     */
    private void initView(ViewGroup smartRefreshLayout) {
        if(smartRefreshLayout instanceof PullRefreshLayout) {
            ((PullRefreshLayout) smartRefreshLayout).setEnableScrollContentWhenLoaded(true);
            ((PullRefreshLayout) smartRefreshLayout).setEnableFooterFollowWhenNoMoreData(false);
            //禁用自动加载更多、而由代码手动控制加载更多功能
            ((PullRefreshLayout) smartRefreshLayout).setEnableAutoLoadMore(false);
        }
    }

    /**
     * 用于刷新套在smartRefreshLayout里面的recyclerView的状态，如果当前页面status为空状态，则把空状态card加入列表展示.
     *
     * @param viewController PullRefreshLayoutErrorMaskViewController 或者 null
     * @param recyclerView RecyclerView 或者 null
     * @param items List data收据源 或者 null
     * @param emptyCard SmartBlankErrorMaskCard 或者 null
     * @param status PullRefreshLayoutErrorMaskViewController.ListViewState
     * @param refreshEmptyCard 是否强制刷新空状态view，如 STATE_EMPTY_LOADING,STATE_EMPTY_RETRY,STATE_EMPTY_BLANK状态
     *     boolean
     * @param skipNotifyAdapter  不用再 内部调用 adapter刷新，用于通知外部adapter刷新
     */
    public static void showViewControllerStatus(PullRefreshLayoutErrorMaskViewController viewController,
                                                RecyclerView recyclerView, List<Object> items,
                                                SmartBlankErrorMaskCard emptyCard,
                                                ListViewState status, boolean refreshEmptyCard,
                                                boolean skipNotifyAdapter) {
        // A null controller or null items makes the whole call a no-op, and the mask is not
        // updated either.
        if (viewController == null) {
            return;
        }
        if (items == null) {
            return;
        }

        // The mask always gets the status first; without refreshEmptyCard nothing else happens.
        viewController.showViewStatus(status);
        if (!refreshEmptyCard) {
            return;
        }
        // Only the three empty states go on to build or refresh the in-list empty card.
        CustomErrorMaskView errorMaskView = viewController.mMaskView;
        //保证更新空状态view
        if (status != ListViewState.STATE_EMPTY_RETRY
                && status != ListViewState.STATE_EMPTY_LOADING
                && status != ListViewState.STATE_EMPTY_BLANK) {
            return;
        }
        // With no card passed in, a new card is used; whether it matches an entry already in items
        // depends on its equals.
        if (emptyCard == null) {
            emptyCard = new SmartBlankErrorMaskCard();
        }
        // The card copies the mask's drawable, text and state so the in-list view matches what the
        // mask would have shown.
        if (errorMaskView != null) {
            emptyCard.setEmptyDrawableRes(errorMaskView.getEmptyDrawableId());
            emptyCard.setEmptyTextRes(errorMaskView.getEmptyTextId());
            emptyCard.setMaskState(errorMaskView.getState());
        }
        // The card is already in the list, so the mask is hidden and only the card's row needs
        // updating.
        if (items.contains(emptyCard) && recyclerView != null) {
            if (viewController != null) {
                viewController.showViewStatus(ListViewState.STATE_HIDE_MASK);
            }
            // The index into items is used as the adapter position, so items must be in the
            // adapter's order; the lookup returns null when that row is not laid out.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(items.indexOf(emptyCard));
            // A bound holder of the expected type is updated in place; otherwise a full data-set
            // change forces a rebind.
            if (viewHolder != null && viewHolder instanceof SmartBlankErrorMaskBinder.ViewHolder) {
                ((SmartBlankErrorMaskBinder.ViewHolder) viewHolder).showViewStatus(emptyCard, status);
            } else {
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        } else {
            if (status == ListViewState.STATE_EMPTY_RETRY
                    || status == ListViewState.STATE_EMPTY_LOADING
                    || status == ListViewState.STATE_EMPTY_BLANK) {
                // Example: STATE_EMPTY_RETRY with an empty list shows the error on the mask, fills
                // the card from the mask, appends it, notifies the adapter, then hides the mask.
                items.add(emptyCard);

                // skipNotifyAdapter leaves the adapter notification to the caller, for example to
                // batch it with other changes.
                if (!skipNotifyAdapter && recyclerView != null) {
                    if (recyclerView.getAdapter() != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
                if (viewController != null) {
                    viewController.showViewStatus(ListViewState.STATE_HIDE_MASK);
                }
            }
        }
    }

    public void setOnEmptyClickListener(View.OnClickListener onEmptyClickListener) {
        this.onEmptyClickListener = onEmptyClickListener;
    }

    public void setOnLoadMoreListener(OnPullLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnRefreshListener(OnPullRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnRetryClickListener(View.OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    /**
     * 展示mask等状态，空状态使用默认文案.
     *
     * @see ListViewState
     * @param state ListViewState 当前状态
     */
    public void showViewStatus(ListViewState state) {
        // Passes an empty text, so a blank state falls back to the mask's default empty text.
        showViewStatus(state, "");
    }

    /**
     * 展示mask等状态.attention: 1、刷新listView，通过刷新加载动画等.
     * <p/>
     *  2、如果listView当前status为空状态时，也有该方法控制空状态mask的展示，这时如果想要监听空状态mask点击事件
     *     请注意绑定
     *      {@link #setOnRetryClickListener(View.OnClickListener)}和{@link #setOnEmptyClickListener(View.OnClickListener)}
     *      监听事件
     *
     * @see ListViewState
     * @param state ListViewState 当前状态
     * @param emptyText 空状态时展示的文案，为空时展示默认文案
     */
    public void showViewStatus(ListViewState state, String emptyText) {
        // A null mask would otherwise fail on every branch below.
        if (mMaskView == null) {
            return;
        }
        // A null state throws NullPointerException from this enum switch.
        switch (state) {
            // The three empty states leave the mask clickable so the routing set up in
            // initListener receives taps.
            case STATE_EMPTY_LOADING:
                mMaskView.showLoading();
                mMaskView.setClickable(true);
                break;
            case STATE_EMPTY_RETRY:
                mMaskView.showError();
                mMaskView.setClickable(true);
                break;
            case STATE_EMPTY_BLANK:
                // A non-empty custom text replaces the default empty text.
                if (!StringUtils.isEmpty(emptyText)) {
                    mMaskView.showEmpty(emptyText);
                } else {
                    mMaskView.showEmpty();
                }
                mMaskView.setClickable(true);
                break;
            // Ends the load-more and clears the no-more flag, so pulling up can load again.
            case STATE_LIST_HAS_MORE:
                if(smartRefreshLayout instanceof PullRefreshLayout) {
                    ((PullRefreshLayout) smartRefreshLayout).finishLoadMore();
                    ((PullRefreshLayout) smartRefreshLayout).setNoMoreData(false);
                }
                mMaskView.setClickable(false);
                break;
            // Ends the pull-to-refresh and also clears any earlier no-more flag, since a refresh
            // restarts paging.
            case STATE_LIST_REFRESH_COMPLETE:
                if(smartRefreshLayout instanceof PullRefreshLayout) {
                    ((PullRefreshLayout) smartRefreshLayout).finishRefresh();
                    ((PullRefreshLayout) smartRefreshLayout).setNoMoreData(false);
                }
                mMaskView.setClickable(false);
                break;
            // The no-more flag stays set until STATE_LIST_HAS_MORE or STATE_LIST_REFRESH_COMPLETE
            // clears it.
            case STATE_LIST_NO_MORE:
                if(smartRefreshLayout instanceof PullRefreshLayout) {
                    ((PullRefreshLayout) smartRefreshLayout).finishLoadMoreWithNoMoreData();//加载完成后显示没有更多数据的 Footer
                }
                mMaskView.setClickable(false);
                break;
            // Used by showViewControllerStatus after the empty card has taken over the mask's
            // role.
            case STATE_HIDE_MASK:
                mMaskView.showContent();
                mMaskView.setClickable(false);
                break;
            default:
                mMaskView.setClickable(false);
                break;
        }
    }

    /************************************************************************************************ 内部自定义rv或栈顶listView load等状态 */
    public enum ListViewState {
        /**
         * The first three are the empty states that showViewControllerStatus mirrors into the
         * list; the rest drive the refresh layout or hide the mask.
         */
        STATE_EMPTY_LOADING,//网络请求空状态加载中
        STATE_EMPTY_RETRY,//网络请求空状态加载失败
        STATE_EMPTY_BLANK,//网络请求空状态
        STATE_LIST_HAS_MORE,//有数据且还有更多
        STATE_LIST_REFRESH_COMPLETE,// 刷新完成
        STATE_LIST_NO_MORE,//有数据但没有更多了
        STATE_HIDE_MASK,//隐藏
    }

}
