package com.talrira.commonservice.entity.event

/**
 * describe: BottomSheetBehavior flag
 */

class BottomSheetBehaviorStateEvt(var state: Int = 0)
