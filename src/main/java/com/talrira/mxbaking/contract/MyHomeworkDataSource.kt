/*
 * Takes all fourteen PostApi requests as they are and adds none.
 */
package com.talrira.mxbaking.contract

interface MyHomeworkDataSource : PostApi
