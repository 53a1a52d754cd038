/*
 * Describes the chat screen as a presenter reaches it. The getters hand out widgets, screen data
 * and helpers such as RxPermissions and MediaStoreCompat. The void methods ask the screen to load
 * or show fragments and refresh panels, using only their arguments. A presenter can therefore
 * update the screen without knowing its layout.
 */
package com.talrira.mxbaking.contract;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.mvp.IView;
import com.talrira.commonres.view.expand.ExpandableConstraitLayout;
import com.talrira.commonservice.entity.ChatBean;
import com.talrira.commonservice.entity.ColumnBanner;
import com.talrira.imsdk.ui.view.VoiceSendingView;
import com.talrira.mxbaking.mvp.presenter.ChatPresenter;
import com.talrira.mxbaking.mvp.ui.view.ChatInputPanelView;
import com.talrira.mxbaking.mvp.ui.view.ChatMessageListView;
import com.talrira.mxbaking.mvp.ui.view.ChatTitlebar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;

import androidx.fragment.app.Fragment;
import pl.droidsonroids.gif.GifImageView;

/**
 * The chat screen as its presenter sees it: the views it drives and the panels it updates.
 */
public interface ChatView extends IView {
    Fragment getFragment();

    ChatBean getChatInfo();

    TextView getUnreadLocatorView();

    ExpandableConstraitLayout getLivingContainer();

    GifImageView getLivingStatusView();

    TextView getLivingTipView();

    RecyclerView getPhraseRecyclerView();

    ChatTitlebar getChatTitlebar();

    /**
     * Returns the presenter type itself, so the view and the presenter can each reach the other
     * through their interfaces.
     */
    ChatPresenter getChatPresenter();

    VoiceSendingView getVoiceSendingView();

    TextView getChatVoiceModeView();

    TextView getChatShutupTipView();

    ChatMessageListView getChatListView();

    MediaStoreCompat getMediaStore();

    RxPermissions getRxPermissions();

    ChatInputPanelView getChatInputPanel();

    void loadChatAtListFragment();

    void showChatAtListFragment();

    void showScoreEntranceView(boolean show);

    void updateTopPanelView(boolean isShowShare, ColumnBanner bannerInfo);

    void updateWaitDealQaView(int count);
}
