/*
 * JockeyImpl calls perform once per event, and perform passes the payload unchanged to the
 * subclass's doPerform.
 */
package com.talrira.commonres.web.jockey;

import java.util.Map;

/** 网页事件的处理器：payload 为事件带来的 JSON 对象 */
public abstract class JockeyHandler {

    public void perform(Map<Object, Object> payload) {
        doPerform(payload);
    }

    protected abstract void doPerform(Map<Object, Object> payload);
}
