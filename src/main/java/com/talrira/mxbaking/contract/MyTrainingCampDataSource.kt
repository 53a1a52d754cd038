/*
 * Adds no members to LessonListByTypeContract; implementers supply only its requests.
 */
package com.talrira.mxbaking.contract

interface MyTrainingCampDataSource : LessonListByTypeContract
