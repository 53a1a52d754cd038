/*
 * Names three icon kinds: heart, thumb and star.
 */
package com.talrira.commonres.view.likebutton;

public enum IconType {
    Heart,
    Thumb,
    Star
}
