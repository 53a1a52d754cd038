// Stands in for XUpdate (com.github.xuexiangjys:XUpdate) PromptEntity: the look of the prompt (none is set here).
package com.xuexiang.xupdate.entity;

public class PromptEntity {
}
