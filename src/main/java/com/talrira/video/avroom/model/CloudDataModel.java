/*
 * Binds the shared CommonDataModel envelope to a plain String payload.
 */
package com.talrira.video.avroom.model;

import com.talrira.commonsdk.base.entity.CommonDataModel;

public class CloudDataModel extends CommonDataModel<String> {
}
