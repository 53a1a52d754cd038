/*
 * Static helpers for the web view code: user-agent suffixing, host extraction and combining two
 * animators.
 */
package com.talrira.commonres.web.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.net.Uri;

import com.talrira.commonsdk.base.DeviceInfo;
import com.talrira.commonsdk.utils.NetworkTypeUtils;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class WebViewUtils {

    private WebViewUtils() {

    }

    /**
     * Returns the input unchanged when it is blank or the context is null. Otherwise it appends
     * the app version, network type and locale, for example ending in " Language/en_US". Any
     * exception while reading the network type yields "UNKNOWN".
     */
    public static String getCustomUserAgent(Context context, String userAgent) {
        if (StringUtils.isBlank(userAgent) || context == null) {
            return userAgent;
        }
        String netTypeName;
        try {
            netTypeName = NetworkTypeUtils.getWebType(NetworkTypeUtils.getNetworkInfo(context));
        } catch (Exception e) {
            netTypeName = "UNKNOWN";
        }
        String language = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        return userAgent + " HostApp/" + DeviceInfo.INSTANCE.getAppVersion() + " NetType/" + netTypeName + " Language/" + language;
    }

    public static String getUriHostName(String linkUrl) {
        if (StringUtils.isBlank(linkUrl)) {
            return null;
        }

        if (linkUrl.contains("://")) {
            Uri uri = Uri.parse(linkUrl);
            return uri.getHost();
        }
        return null;
    }

    /**
     * If either argument is null the other is returned as is, so two nulls give null; otherwise
     * both play together in a new set.
     */
    public static Animator mergeAnimators(Animator valueAnimator, Animator valueAnimator1) {
        if (valueAnimator == null) {
            return valueAnimator1;
        } else if (valueAnimator1 == null) {
            return valueAnimator;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(valueAnimator, valueAnimator1);
        return animatorSet;
    }

}
