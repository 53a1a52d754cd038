/*
 * A drag is recorded as TOP or BOTTOM, while BOTH only widens which pulls are accepted.
 */
package com.talrira.commonres.view

/** NewSwipyRefreshLayout 可下拉（TOP）、上拉（BOTTOM）或两头（BOTH）刷新 */
enum class SwipyRefreshLayoutDirection {
    TOP, BOTTOM, BOTH
}
