/*
 * Shows a text entry bar with a confirm button and a tappable backdrop, hands the entered text to
 * a listener, and watches the soft keyboard to hide itself. Construction inflates the layout and
 * wires the input listeners. initKeybordListener must then be given a root view so that global
 * layout passes can detect when the keyboard shows or hides. popDelayInputMethod focuses the
 * field, and through the handler showInputView raises the keyboard and makes this view visible 200
 * ms later. Confirm, IME Done and hardware Enter each validate and send the text. A detected
 * keyboard hide makes the view invisible and discards the draft.
 */
package com.talrira.mxbaking.mvp.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.talrira.commonres.util.listen.SimpleTextWatcher;
import com.talrira.commonsdk.extend.ViewKt;
import com.talrira.commonsdk.utils.ToastUtils;
import com.talrira.mxbaking.R;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

/**
 * 功能:输入文字窗口的控件 <br>
 */
public class InputTextMsgView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = InputTextMsgView.class.getSimpleName();
    /**
     * Handler message code that triggers showInputView; popDelayInputMethod queues it after
     * removing any earlier copy.
     */
    private static final int EVENT_SHOW_INPUT = 20001;
    private Context mContext;
    private IInputTestMsgViewListener mListener;
    private EditText mInputEditView;
    private TextView confirmBtn;
    /**
     * Created once in init and added to the tree of mParentRootView by initKeybordListener;
     * onDestroy removes this same instance, so it must not be replaced between those calls.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    private InputMethodManager mInputMethodManage;
    /**
     * onDestroy nulls this handler, so popDelayInputMethod and showInputView must not run after
     * onDestroy.
     */
    private InnerHandler mHandler = new InnerHandler(this);
    private int mLastDiff = 0;
    /**
     * Last keyboard state seen by the global layout listener; each state only tests for the
     * opposite threshold crossing, so each show or hide callback fires once per transition, not on
     * every layout pass.
     */
    private boolean ShowKeyboard;
    private int mKeyboardHeight;
    private final String reg = "[`~@#$%^&*()-_+=|{}':;,/.<>￥…（）—【】‘；：”“’。，、]";
    private Pattern pattern = Pattern.compile(reg);
    /**
     * Root given to initKeybordListener; while it is null the layout listener returns at once and
     * losing focus hides nothing.
     */
    private View mParentRootView;
    private View mLayoutRoot;//伪窗口点击取消视图

    /**
     * Every constructor runs init, so the layout and listeners exist whichever way the view is
     * created.
     */
    public InputTextMsgView(Context context) {
        super(context);
        init(context);
    }

    public InputTextMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputTextMsgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void initParams() {

    }

    /**
     * Backdrop taps dismiss only while this view is VISIBLE.
     */
    private void dismissOnRootClick(View view) {
        if (getVisibility() == View.VISIBLE) {
            dismiss();
        }
    }

    /**
     * Holds the view weakly so a queued EVENT_SHOW_INPUT does not keep a discarded view reachable;
     * a message that arrives after the view is collected is dropped.
     */
    private static class InnerHandler extends Handler {
        private WeakReference<InputTextMsgView> activityReference;

        public InnerHandler(InputTextMsgView textMsgView) {
            activityReference = new WeakReference<>(textMsgView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InputTextMsgView view = activityReference.get();
            if (view == null) {
                return;
            }

            if (msg.what == EVENT_SHOW_INPUT) {
                view.showInputView();
            }
        }
    }

    /**
     * sendText clears the field only when the text passes its checks and is handed off, so the
     * length test after it tells a sent message (dismiss) from one refused as too long (stay open
     * with the text kept).
     */
    private void sendOnConfirmClick(View view) {

        Logger.t(TAG).d("onClick enter->");
        if (mInputEditView.getText().length() > 0) {
            sendText("" + mInputEditView.getText());
            if (mInputEditView.getText().length() == 0) {
                dismiss();
            }
        } else {
            ToastUtils.showNormal("输入内容不能为空");
        }
    }

    /**
     * Treats the IME Done action like the confirm button and consumes it; any other action returns
     * false so the editor's default handling runs.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        //按下手机回车键--完成动作ACTION_DONE
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (mInputEditView.getText().length() > 0) {
                sendText("" + mInputEditView.getText());
                if (mInputEditView.getText().length() == 0) {
                    dismiss();
                }
            } else {
                ToastUtils.showNormal("输入内容不能为空");
            }

            return true;
        }
        return false;
    }

    /**
     * Acts only on the key-up of Enter and consumes it; key-down events and other keys return
     * false and pass through.
     */
    private boolean onEditorKey(View view, int keyCode, KeyEvent event) {
        //电脑键盘需要自己监听按键-enter编码是66
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }

        if (mInputEditView.getText().length() > 0) {
            sendText("" + mInputEditView.getText());
            if (mInputEditView.getText().length() == 0) {
                dismiss();
            }
        } else {
            ToastUtils.showNormal("输入内容不能为空");
        }
        return true;
    }

    /**
     * Requires initView to have run first, since every listener here is attached to an inflated
     * child.
     */
    private void initListener(Context context) {
        mInputMethodManage = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 遮罩层监听
        mLayoutRoot.setOnClickListener(view -> dismissOnRootClick(view));
        //确定按钮
        confirmBtn.setOnClickListener(view -> sendOnConfirmClick(view));
        //手机
        mInputEditView.setOnEditorActionListener((view, actionId, event) -> onEditorAction(view, actionId, event));
        //电脑
        mInputEditView.setOnKeyListener((view, keyCode, event) -> onEditorKey(view, keyCode, event));
        mInputEditView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s)
            {
                // The confirm button is enabled only when the text holds a non-whitespace
                // character, e.g. three spaces leave it disabled.
                confirmBtn.setEnabled(!StringUtils.isTrimEmpty(s.toString()));
            }
        });

    }

    private void initView(Context context) {

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with this layout as parent, so the lookups below search its own children.
        mInflater.inflate(R.layout.layout_widget_input, this);
        mLayoutRoot = findViewById(R.id.layout_root);
        mInputEditView = (EditText) findViewById(R.id.input_et);
        confirmBtn = findViewById(R.id.confirm_btn);

    }

    /**
     * Limits the text to 640 bytes in UTF-8, not 640 characters: 200 Chinese characters at 3 bytes
     * each make 600 bytes and pass, while 214 make 642 and are refused with a toast and the field
     * keeps the text. Empty text returns before any check. On success the text goes to the
     * listener, if one is set, and the field is cleared, which the callers read as the success
     * signal.
     */
    private void sendText(String text) {

        if (text.length() == 0) {
            return;
        }
        try {
            String strGroup = text;
            byte[] byteMsg = strGroup.getBytes("utf8");
            if(byteMsg.length > 640)
            {
                ToastUtils.showNormal("输入内容超过限制");
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        if (mListener != null){
            mListener.sendGroupMsg(text);
        }
        mInputEditView.setText("");
    }

    /**
     * Closes the keyboard for the edit field's window and asks the listener to reset its state;
     * visibility is not changed here but by dismissFromGlobal once the layout listener sees the
     * keyboard gone.
     */
    public void dismiss() {
        if (getContext() != null) {
            mInputMethodManage.showSoftInput(mInputEditView, InputMethodManager.SHOW_FORCED);
            mInputMethodManage.hideSoftInputFromWindow(mInputEditView.getWindowToken(), 0);
            if (mListener != null)
                mListener.resetInputTextMsgViewState();
        }
    }

    /**
     * Runs when a keyboard hide is detected: the view becomes invisible and any unsent draft is
     * discarded.
     */
    public void dismissFromGlobal(){
        ViewKt.setVisibilityIfChanged(this, View.INVISIBLE);
        mInputEditView.setText("");
    }

    /**
     * Order matters: the layout listener object is built first, then the views are inflated before
     * any listener is attached to them.
     */
    public void init(Context context) {
        this.mContext = context;
        mOnGlobalLayoutListener = new OnGlobalLayoutListener(this);
        initView(context);
        initListener(context);
        initParams();
    }

    /**
     * Uses the parent root's window token, so the keyboard is hidden from that window whenever the
     * field loses focus.
     */
    private void hideKeyboardOnFocusChange(View v, boolean hasFocus){
        if (!hasFocus && mParentRootView != null) {
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mParentRootView.getWindowToken(), 0);
        }
    }

    /**
     * Must be called after construction to enable keyboard show and hide detection; onDestroy
     * removes the listener from this same view's tree.
     */
    public void initKeybordListener(View view) {
        mParentRootView = view;
        mParentRootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        mInputEditView.setOnFocusChangeListener((v, hasFocus) -> hideKeyboardOnFocusChange(v, hasFocus));
    }

    @Override
    public void onClick(View view) {
        // Unlike the other confirm paths, this dismisses even when sendText refused the text as
        // too long.
        if (view.getId() == R.id.confirm_btn) {// 完成
            if (mInputEditView.getText().length() > 0) {
                sendText("" + mInputEditView.getText());
                dismiss();
            } else {
                ToastUtils.showNormal("输入内容不能为空");
            }
        }
    }

    /**
     * Drops pending handler messages and the delayed visibility task, detaches the layout and
     * focus listeners, and releases the listener so no callbacks arrive afterwards.
     */
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mParentRootView != null) {
            mParentRootView.getViewTreeObserver().removeGlobalOnLayoutListener (mOnGlobalLayoutListener);
        }
        if (mInputEditView != null){
            mInputEditView.setOnFocusChangeListener(null);
        }
        if (mListener != null)
            mListener = null;
    }

    /**
     * Focuses the field now and shows the keyboard 50 ms later; removing the pending message first
     * makes rapid repeated calls end in a single showInputView.
     */
    public void popDelayInputMethod() {
        // 弹出输入法
        mInputEditView.requestFocus();
        mHandler.removeMessages(EVENT_SHOW_INPUT);
        mHandler.sendEmptyMessageDelayed(EVENT_SHOW_INPUT, 50);
    }

    public void setIInputTestMsgViewListener(IInputTestMsgViewListener listener) {
        mListener = listener;
    }

    /**
     * Requests the keyboard for the field, then toggles it forced, and posts a task that makes
     * this view visible 200 ms later.
     */
    public void showInputView() {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInputEditView, InputMethodManager.SHOW_IMPLICIT);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewKt.setVisibilityIfChanged(InputTextMsgView.this, View.VISIBLE);
            }
        }, 200);
    }

    /**
     * Callbacks to the hosting screen. sendGroupMsg receives only text that passed the 640-byte
     * check, and resetInputTextMsgViewState follows each dismiss.
     */
    public interface IInputTestMsgViewListener {
        void sendGroupMsg(String data);

        void resetInputTextMsgViewState();

        /**
         * 键盘显示回调
         */
        void onInputTextMsgViewShow();

        /**
         * 键盘隐藏回调
         */
        void onInputTextMsgViewHide();
    }

    /**
     * Infers the keyboard from how much of the root height the window's visible frame loses. It
     * notifies the listener on each show or hide transition and hides this view on hide. The
     * view's context must be an Activity, since it is cast to one.
     */
    private static class OnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private WeakReference<InputTextMsgView> activityReference;
        public OnGlobalLayoutListener(InputTextMsgView view){
            activityReference = new WeakReference<>(view);
        }

        @Override
        public void onGlobalLayout() {
            InputTextMsgView view = activityReference.get();
            if (view == null)
                return;
            if (view.mParentRootView == null)
                return;

            Rect r = new Rect();
            //获取当前界面可视部分
            ((Activity) view.getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

            //获取状态栏高度
            int statusBarHeight = BarUtils.getStatusBarHeight();

            //获取根视图的高度
            int screenHeight = view.mParentRootView.getRootView().getHeight();

            //键盘高度最小阈值
            int keyboardHight = screenHeight / 3;
            //键盘显示时候的Diff值略增大于statusBarHeight;
            int mHeightDiff = screenHeight - (r.bottom - r.top);

            // Example: a root 1920 tall and a visible frame 1000 tall give a difference of 920;
            // less a 60 px status bar that is 860, above the 640 threshold (a third of 1920), so
            // the keyboard counts as shown. With the frame back at 1860 the difference is 60, less
            // 60 is 0, below 640, so it counts as hidden. mKeyboardHeight keeps the latest
            // positive difference.
            if (mHeightDiff > 0) {
                //获取完整键盘高度;
                view.mKeyboardHeight = mHeightDiff;
            }
            if (view.ShowKeyboard) {
                //虚拟键盘隐藏判断
                if ((mHeightDiff - statusBarHeight) < keyboardHight) {
                    //隐藏键盘；
                    view.ShowKeyboard = false;
                    Logger.t(TAG).d("键盘隐藏了");
                    if (view.mListener != null)
                        view.mListener.onInputTextMsgViewHide();
                    view.dismissFromGlobal();
                }
            } else {
                //虚拟键盘显示判断
                if ((mHeightDiff - statusBarHeight) > keyboardHight) {
                    //显示键盘；
                    view.ShowKeyboard = true;
                    Logger.t(TAG).d("键盘显示了");
                    if (view.mListener != null)
                        view.mListener.onInputTextMsgViewShow();
                }
            }
        }
    };
}
