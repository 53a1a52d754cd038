package com.talrira.mxbaking.crop.ucrop.custom.config;

/**
 * All classes whose behaviour needs to be configured inherit from {@link Configurable}.
 */
public interface Configurable {

}
