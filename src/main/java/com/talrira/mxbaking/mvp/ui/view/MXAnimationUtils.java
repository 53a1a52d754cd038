/*
 * Static helpers that slide or fade a view in or out with a view animation and pass start and end
 * events to an optional listener. Slides are TranslateAnimations measured relative to the view's
 * own size, so 1.0 means one full width or height; e.g. a 300 px tall view shown from the bottom
 * starts 300 px below its laid-out place. Display helpers make the view visible, dismiss helpers
 * set it GONE, and every helper clears the animation from the view when it ends.
 */
package com.talrira.mxbaking.mvp.ui.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 功能:动画 <br>
 */
public class MXAnimationUtils {
    /**
     * Default duration in milliseconds for the overloads that take no duration.
     */
    public static final long ANIMATION_DURATION = 500;

    /**
     * The short overloads only fill in ANIMATION_DURATION and delegate to the matching overload
     * that takes a duration.
     */
    public static void displayWithAnimationFromBottom(View view, IAnimationListener listener) {
        displayWithAnimationFromBottom(view, ANIMATION_DURATION, listener);
    }

    @SuppressWarnings("unused")
    public static void displayWithAnimationFromRight(View view, IAnimationListener listener) {
        displayWithAnimationFromRight(view, ANIMATION_DURATION, listener);
    }

    @SuppressWarnings("unused")
    public static void displayWithAnimationFromTop(View view, IAnimationListener listener) {
        displayWithAnimationFromTop(view, ANIMATION_DURATION, listener);
    }

    public static void dismissWithAnimationFromTop(View view, IAnimationListener listener) {
        dismissWithAnimationFromTop(view, ANIMATION_DURATION, listener);
    }

    public static void dismissWithAnimationFromBottom(View view, IAnimationListener listener) {
        dismissWithAnimationFromBottom(view, ANIMATION_DURATION, listener);
    }

    public static void dismissWithAnimationFromRight(View view, IAnimationListener listener) {
        dismissWithAnimationFromRight(view, ANIMATION_DURATION, listener);
    }

    /**
     * Slides down by the view's full height, then sets it GONE and clears the animation before
     * notifying the listener, so the listener sees the final state.
     */
    public static void dismissWithAnimationFromBottom(final View containerView, long duration, final IAnimationListener listener) {

        Animation animation;
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, // fromXDelta,toXDelta
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                containerView.setVisibility(View.GONE);
                containerView.clearAnimation();
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });

        containerView.startAnimation(animation);
    }

    /**
     * Fades from fully opaque to fully transparent; the view becomes GONE only when the fade ends.
     */
    public static void dismissWithAnimationFromAlpha(final View containerView, long duration, final IAnimationListener listener) {
        Animation animation;
        animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                containerView.setVisibility(View.GONE);
                containerView.clearAnimation();
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        if (containerView != null)
            containerView.startAnimation(animation);
    }

    /**
     * Slides right by the full width. Unlike the other dismiss helpers, the view is set GONE in
     * onAnimationStart, before the listener's start callback, and only clearAnimation runs at the
     * end.
     */
    public static void dismissWithAnimationFromRight(final View containerView, long duration, final IAnimationListener listener) {
        Animation animation;
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, // fromXDelta,toXDelta
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                containerView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                containerView.clearAnimation();
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        containerView.startAnimation(animation);
    }

    /**
     * Slides up by the full height (Y to -1.0); the animation is cleared before the view is set
     * GONE, then the listener's end callback runs.
     */
    public static void dismissWithAnimationFromTop(final View containerView, long duration, final IAnimationListener listener) {
        Animation animation;
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, // fromXDelta,toXDelta
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                containerView.clearAnimation();
                containerView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        containerView.startAnimation(animation);
    }

    /**
     * Makes the view visible before starting, so the slide up from one height below can be drawn;
     * the listener's end callback runs after clearAnimation.
     */
    public static void displayWithAnimationFromBottom(final View containerView, long duration, final IAnimationListener listener) {
        containerView.setVisibility(View.VISIBLE);
        Animation animation;
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                containerView.clearAnimation();
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        containerView.startAnimation(animation);
    }

    /**
     * Slides in from one width to the right, X from 1.0 to 0, with the view made visible first.
     */
    @SuppressWarnings("unused")
    public static void displayWithAnimationFromRight(final View containerView, long duration, final IAnimationListener listener) {
        containerView.setVisibility(View.VISIBLE);
        Animation animation;
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, // fromXDelta,toXDelta
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                containerView.clearAnimation();
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        containerView.startAnimation(animation);
    }

    /**
     * Slides down from one height above, Y from -1.0 to 0, with the view made visible first.
     */
    @SuppressWarnings("unused")
    public static void displayWithAnimationFromTop(final View containerView, long duration, final IAnimationListener listener) {
        containerView.setVisibility(View.VISIBLE);
        Animation animation;
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, // fromXDelta,toXDelta
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                containerView.clearAnimation();
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        containerView.startAnimation(animation);
    }

    /**
     * Fades in from transparent to opaque. Visibility is set in onAnimationStart rather than
     * before starting, so the listener's start callback already sees the view visible.
     */
    public static void displayWithAnimationAlpha(final View containerView, long duration, final IAnimationListener listener) {
        Animation animation;
        animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                containerView.clearAnimation();
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            public void onAnimationStart(Animation animation) {
                containerView.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }
        });
        if (containerView != null)
            containerView.startAnimation(animation);
    }


    /**
     * Receives only start and end; each helper's wrapper swallows repeat events, and end is
     * delivered after the helper's own end work on the view.
     */
    public interface IAnimationListener {
        void onAnimationEnd(Animation animation);

        void onAnimationStart(Animation animation);
    }
}
