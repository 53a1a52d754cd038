/*
 * An empty class whose instances carry no data beyond their type.
 */
package com.talrira.commonservice.entity.event

class AddPhraseEvt
