/*
 * Declares no requests beyond IModel, so implementers owe only IModel's members.
 */
package com.talrira.mxbaking.contract

import com.jess.arms.mvp.IModel

interface MaterialImageUploadDataSource : IModel
