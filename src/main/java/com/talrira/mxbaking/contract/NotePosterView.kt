package com.talrira.mxbaking.contract

/**
 * Adds nothing to BaseShareStudyPosterView; implementers supply only its members.
 */
interface NotePosterView : BaseShareStudyPosterView
