/*
 * PostView with no additions, so IView's members suffice.
 */
package com.talrira.mxbaking.contract

interface ReportPublishView : PostView
