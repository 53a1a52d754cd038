/*
 * Pairs a chapter with its zero-based index, which the chapter card turns into its title.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.ProgramChapter

class ProgramChapterCard(var chapter:ProgramChapter?,var index:Int = 0)
