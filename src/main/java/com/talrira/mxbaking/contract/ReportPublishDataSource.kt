/*
 * Takes PostApi's fourteen requests unchanged and adds none.
 */
package com.talrira.mxbaking.contract

interface ReportPublishDataSource : PostApi
