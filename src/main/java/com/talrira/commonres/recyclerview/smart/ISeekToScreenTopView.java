/*
 * Contract with one no-argument callback, seekToScreenTop, for implementing views to provide.
 */
package com.talrira.commonres.recyclerview.smart;

public interface ISeekToScreenTopView {

    void seekToScreenTop();

}
