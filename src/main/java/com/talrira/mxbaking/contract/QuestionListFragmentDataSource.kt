/*
 * Adds no requests to PostApi, so implementers provide its fourteen.
 */
package com.talrira.mxbaking.contract

interface QuestionListFragmentDataSource : PostApi
