/*
 * Feeds chat messages from a shared CopyOnWriteArrayList into a RecyclerView, one styled text per
 * row: the sender name colored by role, a divider, then the decoded content in white. The
 * constructor attaches a MsgScrollListener that records whether the list is moving.
 * notifyDataChanged reads that flag to decide whether to trim old messages and scroll to the
 * newest one. A tap on a row's nickname area forwards the bound entity to the listener set through
 * setChatMsgListAdapterNicknameClickListener, and fnit detaches the scroll listener that the
 * constructor added.
 */
package com.talrira.mxbaking.mvp.ui.binder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.talrira.commonsdk.utils.ListUtils;
import com.talrira.imsdk.utils.IMMessageUtilKt;
import com.talrira.log.R;
import com.talrira.mxbaking.mvp.model.entity.ChatEntity;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.core.content.ContextCompat;

public class V2ChatMsgListAdapter extends RecyclerView.Adapter<V2ChatMsgListAdapter.ViewHolder> {
    private static final String TAG = "V2ChatMsgListAdapter";
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * Kept by reference, so clearFinishItem trims the caller's list as well, and the caller's
     * additions show up here.
     */
    private CopyOnWriteArrayList<ChatEntity> listMessage = null;
    private IChatMsgListAdapterNicknameClickListener mListener;

    private static final int MAXITEMCOUNT = 32;

    private static final String DIVIDER = ":  ";

    public interface IChatMsgListAdapterNicknameClickListener{
        void onItemNicknameClick(ChatEntity entity, int pos);
    }

    public V2ChatMsgListAdapter(Context context, RecyclerView rcv, CopyOnWriteArrayList<ChatEntity> listMessage) {
        this.mContext = context;
        this.mRecyclerView = rcv;
        this.listMessage = listMessage;
        this.mScrollListener = new MsgScrollListener(this);
        addScrollListener();
    }

    private MsgScrollListener mScrollListener;

    /**
     * A null name yields 0, a fully transparent color; otherwise room owners get c_ff4c4c and
     * everyone else c_86bbff.
     */
    private int calcNameColor(String name, ChatEntity entity) {
        if (name == null) {
            return 0;
        }
        return ContextCompat.getColor(mContext, entity.isRoomOwner()?R.color.c_ff4c4c:R.color.c_86bbff);
    }

    /**
     * Once the list passes 32 items, it drops from the front (the oldest) until fewer than 16
     * remain: with 40 items, index 0 is removed 25 times and 15 stay. The i-- keeps i at 0, so
     * every pass removes the new head.
     */
    private void clearFinishItem() {
        if (listMessage.size() > MAXITEMCOUNT) {
            int sub = listMessage.size();
            for (int i = 0; i < sub; i++) {
                if(sub < (MAXITEMCOUNT / 2)) {
                    break;
                }
                listMessage.remove(i);
                sub--;
                i--;
            }
        }
    }

    private void removeScrollListener() {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
    }

    public void addScrollListener() {
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(mScrollListener);
        }
    }

    private boolean mScrolling = false;

    public void fnit() {
        removeScrollListener();
    }

    @Override
    public int getItemCount() {
        return ListUtils.isNotEmpty(listMessage) ? listMessage.size() : 0;
    }

    /**
     * While the user drags or the list settles, only a refresh runs, so rows are not removed and
     * the view is not pulled to the bottom under them. When the list is idle, the trim runs before
     * notifyDataSetChanged, and the scroll is posted to run later on the UI thread using the
     * trimmed count.
     */
    public void notifyDataChanged(int runTaskRelay, int caclIndex) {
        Logger.t(TAG).d("notifyDataSetChanged->scroll: " + mScrolling);
        if (mScrolling) {
            super.notifyDataSetChanged();
        } else {
            clearFinishItem();
            mRecyclerView.post(loadRunTask);
            super.notifyDataSetChanged();
        }
    }

    private Runnable loadRunTask = new Runnable() {
        @Override
        public void run() {
            // The count check keeps smoothScrollToPosition from being given -1 on an empty list.
            if (null != mRecyclerView && getItemCount() > 0) {
                mRecyclerView.smoothScrollToPosition(getItemCount()-1);
            }
        }
    };

    public void setChatMsgListAdapterNicknameClickListener(IChatMsgListAdapterNicknameClickListener listener){
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Logger.t(TAG).d("onBindViewHolder  === position ===  " + position);
        ChatEntity chatEntity = listMessage.get(position);

        // The holder keeps the entity from the latest bind, so its nickname tap reports the
        // message now shown, not the one it was first created for.
        holder.mChatEntity = chatEntity;

        Logger.t(TAG).d(" getContext  =======   " + chatEntity.getContext());
        // Type 4 always uses the owner color for the name, and its name tap is ignored in
        // ViewHolder. Type 3 binds its name and content like the other types.
        if (chatEntity.getType() == 4) {
            Logger.t(TAG).d(" TEXT_MEDIA_TYPE  =======   ");
            SpannableStringBuilder spannableStringBuilder = new SimplifySpanBuild()
                    .append(new SpecialTextUnit(chatEntity.getSenderName() + DIVIDER).setTextColor(ContextCompat.getColor(mContext, R.color.c_ff4c4c)))
                    .append(new SpecialTextUnit(IMMessageUtilKt.getDecode(chatEntity.getContext()), ContextCompat.getColor(mContext, R.color.white)))
                    .build();
            holder.sendContext.setText(spannableStringBuilder);
        } else if (chatEntity.getType() == 0) {
            Logger.t(TAG).d(" TEXT_TYPE  =======   ");
            SpannableStringBuilder spannableStringBuilder = new SimplifySpanBuild()
                    .append(new SpecialTextUnit(chatEntity.getSenderName() + DIVIDER).setTextColor(calcNameColor(chatEntity.getSenderName(), chatEntity)))
                    .append(new SpecialTextUnit(IMMessageUtilKt.getDecode(chatEntity.getContext()), ContextCompat.getColor(mContext, R.color.white)))
                    .build();
            holder.sendContext.setText(spannableStringBuilder);
        }  else if (chatEntity.getType() == 3) {
            Logger.t(TAG).d(" GIFT_TYPE  =======   ");
            Logger.d("view hash ", "view hashcode  pre === " + holder.sendContext.hashCode() + "  pos  == " + position);
            SpannableStringBuilder spannableStringBuilder = new SimplifySpanBuild()
                    .append(new SpecialTextUnit(chatEntity.getSenderName() + DIVIDER).setTextColor(calcNameColor(chatEntity.getSenderName(), chatEntity)))
                    .append(new SpecialTextUnit(IMMessageUtilKt.getDecode(chatEntity.getContext()), ContextCompat.getColor(mContext, R.color.white)))
                    .build();
            holder.sendContext.setText(spannableStringBuilder);
        } else {
            Logger.t(TAG).d(" ELSE  =======   ");
            SpannableStringBuilder spannableStringBuilder = new SimplifySpanBuild()
                    .append(new SpecialTextUnit(chatEntity.getSenderName() + DIVIDER).setTextColor(calcNameColor(chatEntity.getSenderName(), chatEntity)))
                    .append(new SpecialTextUnit(IMMessageUtilKt.getDecode(chatEntity.getContext()), ContextCompat.getColor(mContext, R.color.white)))
                    .build();
            holder.sendContext.setText(spannableStringBuilder);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is handed over at creation, so holders made before
        // setChatMsgListAdapterNicknameClickListener keep the earlier, possibly null, listener.
        View view = LayoutInflater.from(parent.getContext()).inflate(com.talrira.mxbaking.R.layout.item_chat, parent, false);
        return new ViewHolder(view, mListener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView sendContext;

        private View btnNickname;

        private ChatEntity mChatEntity;

        ViewHolder(View view, IChatMsgListAdapterNicknameClickListener listener) {
            super(view);

            sendContext = view.findViewById(com.talrira.mxbaking.R.id.tv_chatting_chat);

            btnNickname = view.findViewById(com.talrira.mxbaking.R.id.v_place_holder);
            btnNickname.setOnClickListener(v -> {
                if (mChatEntity != null
                        && mChatEntity.getType() != 4
                        && listener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION if the row is being
                    // removed when tapped.
                    listener.onItemNicknameClick(mChatEntity, getAdapterPosition());
                }
            });
        }
    }

    private static class MsgScrollListener extends RecyclerView.OnScrollListener {
        /**
         * A weak reference lets the adapter be collected even while the RecyclerView still holds
         * this listener.
         */
        private WeakReference<V2ChatMsgListAdapter> mWeakReference;

        public MsgScrollListener(V2ChatMsgListAdapter adapter) {
            this.mWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            V2ChatMsgListAdapter adapter = mWeakReference.get();
            if (adapter == null) return;
            // Dragging and settling both count as scrolling; only SCROLL_STATE_IDLE clears the
            // flag.
            adapter.mScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            V2ChatMsgListAdapter adapter = mWeakReference.get();
        }
    }
}
