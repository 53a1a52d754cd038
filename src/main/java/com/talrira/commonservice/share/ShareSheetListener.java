/*
 * Supplies share info and starts a share-info request for an id.
 */
package com.talrira.commonservice.share;

import com.talrira.commonservice.entity.ShareResultModel;

public interface ShareSheetListener {

    ShareResultModel getJockeyShareInfo();

    void startSendGetShareInfoJockey(int id);
}
