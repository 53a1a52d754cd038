/*
 * Reuses PostApi unchanged under its own name, declaring no further members.
 */
package com.talrira.mxbaking.contract

interface AssignHomeWorkDataSource : PostApi
