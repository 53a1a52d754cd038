/*
 * Shows a modal consent dialog with a title, an agreement text holding two tappable link ranges,
 * and disagree and agree buttons, and reports each tap to one optional TipItemClickListener.
 * Callers take the shared instance from getInstace, chain title, message, cancle, sure and the
 * listener, then call create or startDialog with a Context. Each start dismisses any dialog still
 * held first, so at most one tipDialog is kept. The settings and the last disagree time stay on
 * the shared instance between showings.
 */
package com.talrira.commonservice.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talrira.commonservice.R;

/** 权限提示弹窗
 */
public class MxDialogPowerTip extends Activity {
    private String title = "温馨提示";
    private String message;
    private String sure, cancle;
    private Dialog tipDialog;

    /**
     * Created lazily; getInstace checks for null again inside the class lock so threads racing on
     * first use build only one.
     */
    private static MxDialogPowerTip instace;
    public static MxDialogPowerTip getInstace() {
        if (instace == null) {
            synchronized (MxDialogPowerTip.class) {
                if (instace == null) {
                    instace = new MxDialogPowerTip();
                }
            }
        }
        return instace;
    }


    /**
     * Elapsed-realtime milliseconds of the last disagree tap, read by startDialog's 500 ms guard.
     */
    private float clickTiem = 0;
    private AlertDialog dialog;

    private MxDialogPowerTip.TipItemClickListener listener;
    public interface TipItemClickListener {
        void onDisagree();
        void onConfirm();
        void onFirstLinkClick();
        void onSecondLinkClick();
    }

    public MxDialogPowerTip setOnTipItemClickListener(MxDialogPowerTip.TipItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public MxDialogPowerTip title(String title) {
        this.title = title;
        return this;
    }

    public MxDialogPowerTip message(String message) {
        this.message = message;
        return this;
    }

    public MxDialogPowerTip cancle(String cancle) {
        this.cancle = cancle;
        return this;
    }

    public MxDialogPowerTip sure(String sure) {
        this.sure = sure;
        return this;
    }

    public void create(Context context) {
        startDialog(context);
    }

    /**
     * Does nothing when no dialog is held; otherwise hides it if visible and drops the reference
     * so the next start builds a new one.
     */
    public void dismiss() {
        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            tipDialog = null;
        }
    }

    public void startDialog(Context context) {
        dismiss();
        // Dismissal runs before this check, so a start within 500 ms of a disagree closes the held
        // dialog but shows nothing, e.g. disagree at 10000 ms and start at 10300 ms gives 300 <
        // 500 and returns.
        if (SystemClock.elapsedRealtime() - clickTiem < 500) {
            return;
        }

        tipDialog = new AlertDialog.Builder(context).create();
        tipDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.mx_dialog_power_tip, null, false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_privacy_agreement = view.findViewById(R.id.tv_privacy_agreement);
        TextView tv_not_agreement = view.findViewById(R.id.tv_not_agreement);
        TextView tv_agree = view.findViewById(R.id.tv_agree);

        SpannableStringBuilder builder = new SpannableStringBuilder(tv_privacy_agreement.getText().toString());
        // Spans cover characters 9 to 14 and 16 to 21 of the layout's agreement text as link
        // indexes 1 and 2; that text must be at least 22 characters or setSpan throws.
        builder.setSpan(new TipLinkSpan(context, 1), 9, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TipLinkSpan(context, 2), 16, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_privacy_agreement.setText(builder);
        tv_privacy_agreement.setMovementMethod(LinkMovementMethod.getInstance());

        // Only title has a default, so message, cancle and sure must each be set, even to an empty
        // string, before showing; an empty value keeps the layout's own text.
        if (!title.isEmpty()) {
            tv_title.setText(title);
        }
        if (!message.isEmpty()) {

        }
        if (!cancle.isEmpty()) {
            tv_not_agreement.setText(cancle);
        }
        if (!sure.isEmpty()) {
            tv_agree.setText(sure);
        }

        view.findViewById(R.id.tv_not_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 拒绝
                // Only the disagree button records the time, so agree taps never trigger the
                // reopen guard.
                clickTiem = SystemClock.elapsedRealtime();
                tipDialog.dismiss();
                if (listener != null) {
                    listener.onDisagree();
                }
            }
        });

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 同意
                tipDialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        // Returning true consumes just the search key; other keys pass on, and back cannot close
        // the dialog because cancelable is turned off below.
        tipDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 屏蔽搜索键
                return keyCode == KeyEvent.KEYCODE_SEARCH;
            }
        });
        tipDialog.show();
        tipDialog.setCancelable(false);
        // Content view and width are applied only after show(); width is 0.8 of the display width,
        // e.g. 1080 px gives 864.
        tipDialog.getWindow().setContentView(view);
        Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams p = tipDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        tipDialog.getWindow().setAttributes(p); // 设置生效
    }

    // 调用隐私政策
    class TipLinkSpan extends ClickableSpan {
        Integer linkIndex;
        public TipLinkSpan(Context context, Integer linkIndex) {
            this.linkIndex = linkIndex;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                // Index 1 goes to the first-link callback and any other index to the second.
                if (linkIndex == 1) {
                    listener.onFirstLinkClick();
                } else {
                    listener.onSecondLinkClick();
                }
            }
        }
    }
}
