/*
 * Declares an ARouter provider for badge views that adds no members.
 */
package com.talrira.commonservice

import com.alibaba.android.arouter.facade.template.IProvider

interface IBadgeView : IProvider {
}
