/*
 * Declares nothing itself; its whole contract is PostApi's, under its own type name.
 */
package com.talrira.mxbaking.contract

interface AnswerDetailDataSource : PostApi
