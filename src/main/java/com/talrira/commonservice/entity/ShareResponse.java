/*
 * Holds the result of a share attempt: the share type used, a result code, an error text and an
 * untyped extra object.
 */
package com.talrira.commonservice.entity;

public class ShareResponse {
	/**
	 * Codes for resCode; because an int field starts at 0, a new response reads as
	 * RES_CODE_SUCCESS until setResCode is called.
	 */
	public static final int RES_CODE_SUCCESS = 0;
	public static final int RES_CODE_ERROR = 1;
	public static final int RES_CODE_CANCEL = 2;
	
	private ShareType 	shareType;
	private int 		resCode;
	private String 		errorStr;
	private Object 		extraInfo;

	public String getErrorStr() {
		return errorStr;
	}

	public Object getExtraInfo() {
		return extraInfo;
	}

	public int getResCode() {
		return resCode;
	}

	public ShareType getShareType() {
		return shareType;
	}

	public void setErrorStr(String errorStr) {
		this.errorStr = errorStr;
	}

	public void setExtraInfo(Object extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setResCode(int resCode) {
		this.resCode = resCode;
	}

	public void setShareType(ShareType shareType) {
		this.shareType = shareType;
	}
}
