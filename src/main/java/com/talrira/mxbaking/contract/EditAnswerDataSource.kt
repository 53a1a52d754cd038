/*
 * Declares nothing itself, so its contract is exactly PostApi's.
 */
package com.talrira.mxbaking.contract

interface EditAnswerDataSource : PostApi
