/*
 * Adds no members to BaseShareStudyPosterDataSource and inherits its requests unchanged.
 */
package com.talrira.mxbaking.contract

interface NotePosterDataSource : BaseShareStudyPosterDataSource
