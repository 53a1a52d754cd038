/*
 * Refresh header that plays a Lottie animation and swaps its raw animation resource for each
 * refresh state: one clip while pulling, another once released, a third on finish. Returning to
 * None cancels the animation. States with no case, such as ReleaseToRefresh and Refreshing, leave
 * whatever clip is current playing. The header uses the FixedFront spinner style.
 */
package com.talrira.commonres.recyclerview.smart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.talrira.commonres.R;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class MxLoadingHeaderV3 extends InternalAbstract implements RefreshHeader {

    private LottieAnimationView mAnimView;

    public MxLoadingHeaderV3(Context context) {
        this(context, null);
    }

    public MxLoadingHeaderV3(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        View.inflate(context, R.layout.srl_cus_loading_header_v3, this);

        // Cast from the inflated layout, so the view with this id must be a LottieAnimationView or
        // construction throws ClassCastException.
        mAnimView = (LottieAnimationView) findViewById(R.id.lav_anim);

        this.mSpinnerStyle = SpinnerStyle.FixedFront;
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // Logs under its own tag so these transitions can be filtered apart from the V2 header's
        // output.
        Logger.t("MxLoadingHeaderV3").d("oldState = " + oldState + ",  CusHeader = " + newState);
        switch (newState) {
            case None:
                // Cancelling here means no clip keeps running once the header is back at rest.
                mAnimView.cancelAnimation();
                break;
            case PullDownToRefresh:
                // Each state swaps clips the same way: pause the current one, load the new raw
                // resource, then play it.
                mAnimView.pauseAnimation();
                mAnimView.setAnimation(R.raw.pull_refresh_loading_1);
                mAnimView.playAnimation();
                break;
            case RefreshFinish:
                mAnimView.pauseAnimation();
                mAnimView.setAnimation(R.raw.pull_refresh_loading_3);
                mAnimView.playAnimation();
                break;
            case RefreshReleased:
                mAnimView.pauseAnimation();
                mAnimView.setAnimation(R.raw.pull_refresh_loading_2);
                mAnimView.playAnimation();
                break;
        }
    }
}
