/*
 * Inherits all fourteen PostApi requests unchanged and adds none of its own.
 */
package com.talrira.mxbaking.contract

interface HomeworkDetailDataSource : PostApi
