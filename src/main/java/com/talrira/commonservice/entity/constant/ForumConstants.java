package com.talrira.commonservice.entity.constant;

/** 帖子类型、内容类型 相对应的常量
 */
public class ForumConstants {
    /** 帖子类型 - 普通帖子
     */
    public static final int POST_TYPE_NORMAL        = 1;
    /** 帖子类型 - 作品
     */
    public static final int POST_TYPE_WORKS         = 2;
    /** 帖子类型 - 问答
     */
    public static final int POST_TYPE_ASK           = 3;


    /** 帖子内容类型 - 文本
     */
    public static final int POST_CONTENT_TYPE_TEXT  = 1;
    /** 帖子内容类型 - 图片
     */
    public static final int POST_CONTENT_TYPE_IMAGE = 2;
    /** 帖子内容类型 - 视频
     */
    public static final int POST_CONTENT_TYPE_VIDEO = 3;
}
