/*
 * Inherits all fourteen PostApi requests and adds none.
 */
package com.talrira.mxbaking.contract

interface WorkListDataSource : PostApi
