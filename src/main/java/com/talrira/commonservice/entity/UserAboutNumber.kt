/*
 * Holds four integer counters, favorite_size, note_size, post_size and has_purchased_program, all
 * defaulting to 0. Equality compares every counter, and hashCode folds them in declaration order
 * with the multiplier 31; for example, counts 1, 0, 0, 0 hash to 31 cubed, 29791.
 */
package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class UserAboutNumber(
        var favorite_size : Int = 0,
        var note_size : Int = 0,
        var post_size : Int = 0,
        var has_purchased_program : Int = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserAboutNumber) return false
        if (favorite_size != other.favorite_size) return false
        if (note_size != other.note_size) return false
        if (post_size != other.post_size) return false
        if (has_purchased_program != other.has_purchased_program) return false
        return true
    }

    override fun hashCode(): Int {
        var result = favorite_size.hashCode()
        result = 31 * result + note_size.hashCode()
        result = 31 * result + post_size.hashCode()
        result = 31 * result + has_purchased_program.hashCode()
        return result
    }
}
