/*
 * Checked exception that carries only a message string.
 */
package com.talrira.mxbaking.upload.core.listener;

public class ParamException extends Exception{
    public ParamException(String message) {
        super(message);
    }
}
