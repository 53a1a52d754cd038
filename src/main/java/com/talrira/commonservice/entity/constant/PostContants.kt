/*
 * Integer codes for posts, grouped into three nested objects: ObjectType for the kind of target,
 * Type for the post category and ContentType for the body format.
 */
package com.talrira.commonservice.entity.constant

object PostContants {
    object ObjectType {
        /**
         * ALL is -1, so it cannot clash with the positive codes below.
         */
        const val ALL = -1

        const val COMMENT = 2

        const val PROGRAM = 3

        const val APPRAISE = 4

        const val HOMEWORK = 5

        const val POST = 6

        const val POST_COMMENT = 7

        const val CONSULT = 8

        const val DATA_PKG = 9

    }

    /**
     *
     *0普通 1讨论 2作业 3咨询
     *
     */
    object Type {
        const val DISCUSS = 1

        const val WORK = 2

        const val CONSULT = 3

        const val HOMEWORK = 4

    }

    /**
     *
     *
     *内容类型 1纯文本 2图片 3视频
     */
    object ContentType {
        const val TEXT = 1

        const val IMAGE = 2

        const val VIDEO = 3
    }

}
