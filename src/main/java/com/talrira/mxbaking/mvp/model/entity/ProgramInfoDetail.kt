/*
 * Builds a ProgramInfoDetail by copying a few fields from a ProgramInfo.
 */
package com.talrira.mxbaking.mvp.model.entity

import com.talrira.commonservice.entity.CampInfo
import com.talrira.commonservice.entity.ProgramInfo
import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
class ProgramInfoDetail : CampInfo(){
    companion object {
        /**
         * Returns null for null input. program_id fills both id and program_id, and every other
         * CampInfo field keeps its default.
         */
        fun from(p: ProgramInfo?): ProgramInfoDetail? {
            if (p == null) return null
            return ProgramInfoDetail().also {
                it.id = p.program_id
                it.program_id = p.program_id
                it.cover = p.cover
                it.subject = p.subject
            }
        }
    }
}
