/*
 * Shows the outcome of a pre-live network and device check in a dialog: a title, an icon, a text
 * and a hint for each of the two checks, plus a warning when less than one minute applies.
 * newInstance stores the three flags in the arguments, and onCreateView reads them back.
 * onCreateView then inflates a layout chosen by orientation and wires the views, the flags and the
 * confirm button in a fixed order. Pressing confirm tells the base class listener, when one is
 * set, and closes the dialog.
 */
package com.talrira.mxbaking.stream.dialog;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrira.commonsdk.utils.ViewUtils;
import com.talrira.log.R;
import com.orhanobut.logger.Logger;

/**
 * 测试结果 dialog
 * 
 */
public class TestLivePhoneResultDialogFragment extends AbsTestLiveResultDialogFragment {

	/**
	 * Log tag for this dialog.
	 */
	public static final String TAG = TestLivePhoneResultDialogFragment.class.getSimpleName();

	private Button btnConfirm;

	private ImageView ivNet, ivDevice;

	private TextView tvNet, tvDevice, tvNetHint, tvDeviceHint, tvTitle, tvLess1minuteHint;

	/**
	 * Needs initView to have run first, since btnConfirm is read here; the listener is told before
	 * the dialog closes, and dismissAllowingStateLoss lets the close go through even after the
	 * host's state has been saved.
	 */
	private void initListener() {
		btnConfirm.setOnClickListener(v -> {
			if (mOnClickEventListener != null)
				mOnClickEventListener.onDismissed();
			dismissAllowingStateLoss();
		});
	}

	/**
	 * The keys must match those written in newInstance; a missing key reads as false, and with no
	 * arguments at all the three flags keep the values they already had.
	 */
	private void initParams() {
		if (getArguments() != null) {
			isNetOk = getArguments().getBoolean("EXTRA_NET_STATUS");
			isDeviceOk = getArguments().getBoolean("EXTRA_DEVICE_STATUS");
			isLess1Min = getArguments().getBoolean("EXTRA_LESS1MIN");
			Logger.t(TAG).d("initParams  isNetOk  ===  " + isNetOk
					+ "    isDeviceOk  ===  " + isDeviceOk
					+ "   isLess1Min  ===  " + isLess1Min);
		}
	}

	private void initView(View root) {
		tvTitle = root.findViewById(R.id.tv_title);
		ivNet = root.findViewById(R.id.iv_net);
		tvNet = root.findViewById(R.id.tv_net);
		tvNetHint = root.findViewById(R.id.tv_net_hint);
		ivDevice = root.findViewById(R.id.iv_device);
		tvDevice = root.findViewById(R.id.tv_device);
		tvDeviceHint = root.findViewById(R.id.tv_device_hint);
		tvLess1minuteHint = root.findViewById(R.id.tv_less_1minute_hint);
		btnConfirm = root.findViewById(R.id.btn_confirm);
	}

	/**
	 * Packs the three results into the fragment arguments so they come back through initParams
	 * when the fragment is recreated.
	 */
	public static TestLivePhoneResultDialogFragment newInstance(boolean isNetAvaliable,
	                                                            boolean isDeviceAvaliable,
	                                                            boolean isLess1Minute) {
		TestLivePhoneResultDialogFragment fragment = new TestLivePhoneResultDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("EXTRA_NET_STATUS", isNetAvaliable);
		bundle.putBoolean("EXTRA_DEVICE_STATUS", isDeviceAvaliable);
		bundle.putBoolean("EXTRA_LESS1MIN", isLess1Minute);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Both branches set the same texts and images, but only the landscape branch also hides an
	 * icon whose check failed. Each hint is shown only for a check that failed, and the title
	 * reads as passed only when both checks pass. For example, with net ok and device failed in
	 * landscape, ivNet is visible with the ok image, ivDevice is gone, tvDeviceHint is visible and
	 * the title uses the fail string.
	 */
	private void showResult() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			ViewUtils.setViewVisibility(ivNet, isNetOk ? View.VISIBLE : View.GONE);
			ViewUtils.setViewVisibility(ivDevice, isDeviceOk ? View.VISIBLE : View.GONE);
			ViewUtils.setViewVisibility(tvNetHint, isNetOk ? View.GONE : View.VISIBLE);
			ViewUtils.setViewVisibility(tvDeviceHint, isDeviceOk ? View.GONE : View.VISIBLE);

			ivNet.setImageResource(isNetOk ? R.drawable.live_test_net_ok : R.drawable.live_test_net_fail);
			ivDevice.setImageResource(isDeviceOk ? R.drawable.live_test_device_ok : R.drawable.live_test_device_fail);

			tvTitle.setText(isNetOk && isDeviceOk ? getString(R.string.live_test_result_ok) : getString(R.string.live_test_result_fail));
			tvNet.setText(isNetOk ? getString(R.string.live_test_net_ok) : getString(R.string.live_test_net_fail));
			tvDevice.setText(isDeviceOk ? getString(R.string.live_test_device_ok) : getString(R.string.live_test_device_fail));
		} else {
			ViewUtils.setViewVisibility(tvNetHint, isNetOk ? View.GONE : View.VISIBLE);
			ViewUtils.setViewVisibility(tvDeviceHint, isDeviceOk ? View.GONE : View.VISIBLE);

			ivNet.setImageResource(isNetOk ? R.drawable.live_test_net_ok : R.drawable.live_test_net_fail);
			ivDevice.setImageResource(isDeviceOk ? R.drawable.live_test_device_ok : R.drawable.live_test_device_fail);

			tvTitle.setText(isNetOk && isDeviceOk ? getString(R.string.live_test_result_ok) : getString(R.string.live_test_result_fail));
			tvNet.setText(isNetOk ? getString(R.string.live_test_net_ok) : getString(R.string.live_test_net_fail));
			tvDevice.setText(isDeviceOk ? getString(R.string.live_test_device_ok) : getString(R.string.live_test_device_fail));
		}
		// The one-minute hint depends only on isLess1Min, whatever the orientation or the other
		// results.
		ViewUtils.setViewVisibility(tvLess1minuteHint, isLess1Min ? View.VISIBLE : View.GONE);
	}

	/**
	 * Both branches run the same steps on a different layout, and their order matters: views
	 * first, then the listener, then the flags, then showResult, which needs both views and flags.
	 * A touch outside the dialog is set not to close it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int orientation = getResources().getConfiguration().orientation;
		View root = null;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			root = inflater.inflate(R.layout.dialog_test_live_result_landscape, container, false);
			initView(root);
			initListener();
			initParams();
			showResult();
			getDialog().setCanceledOnTouchOutside(false);
		} else {
			root = inflater.inflate(R.layout.dialog_test_live_result, container, false);
			initView(root);
			initListener();
			initParams();
			showResult();
			getDialog().setCanceledOnTouchOutside(false);
		}

		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
