/*
 * Binds the shared CommonDataModel envelope to NoneData as its payload type.
 */
package com.talrira.video.avroom.model;

import com.talrira.commonsdk.base.entity.CommonDataModel;
import com.talrira.commonsdk.base.entity.NoneData;

public class DefaultResultModel extends CommonDataModel<NoneData> {
}
