/*
 * PostView unchanged; nothing is declared in this interface.
 */
package com.talrira.mxbaking.contract

interface QuestionSearchView : PostView
