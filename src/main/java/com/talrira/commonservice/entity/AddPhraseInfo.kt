package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo
import com.squareup.moshi.JsonClass

/**
 * 添加常用语需要的信息
 */
@PoKo
@JsonClass(generateAdapter = true)
data class AddPhraseInfo(
		/**
		 *  所属分组
		 */
		var qa_group_id: Int = -1,

		/**
		 * 关键字 或 问题id
		 */
		var key_word: String? = null,

		/**
		 *  问题类型 1.问题 2.答案
		 */
		var answer: Int = -1,

		/**
		 *  问题内容
		 */
		var question: String? = null
)
