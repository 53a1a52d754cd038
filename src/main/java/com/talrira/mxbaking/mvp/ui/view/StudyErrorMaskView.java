/*
 * Error mask that uses its own empty-state layout with two text lines. setState shows both texts
 * only for state 1 and hides them for every other state. A tap on the second text opens the
 * training camp screen through the router. The text views are looked up in init, so init must have
 * run before setState is called.
 */
package com.talrira.mxbaking.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talrira.commonres.view.errormask.CustomErrorMaskView;
import com.talrira.commonservice.router.ArouterUtils;
import com.talrira.mxbaking.R;

public class StudyErrorMaskView extends CustomErrorMaskView {
    private TextView mEmptyText1;
    private TextView mEmptyText2;




    @Override
    protected int providerContentViewRes() {
        return R.layout.layout_custom_empty_mask;
    }

    @Override
    protected void init(AttributeSet attrs) {
        super.init(attrs);
        mEmptyText1 = (TextView) findViewById(R.id.empty_text_1);
        mEmptyText2 = (TextView) findViewById(R.id.empty_text_2);
        // Only the second text is clickable; the first is display-only.
        mEmptyText2.setOnClickListener(this::onEmptyTextClick);
        setEmptyGravity(Gravity.CENTER_HORIZONTAL);

    }


    private void onEmptyTextClick(View v) {
        ArouterUtils.jumpMyTrainingCampActivity(getContext());
    }

    public StudyErrorMaskView(Context context) {
        super(context);
    }

    public StudyErrorMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StudyErrorMaskView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public StudyErrorMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setState(int state) {
       // The base class handles the state first, and this override only adds the visibility of the
       // two texts on top.
       super.setState(state);
       switch (state){
           // empty state
           case 1:{
               mEmptyText1.setVisibility(VISIBLE);
               mEmptyText2.setVisibility(VISIBLE);
               break;
           }
           default:{
               mEmptyText1.setVisibility(GONE);
               mEmptyText2.setVisibility(GONE);
               break;
           }
       }
    }
}
