/*
 * Holds the settings for an object-storage upload as plain strings with getters and setters:
 * access key id, key secret, security token, expiration, bucket, endpoint, CDN names, status and
 * object prefix. isValid reads the status, and getRemotePictureUrl builds a picture's address from
 * the CDN name and the prefix.
 */
package com.talrira.mxbaking.upload.core.entity;

import java.io.File;

public class OssParamModel {

    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    private String Expiration;
    private String bucketName;
    private String endpoint;
    private String picCdnName;
    private String cdnName;
    private String status;
    private String objectPrefix;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    /**
     * Expiration is kept as the raw string; nothing here parses or checks it.
     */
    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getPicCdnName() {
        return picCdnName;
    }

    public void setPicCdnName(String picCdnName) {
        this.picCdnName = picCdnName;
    }

    public String getCdnName() {
        return cdnName;
    }

    public void setCdnName(String cdnName) {
        this.cdnName = cdnName;
    }

    public String getStatus() {
        return status;
    }

    public String getObjectPrefix() {
        return objectPrefix;
    }

    public void setObjectPrefix(String objectPrefix) {
        this.objectPrefix = objectPrefix;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isValid() {
        // Only the exact string "200" counts as valid; a null status gives false rather than
        // throwing.
        return "200".equals(status);
    }

    public String getRemotePictureUrl(String i_picName) {
        // Joins the parts with File.separator, which is "/" on Android: cdnName "c", objectPrefix
        // "p" and name "a.jpg" give "c/p/a.jpg", and any null part is written as "null".
        return cdnName + File.separator + objectPrefix + File.separator + i_picName;
    }
}
