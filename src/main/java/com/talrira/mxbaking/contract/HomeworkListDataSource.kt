/*
 * Takes the same fourteen PostApi requests and declares no further members.
 */
package com.talrira.mxbaking.contract

interface HomeworkListDataSource : PostApi
