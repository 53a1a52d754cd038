/*
 * Reuses PostApi unchanged, declaring no members of its own.
 */
package com.talrira.mxbaking.contract

interface EditHomeworkDataSource : PostApi
