/*
 * Adds nothing to Inspiration, but gives template_type 3 items their own type.
 */
package com.talrira.commonservice.entity

open class ColumnTip: Inspiration()
