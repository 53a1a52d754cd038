// Stands in for XUpdate (com.github.xuexiangjys:XUpdate) IUpdateParseCallback: result of an async parse.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParseCallback {
    void onParseResult(UpdateEntity updateEntity);
}
