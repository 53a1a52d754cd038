/*
 * Holds one report-reason row for a conversation. type selects the label resource, while leftText
 * is always null and canEdit is always true.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.imsdk.R
import com.talrira.imsdk.entity.Conversation

class GroupReportBar @JvmOverloads constructor(
    var c: Conversation?,
    var type: Int = REPORT_VULGAR,
) {

    companion object {
        const val REPORT_VULGAR = 0
        const val REPORT_POLITICS = 1
        const val REPORT_CRIME = 2
        const val REPORT_AD = 3
        const val REPORT_YOUNG_NOT_ALLOW = 4
    }


    /**
     * Any type outside 0 to 4 yields 0. GroupReportBarBinder treats 0 as no resource and falls
     * back to leftText, which leaves the label empty.
     */
    val leftTextRes: Int
        get() {
            return when (type) {
                REPORT_VULGAR -> R.string.report_vulgar
                REPORT_POLITICS -> R.string.report_politics
                REPORT_CRIME -> R.string.report_crime
                REPORT_AD -> R.string.report_ad
                REPORT_YOUNG_NOT_ALLOW -> R.string.report_young_not_allow
                else -> 0
            }
        }

    val leftText: String?
        get() {
            return null
        }

    val canEdit: Boolean
        get() {
            return true
        }
}
