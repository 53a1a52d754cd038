package com.talrira.mxbaking.contract

/**
 * Takes MaterialApi's four requests unchanged and declares nothing further itself.
 */
interface MaterialAddTextDataSource : MaterialApi
