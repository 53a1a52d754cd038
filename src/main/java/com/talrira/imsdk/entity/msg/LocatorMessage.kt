/*
 * Declares an empty LocatorMessage class with no members or behaviour.
 */
package com.talrira.imsdk.entity.msg

class LocatorMessage
