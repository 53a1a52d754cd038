/*
 * Wraps a list of Inspiration as one item, so VipInspirationsBinder can bind it as a single row.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.Inspiration

class VipInspirationsCard {
    var inspirations : List<Inspiration>
    constructor(inspirations: List<Inspiration>) {
        this.inspirations = inspirations
    }
}
