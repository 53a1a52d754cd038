/*
 * Limits and cleans what is typed into an EditText. beforeTextChanged saves the current text;
 * afterTextChanged optionally strips punctuation, measures the result with a weighted length and,
 * when it is too long, restores the saved text and shows a tip. The rewrite goes through
 * Editable.replace, which calls this watcher again, so the notTriggerTextChange flag stops that
 * nested pass from rewriting once more. Listeners receive each onTextChanged call and, depending
 * on which sub-interface they implement, the final text after each change.
 */
package com.talrira.commonres.util.listen;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.talrira.commonres.R;
import com.talrira.commonsdk.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * custom TextWatcher with limit count of input text
 */
public class CustomTextWatcher implements TextWatcher{
    private final String TAG = "CustomTextWatcher";
    private EditText inputEditText;
    /**
     * Compared with the weighted length from caculateLength, not with String.length.
     */
    private int maxLength;
    /**
     * Text from before the current edit; it replaces the new text when that goes over the limit.
     */
    private String preChangeInputText;
    private int preChangeTextLength;
    private boolean mOverLimit;
    private ICustomTextWatcherListener mListener;

    private boolean needFilter;
    /**
     * Set just before this watcher rewrites the text, so the afterTextChanged call caused by that
     * rewrite neither rewrites again nor clears mOverLimit; that call resets it.
     */
    private boolean notTriggerTextChange = false;
    private int mTipRes = R.string.input_info_limit;

    private boolean filterSpace;

    public interface ICustomTextWatcherListener {
        public void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface IMultiTextWacherListener extends ICustomTextWatcherListener {
        public void afterTextChanged(String s);
    }

    public interface IPublishPostTextWatcherListener extends ICustomTextWatcherListener {
        void afterTextChanged(boolean overLength, String s, int beforeChangeLength);
    }

    /**
     * constructor
     * @param inputEditText input edittext instance
     * @param maxLength limit of input text length
     * @param listener text change listener
     */
    public CustomTextWatcher(EditText inputEditText, int maxLength, ICustomTextWatcherListener listener) {
        // This constructor leaves filtering off and keeps the default tip resource.
        this.inputEditText = inputEditText;
        this.maxLength = maxLength;
        this.mListener = listener;
    }

    public CustomTextWatcher(EditText inputEditText, boolean needFilter, int maxLength, ICustomTextWatcherListener listener) {
        // Passing -1 as the tip id keeps the default tip.
        this(inputEditText,needFilter,false,maxLength,-1,listener);
    }

    public CustomTextWatcher(EditText inputEditText, boolean needFilter,boolean filterSpace, int maxLength, ICustomTextWatcherListener listener) {
        this(inputEditText,needFilter,filterSpace,maxLength,-1,listener);
    }
    /**
     * constructor
     * @param inputEditText input edittext instance
     * @param maxLength limit of input text length
     * @param listener text change listener
     */
    public CustomTextWatcher(EditText inputEditText, boolean needFilter,boolean filterSpace, int maxLength, int tipRes, ICustomTextWatcherListener listener) {
        this.inputEditText = inputEditText;
        this.maxLength = maxLength;
        this.mListener = listener;
        this.needFilter = needFilter;
        this.filterSpace = filterSpace;
        // Only a positive resource id replaces the default tip text.
        if (tipRes > 0){
            this.mTipRes = tipRes;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        preChangeInputText = (s != null ? s.toString() : "");
        Logger.t(TAG).d("beforeTextChanged s is : ==== " + s + "===== start is : ======== " + start + " ====== count is : ===== " + count + " ======= after is : ======= " + after);
        if(s != null){
            preChangeTextLength = s.toString().length();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.t(TAG).d("onTextChanged s is : ==== " + s + "===== start is : ======== " + start + " ====== count is : ===== " + count + " ======= before is : ======= " + before);
        if(mListener != null){
            mListener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger.t(TAG).d("afterTextChanged s is : ==== " + s);
        String originalText = (s != null ? s.toString() : "");
        String changeText = originalText;
        if(needFilter){
            changeText = filterString(changeText);
        }
        // Example: with maxLength 3, "ab中" counts 1 + 1 + 2 = 4, so the edit is rejected and the
        // text from before it is restored.
        if(caculateLength(changeText) > maxLength){
            // mOverLimit stays set through the nested callback of the rewrite and is cleared on
            // the next user edit within the limit.
            mOverLimit = true;
            ToastUtils.showErrorById(mTipRes);
            changeText = preChangeInputText;
        } else if(!notTriggerTextChange){
            mOverLimit = false;
        }
        // Only a pass started by a user edit may rewrite; the pass caused by the replace below
        // just clears the flag.
        if(!notTriggerTextChange){
            // Rewriting only on a difference avoids a needless replace when nothing was filtered
            // or rejected.
            if(!originalText.equals(changeText)){
                Logger.t(TAG).d("unequals");
                notTriggerTextChange = true;
                s.replace(0, originalText.length(), changeText);
            }
        }else{
            notTriggerTextChange = false;
        }

        // Both listener kinds read the text back from the EditText, so after a rewrite they get
        // the restored or filtered text, once in the nested pass and again when the outer pass
        // resumes.
        if(mListener instanceof IMultiTextWacherListener){
            String afterText = inputEditText.getText().toString();
            ((IMultiTextWacherListener) mListener).afterTextChanged(afterText);
        }

        if (mListener instanceof IPublishPostTextWatcherListener){
            String afterText = inputEditText.getText().toString();
            ((IPublishPostTextWatcherListener) mListener).afterTextChanged(mOverLimit, afterText, preChangeTextLength);
        }
    }

    /**
     * caculate string length, counting characters above 0xff twice
     */
    private int caculateLength(String str){
        if(str == null || str.length() == 0){
            return 0;
        }
        char[] charArray = str.toCharArray();
        int count = 0;
        for(int i = 0;i < charArray.length;i++){
            int ascii = (int)charArray[i];
            // Any UTF-16 unit above 0xff, such as a CJK character, adds 2, so a surrogate pair
            // adds 4.
            if(ascii > 0xff){
                count+=2;
            }else{
                count++;
            }
        }
        Logger.t(TAG).d("caculate str is : " + str);
        Logger.t(TAG).d("caculate count is : " + count);
        return count;
    }

    /**
     * 过滤非法字符(空格和特殊字符)
     */
    private String filterString(String str){
        // The two patterns differ only in that the filterSpace one also removes the space
        // character; both remove newline, tab and the listed punctuation.
        Pattern p = Pattern.compile(filterSpace ? "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f \\n\\t]" :
                "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f\\n\\t]");
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }
}
