/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.talrira.commonsdk.base.entity;

public class NoneData {
}
