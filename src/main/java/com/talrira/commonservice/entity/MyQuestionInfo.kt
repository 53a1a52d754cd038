/*
 * Groups a count with two optional lists, of PostInfo and QuestionInfo entries.
 */
package com.talrira.commonservice.entity

data class MyQuestionInfo(var amount: Int = 0,
                          var questions: ArrayList<PostInfo>? = null, //我提的问题
                          var un_answered_questions: ArrayList<QuestionInfo>?= null)
