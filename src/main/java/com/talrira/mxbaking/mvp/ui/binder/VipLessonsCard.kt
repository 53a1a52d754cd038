/*
 * Holds a list of Lesson plus a nullable uiType that defaults to 0, for the lessons binders.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.Lesson

class VipLessonsCard {
    var uiType : Int? = 0
    var lessons : List<Lesson>
    /**
     * uiType may be given explicitly as null, which overrides the 0 default.
     */
    constructor(uiType: Int? = 0, lessons: List<Lesson>) {
        this.uiType = uiType
        this.lessons = lessons
    }
}
