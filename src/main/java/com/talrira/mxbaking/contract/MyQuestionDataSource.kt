/*
 * Inherits PostApi's fourteen requests and declares nothing more.
 */
package com.talrira.mxbaking.contract

interface MyQuestionDataSource : PostApi
