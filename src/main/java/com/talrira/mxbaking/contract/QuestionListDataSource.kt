/*
 * Takes over PostApi's fourteen requests without additions.
 */
package com.talrira.mxbaking.contract

interface QuestionListDataSource : PostApi
