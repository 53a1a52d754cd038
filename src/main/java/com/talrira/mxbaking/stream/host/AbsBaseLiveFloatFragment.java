/*
 * Hosts a floating panel over the live screen: a gesture layer, a float layer and a container that
 * holds a child fragment. init sets the height type, the control mode and the child fragment, and
 * initView later uses them to size the container and attach the child, so init must run before the
 * view is built. Under add/remove control the child is added and removed to show and hide the
 * panel. Under display/dismiss control the child stays attached and the container view is shown or
 * hidden, with or without an animation. A single tap on the gesture layer or the back key hides
 * the panel, and every dismiss ends in the subclass's onDimiss.
 */
package com.talrira.mxbaking.stream.host;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.jess.arms.base.BaseFragment;
import com.talrira.commonres.util.BackKeyHelper;
import com.talrira.commonres.view.GestureView;
import com.talrira.commonsdk.utils.ViewUtils;
import com.talrira.mxbaking.R;
import com.talrira.mxbaking.mvp.ui.view.MXAnimationUtils;
import com.talrira.mxbaking.stream.presenter.AbsDelegate;
import com.orhanobut.logger.Logger;

/**
 * 浮动Container fragment
 *
 */
public abstract class AbsBaseLiveFloatFragment extends UIViewFragment {

	/**
	 * changeUIOnOrientation compares mHeightType with the literal 1, which equals this value, to
	 * pick the portrait top margin.
	 */
	public static final int FRAGMENT_TYPE_LIST = 0x01;

	public static final int FRAGMENT_TYPE_CONTENT = 0x02;

	/**
	 * Fragment 通过添加删除 控制显示隐藏
	 */
	public static final int FRAGMENT_CONTROLL_ADD_REMOVE = 0x01;

	/**
	 * Fragment 显示 消失 通过容器的动画控制
	 */
	public static final int FRAGMENT_CONTROLL_DISPLAY_DISMISS = 0x02;

	public static final String TAG = AbsBaseLiveFloatFragment.class
			.getSimpleName();

	/**
	 * Shown and hidden together with mViewFloat whenever the panel opens or closes, so taps reach
	 * it only while the panel is up.
	 */
	public GestureView mGestureView;

	public View mViewFloat;

	public FrameLayout mLayoutContainer;//添加content容器，用于整体控制Fragment显示消失的动画

	/**
	 * One of the FRAGMENT_TYPE values, set in init.
	 */
	public int mHeightType;

	/**
	 * One of the FRAGMENT_CONTROLL values, set in init; it decides how every show, hide and back
	 * press works.
	 */
	public int mControllType;

	/**
	 * The child fragment placed into layout_container.
	 */
	public BaseFragment mContainerFragment;

	/**
	 * 初始化总控制类
	 */
	public void init(int type,int controller, BaseFragment tContainer,AbsDelegate delegate) {
		// Runs before the fields are set; initView later needs mControllType and
		// mContainerFragment, so this must be called first.
		bindEventDelegate(delegate);
		this.mHeightType = type;
		this.mControllType = controller;
		this.mContainerFragment = tContainer;
	}

	@Override
	public void initParam() {
		Logger.t(TAG).d("initParam " + this.hashCode());
	}

	@Override
	public void initView(View rootView) {
		// The container is sized for the current orientation before the child is attached.
		Logger.t(TAG).d("initView " + this.hashCode());
		mGestureView = rootView.findViewById(R.id.gesture_view);
		mViewFloat = rootView.findViewById(R.id.view_float_layer);
		mLayoutContainer = rootView.findViewById(R.id.layout_container);
		changeUIOnOrientation();
		initContainerFragment();
	}

	@Override
	public void initListener() {
		Logger.t(TAG).d("initListener " + this.hashCode());
		mGestureView.setOnDoubleClickListener(new GestureView.OnDoubleClickListener() {
			@Override
			public void onSingleClick(MotionEvent e) {
				Logger.t(TAG).d("onSingleClick ================  ");
				// The tap closes the panel only while the container is visible, so taps on a
				// hidden panel do nothing.
				if (mLayoutContainer != null && mLayoutContainer.getVisibility() == View.VISIBLE) {
					dismissContainerFragment(true);
				}
			}

			@Override
			public void onDoubleClick() {
				Logger.t(TAG).d("onDoubleClick ================  ");
			}

			@Override
			public void onZoomOutCamera() {

			}

			@Override
			public void onZoomInCamera() {

			}
		});
	}

	/**
	 * In display/dismiss mode the child is added once here and then stays attached, and showing it
	 * means changing the container's visibility. In add/remove mode the container is made visible
	 * now, and the child is added later by displayContainerFragment. Any exception from commit is
	 * printed and the method goes on.
	 */
	public void initContainerFragment() {
		if (mControllType == FRAGMENT_CONTROLL_DISPLAY_DISMISS) {
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			transaction.add(R.id.layout_container, mContainerFragment);
			try {
				transaction.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ViewUtils.setViewVisibility(mLayoutContainer, View.VISIBLE);
		}
	}

	/**
	 * In portrait the container spans the width and is pushed down by a top margin. With height
	 * type 1 and a screen width of 1080 px, the margin is 1080 * 9 / 16 = 607 px by integer
	 * division; with any other type it is the display height minus 270 dp. In landscape the
	 * container is 325 dp wide, aligned to the right, with no top margin. The cast assumes the
	 * container sits in a RelativeLayout. The method does nothing while the activity is gone or
	 * finishing.
	 */
	public void changeUIOnOrientation() {
		Logger.t(TAG).d("changeUIOnOrientation " + this.hashCode());
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
			if (mLayoutContainer != null) {
				int marginTop = mHeightType == 1 ? (ScreenUtils.getScreenWidth() * 9 / 16) : dm.heightPixels - SizeUtils.dp2px(270);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutContainer.getLayoutParams();
				params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				params.setMargins(params.leftMargin, marginTop, params.rightMargin, params.bottomMargin);
				mLayoutContainer.setLayoutParams(params);
			}
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
			if (mLayoutContainer != null) {
				int width = SizeUtils.dp2px(325);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutContainer.getLayoutParams();
				params.width = width;
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
				mLayoutContainer.setLayoutParams(params);
			}
		}
	}

	/**
	 * 点击显示 fragment
	 */
	public void displayContainerFragment(boolean isAnimation) {
		// In add/remove mode a child that is already added is left alone, so calling this twice
		// does not add it twice.
		Logger.t(TAG).d("displayContainerFragment " + this.hashCode());
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		int orientation = getResources().getConfiguration().orientation;
		if (mControllType == FRAGMENT_CONTROLL_ADD_REMOVE) {
			if (mContainerFragment != null && !mContainerFragment.isAdded()) {
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
				transaction.add(R.id.layout_container, mContainerFragment);
				if (isAnimation) {
					if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
						transaction.setCustomAnimations(R.anim.live_float_in_right, R.anim.live_float_out_right);
					} else {
						transaction.setCustomAnimations(R.anim.live_float_in_bottom, R.anim.live_float_out_bottom);
					}
				}
				transaction.show(mContainerFragment);
				try {
					transaction.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			if (mLayoutContainer != null) {
				if (isAnimation) {
					// The slide comes from the right only in landscape and only when getLiveHelper
					// returns non-null; otherwise it comes from the bottom.
					if (getLiveHelper() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						MXAnimationUtils.displayWithAnimationFromRight(mLayoutContainer, 200, null);
					} else {
						MXAnimationUtils.displayWithAnimationFromBottom(mLayoutContainer, 200, null);
					}
				} else {
					ViewUtils.setViewVisibility(mLayoutContainer, View.VISIBLE);
				}
			}
		}
		// These two layers are shown in both modes; that is what lets a tap or the back key close
		// the panel afterwards.
		ViewUtils.setViewVisibility(mGestureView, View.VISIBLE);
		ViewUtils.setViewVisibility(mViewFloat, View.VISIBLE);

		// The helper hears of the display state only in landscape.
		if (getLiveHelper() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getLiveHelper().onFloatLayerDisplayStateChange(true);
		}
	}

	/**
	 * 点击消失 fragment需要执行此方法
	 */
	public void dismissContainerFragment(boolean isAnimation) {
		// Mirrors displayContainerFragment: the child is removed only if added, or the container
		// is hidden, and then both layers are hidden.
		Logger.t(TAG).d("dismissContainerFragment " + this.hashCode());
		if (getActivity() != null && !getActivity().isFinishing() ) {
			int orientation = getResources().getConfiguration().orientation;
			if (mControllType == FRAGMENT_CONTROLL_ADD_REMOVE) {
				if (mContainerFragment != null && mContainerFragment.isAdded()) {
					FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
					if (isAnimation) {
						if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
							transaction.setCustomAnimations(R.anim.live_float_in_right, R.anim.live_float_out_right);
						} else {
							transaction.setCustomAnimations(R.anim.live_float_in_bottom, R.anim.live_float_out_bottom);
						}
					}
					transaction.remove(mContainerFragment);
					try {
						transaction.commit();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				if (mLayoutContainer != null) {
					if (isAnimation) {
						if (getLiveHelper() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							MXAnimationUtils.dismissWithAnimationFromRight(mLayoutContainer, 200, null);
						} else {
							MXAnimationUtils.dismissWithAnimationFromBottom(mLayoutContainer, 200, null);
						}
					} else {
						ViewUtils.setViewVisibility(mLayoutContainer, View.GONE);
					}
				}
			}
			ViewUtils.setViewVisibility(mGestureView, View.GONE);
			ViewUtils.setViewVisibility(mViewFloat, View.GONE);
			if (getLiveHelper() != null && orientation == Configuration.ORIENTATION_LANDSCAPE) {
				getLiveHelper().onFloatLayerDisplayStateChange(false);
			}
		}
		// Called even when the activity is gone or finishing, so subclasses always hear of a
		// dismiss request.
		onDimiss();
	}

	/**
	 * Hook for subclasses, run at the end of every dismissContainerFragment call.
	 */
	public abstract void onDimiss() ;

	@Override
	public boolean interceptBackPressed() {
		// Nested child fragments get the back key first. After that, the panel is closed and the
		// key is consumed only if it is showing: a visible container in display/dismiss mode, or
		// an added child in add/remove mode.
		if (!BackKeyHelper.innerFragmentsHandleBackPress(this)) {
			if (mControllType == FRAGMENT_CONTROLL_DISPLAY_DISMISS) {
				if (mLayoutContainer != null && mLayoutContainer.getVisibility() == View.VISIBLE) {
					dismissContainerFragment(true);
					return true;
				}
			} else {
				if (null != mContainerFragment && mContainerFragment.isAdded()) {
					dismissContainerFragment(true);
					return true;
				}
			}
		}
		return super.interceptBackPressed();
	}

	@Override
	protected int getContentViewId() {
		// The layout must contain gesture_view, view_float_layer and layout_container, which
		// initView looks up.
		return R.layout.fragment_live_float_container;
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.t(TAG).d("onPause " + this.hashCode());
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.t(TAG).d("onResume " + this.hashCode());
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reapplies the orientation sizing when the configuration changes without the fragment
        // being recreated.
        super.onConfigurationChanged(newConfig);
        Logger.t(TAG).d("onConfigurationChanged " + this.hashCode());
        changeUIOnOrientation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).d("onDestroy " + this.hashCode());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.t(TAG).d("onDetach " + this.hashCode());
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.t(TAG).d("onStart " + this.hashCode());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.t(TAG).d("onStop " + this.hashCode());
    }

    @Override
    public void killMyself() {
        super.killMyself();
    }
}
