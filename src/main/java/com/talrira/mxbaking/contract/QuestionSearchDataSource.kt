/*
 * Inherits PostApi whole and declares no further requests.
 */
package com.talrira.mxbaking.contract

interface QuestionSearchDataSource : PostApi
