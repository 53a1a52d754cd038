/*
 * Declares a push service type as an ARouter IProvider, adding no members.
 */
package com.talrira.commonservice

import com.alibaba.android.arouter.facade.template.IProvider

interface IPushService : IProvider
