/*
 * Names three digest algorithms a caller can choose between.
 */
package com.talrira.commonsdk.utils;

public enum CryptType {
	MD5,
	SHA1,
	SHA256
}
