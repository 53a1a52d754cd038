/*
 * Gives empty bodies to both IMultiTextWacherListener callbacks, so a subclass overrides only the
 * ones it needs.
 */
package com.talrira.commonres.util.listen;

/**
 * simple IMultiTextWacherListener with empty implementation
 */
public class SimpleCustomMultiTextWacher implements CustomTextWatcher.IMultiTextWacherListener {
    @Override
    public void afterTextChanged(String s) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
