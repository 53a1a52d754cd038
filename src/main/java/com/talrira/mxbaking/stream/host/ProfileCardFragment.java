/*
 * Shows a user's profile card as a dialog in a live room, with an optional mute/unmute toggle.
 * Either display overload stores its input in the fragment arguments. onViewCreated then reads
 * them, binds the views and calls loadData. loadData either fetches the profile through
 * ProfileHelper, whose answer returns in onProfileInfoReturn, or renders a profile that was passed
 * in. updateView fills the avatar, nickname and passport with tap-to-copy, and for UI case 0 or 1
 * may show the toggle and load the login record through ProfilePresenter. The toggle sends a group
 * message through the event delegate and flips the local gag state. Both helpers are released in
 * onDestroyView.
 */
package com.talrira.mxbaking.stream.host;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.talrira.commonres.dialog.BaseDialogFragment;
import com.talrira.commonsdk.utils.ResFormatUtil;
import com.talrira.commonsdk.utils.ViewUtils;
import com.talrira.commonservice.base.User;
import com.talrira.commonservice.entity.UserLoginRecord;
import com.talrira.log.R;
import com.talrira.mxbaking.mvp.model.entity.UserProfile;
import com.talrira.mxbaking.mvp.presenter.ProfilePresenter;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;
import com.talrira.mxbaking.stream.presenter.ProfileHelper;
import com.talrira.mxbaking.stream.presenter.ProfileView;
import com.orhanobut.logger.Logger;

import com.talrira.commonsdk.utils.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.talrira.commonsdk.image.ImageLoader2;

public class ProfileCardFragment extends BaseDialogFragment implements ProfileView, View.OnClickListener {

    public static final String TAG = "ProfileCardFragment";

    /**
     * Taken from the arguments, or from the profile's user when that argument is empty; it is used
     * for the fetch and for the login record.
     */
    private String passport = null;
    private TextView tv_forbid;
    private TextView tv_cancel;
    private ImageView avatar_layer;
    private TextView tv_nickname;
    private TextView tv_passport;
    private TextView tv_city;
    private TextView tv_device;
    private View divider2;
    private ProfileHelper mProfileCardHelper;
    private ProfilePresenter mProfilePresenter;
    private UserProfile mProfileDetailInfo;
    private MultiLiveEventBusDelegate mMultiLiveEventBusDelegate;
    private String room_id = null;
    /**
     * Defaults to true and is replaced by the "extra_bool" argument when present.
     */
    private boolean canForbided = true;
    /**
     * -1 means no case was given; only 0 and 1 make updateView consider the toggle and load the
     * login record.
     */
    private int mUICase = -1;

    /**
     * Returns silently when fm is null. The delegate is stored only in a field, not in the
     * arguments Bundle, so a fragment rebuilt from saved state has no delegate and the toggle
     * sends nothing.
     */
    public static void display(FragmentManager fm, MultiLiveEventBusDelegate multiLiveEventBusDelegate, String passport, String roomId, int uiCase, boolean canForbided){
        Logger.t(TAG).d("display");
        if (fm == null) return;
        ProfileCardFragment fragment = new ProfileCardFragment();
        Bundle args = new Bundle();
        args.putString("extra_string", passport);
        args.putInt(BaseDialogFragment.EXTRA_INT, uiCase);
        args.putString("extra_string2", roomId);
        args.putBoolean("extra_bool", canForbided);
        fragment.setArguments(args);
        fragment.bindEventDelegate(multiLiveEventBusDelegate);
        fragment.show(fm, TAG);
    }

    /**
     * Passing a ready profile makes loadData render without fetching; no room id is stored, so
     * room_id stays null.
     */
    public static void display(FragmentManager fm, MultiLiveEventBusDelegate multiLiveEventBusDelegate, UserProfile userProfile, int uiCase, boolean canForbided){
        if (fm == null) return;
        ProfileCardFragment fragment = new ProfileCardFragment();
        Bundle args = new Bundle();
        args.putParcelable(BaseDialogFragment.EXTRA_INFO, userProfile);
        args.putInt(BaseDialogFragment.EXTRA_INT, uiCase);
        args.putBoolean("extra_bool", canForbided);
        fragment.setArguments(args);
        fragment.bindEventDelegate(multiLiveEventBusDelegate);
        fragment.show(fm, TAG);
    }

    public void bindEventDelegate(MultiLiveEventBusDelegate multiLiveEventBusDelegate){
        mMultiLiveEventBusDelegate = multiLiveEventBusDelegate;
    }

    private void initListener(){
        tv_forbid.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    /**
     * Must run before initView and loadData, since it creates the helpers loadData uses. It relies
     * on arguments being set, which both display overloads do.
     */
    private void initParams(){
        passport = getArguments().getString("extra_string");
        room_id = getArguments().getString("extra_string2");
        canForbided = getArguments().getBoolean("extra_bool", canForbided);
        mUICase = getArguments().getInt(BaseDialogFragment.EXTRA_INT, -1);
        mProfileDetailInfo = getArguments().getParcelable(BaseDialogFragment.EXTRA_INFO);
        mProfileCardHelper = new ProfileHelper(this);
        mProfilePresenter = new ProfilePresenter();
        // For example, the profile overload puts no "extra_string", so the passport is copied from
        // the profile's user.
        if(mProfileDetailInfo != null && mProfileDetailInfo.getUser() != null && ResFormatUtil.isEmpty(passport)){
            passport = mProfileDetailInfo.getUser().getPassport();
        }
    }

    private void initView(View view){
        avatar_layer = (ImageView) view.findViewById(R.id.avatar_layer);
        tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        tv_passport = (TextView) view.findViewById(R.id.tv_passport);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        tv_device = (TextView) view.findViewById(R.id.tv_device);
        tv_forbid = (TextView) view.findViewById(R.id.tv_forbid);
        divider2 = view.findViewById(R.id.divider2);
        // The toggle and its divider start hidden; only updateView may reveal them.
        ViewUtils.setViewVisibility(tv_forbid, View.GONE);
        ViewUtils.setViewVisibility(divider2, View.GONE);

        initLayerWithOrientation();
    }

    private void initLayerWithOrientation() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.wrap_dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The back key dismisses with state loss allowed instead of running the default cancel.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismissAllowingStateLoss();
            }
        };
        setTranslucentStatus(dialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_card, container, false);
        // Touching outside does not close the card; only tv_cancel or the back key do.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order is required: loadData needs the helpers from initParams and the views from
        // initView.
        initParams();
        initView(view);
        initListener();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the helpers here and nulling them makes later loadData or loadLoginRecord
        // calls skip their requests.
        if(mProfileCardHelper != null){
            mProfileCardHelper.onDestroy();
            mProfileCardHelper = null;
        }
        if(mProfilePresenter != null){
            mProfilePresenter.onDestroy();
            mProfilePresenter = null;
        }
    }

    private void loadData(){
        Logger.t(TAG).d("loadData passpot is : ==== " + passport + " ===== room_id is : ===== " + room_id);
        // With no profile and no helper, updateView runs and returns at once because the profile
        // is null.
        if(mProfileDetailInfo == null && mProfileCardHelper != null) {
            mProfileCardHelper.getProfileCardInfo(passport, room_id);
        }else{
            updateView();
        }
    }

    private void loadLoginRecord(){
        if(mProfilePresenter != null){
            // The city and device views are shown even when the record is null; in that case,
            // fixed fallback texts are displayed and copied on tap.
            mProfilePresenter.getUserLoginRecord(passport, new Function1<UserLoginRecord, Unit>() {
                @Override
                public Unit invoke(final UserLoginRecord userRecord) {
                    ViewUtils.setViewVisibility(tv_city, View.VISIBLE);
                    ViewUtils.setViewVisibility(tv_device, View.VISIBLE);

                    if(tv_city != null){
                        final String city = userRecord != null ? userRecord.getCityStr() : "地址：未知";
                        tv_city.setText(city);
                        com.talrira.commonsdk.extend.ViewUtils.setDebouncedOnClick(tv_city, 450L, new Function1<View, Unit>() {
                            @Override
                            public Unit invoke(View view) {
                                ToastUtils.copyText(city, R.string.live_copied_city);
                                return null;
                            }
                        });
                    }
                    if(tv_device != null){
                        final String device = userRecord != null ? userRecord.getDeviceStr() : "设备：未知";
                        tv_device.setText(device);
                        com.talrira.commonsdk.extend.ViewUtils.setDebouncedOnClick(tv_device, 450L, new Function1<View, Unit>() {
                            @Override
                            public Unit invoke(View view) {
                                ToastUtils.copyText(device, R.string.live_copied_device);
                                return null;
                            }
                        });
                    }

                    return null;
                }
            });
        }
    }

    private void updateView() {
        // The isAdded check matters because this also runs from the asynchronous profile callback,
        // which may arrive after the fragment is detached.
        if(mProfileDetailInfo != null && mProfileDetailInfo.getUser() != null && isAdded()) {
            ImageLoader2.loadCircle(avatar_layer, mProfileDetailInfo.getUser().getAvatar());
            tv_nickname.setText(mProfileDetailInfo.getUser().getNickname());
            tv_passport.setText(String.format(getString(com.talrira.imsdk.R.string.passport_format_blank2), mProfileDetailInfo.getUser().getPassport()));


            // A card showing the current user's own passport never gets the toggle.
            final boolean isOwner = User.INSTANCE.getPassport().equals(mProfileDetailInfo.getUser().getPassport());

            com.talrira.commonsdk.extend.ViewUtils.setDebouncedOnClick(tv_nickname, 450L, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    ToastUtils.copyText(tv_nickname != null ? tv_nickname.getText().toString() : "", R.string.live_copied_nickname);
                    return null;
                }
            });

            com.talrira.commonsdk.extend.ViewUtils.setDebouncedOnClick(tv_passport, 450L, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    ToastUtils.copyText(tv_passport != null ? tv_passport.getText().toString() : "", R.string.live_copied_passport);
                    return null;
                }
            });

            // Both views are reset to hidden first, so rendering again does not keep a toggle from
            // an earlier state.
            ViewUtils.setViewVisibility(divider2, View.GONE);
            ViewUtils.setViewVisibility(tv_forbid, View.GONE);
            // For example, case 1 for another user with canForbided true shows the toggle and
            // loads the record; case 0 on one's own card loads only the record; case -1 does
            // neither.
            if(mUICase == 0 || mUICase == 1){
                if(!isOwner && canForbided){
                    ViewUtils.setViewVisibility(divider2, View.VISIBLE);
                    ViewUtils.setViewVisibility(tv_forbid, View.VISIBLE);
                    tv_forbid.setText(mProfileDetailInfo.isGaged() ? com.talrira.imsdk.R.string.profile_card_gaged : com.talrira.imsdk.R.string.profile_card_gag);
                }
                loadLoginRecord();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Until a profile is loaded, every click is ignored, including cancel.
        if(mProfileDetailInfo == null){
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_forbid) {
            // Sends message code 10009 when the user is currently gagged and 10004 otherwise, with
            // the formatted nickname text and the target passport.
            String j_passport = mProfileDetailInfo.getUser().getPassport();
            if(mProfileDetailInfo.isGaged()) {//  解禁
                String message = String.format(getString(R.string.live_member_unforbid_format), mProfileDetailInfo.getUser().getNickname());
                if(mMultiLiveEventBusDelegate != null){
                    mMultiLiveEventBusDelegate.sendC2GMessage(10009, message, j_passport, true);
                }
            }else {//     禁言
                String message = String.format(getString(R.string.live_member_forbid_format), mProfileDetailInfo.getUser().getNickname());
                if(mMultiLiveEventBusDelegate != null) {
                    mMultiLiveEventBusDelegate.sendC2GMessage(10004, message, j_passport, true);
                }
            }
            // The local state flips and the label updates right away, without waiting for any
            // reply and even if no delegate was bound.
            mProfileDetailInfo.reverseGagStatus();

            tv_forbid.setText(mProfileDetailInfo.isGaged() ? com.talrira.imsdk.R.string.profile_card_gaged : com.talrira.imsdk.R.string.profile_card_gag);

        }
    }

    @Override
    public void onProfileInfoReturn(boolean isSucc, UserProfile info) {
        Logger.t(TAG).d("onProfileInfoReturn");
        // On failure or null info, the card keeps whatever it already shows and no message
        // appears.
        if (isSucc && info != null) {
            Logger.t(TAG).d("onProfileInfoReturn result is : === " + info);
            mProfileDetailInfo = info;
            updateView();
        }
    }
}
