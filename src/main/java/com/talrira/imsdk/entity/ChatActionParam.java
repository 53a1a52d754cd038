/*
 * Holds one shared ChatBlackBoardInfo for a chat action, read and written through plain accessors;
 * it is null until set.
 */
package com.talrira.imsdk.entity;

public class ChatActionParam {

    /***
     * 各种黑板的共用内容
     */

    private ChatBlackBoardInfo blackboard;

    public ChatActionParam() {
    }

    public ChatBlackBoardInfo getBlackboard() {
        return blackboard;
    }

    public void setBlackboard(ChatBlackBoardInfo blackboard) {
        this.blackboard = blackboard;
    }
}
