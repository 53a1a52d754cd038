// Stands in for MagicIndicator (hackware1993 MagicIndicator) ArgbEvaluatorHolder: blends two colours.
package net.lucode.hackware.magicindicator.buildins;

public final class ArgbEvaluatorHolder {
    private ArgbEvaluatorHolder() {
    }

    public static int eval(float fraction, int startValue, int endValue) {
        int a = mix(startValue >>> 24, endValue >>> 24, fraction);
        int r = mix((startValue >> 16) & 0xff, (endValue >> 16) & 0xff, fraction);
        int g = mix((startValue >> 8) & 0xff, (endValue >> 8) & 0xff, fraction);
        int b = mix(startValue & 0xff, endValue & 0xff, fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int mix(int from, int to, float fraction) {
        return from + (int) ((to - from) * fraction);
    }
}
