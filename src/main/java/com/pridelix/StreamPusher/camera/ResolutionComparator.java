/*
 * Orders camera sizes for a TreeMap, all ascending: first by the Float score stored for each size
 * in the given map, then by width, then by height.
 */
package com.pridelix.StreamPusher.camera;

import com.pridelix.StreamPusher.CameraSize;

import java.util.Comparator;
import java.util.HashMap;

@SuppressWarnings({
        "rawtypes", "unchecked"
})
final class ResolutionComparator implements Comparator {
    private final HashMap scores;

    ResolutionComparator(HashMap scores) {
        this.scores = scores;
    }

    @Override
    public final int compare(Object a, Object b) {
        // compare Float first
        CameraSize _a = (CameraSize) a;
        CameraSize _b = (CameraSize) b;
        // Every compared size needs an entry in scores. Sizes equal in score, width and height
        // compare as 0 and collapse into one TreeMap key.
        int rScore = ((Float) scores.get(a)).compareTo((Float) scores.get(b));
        if (rScore != 0) {
            return rScore;
        }

        int wScore = new Integer(_a.width).compareTo(_b.width);
        if (wScore != 0) {
            return wScore;
        }
        int hScore = new Integer(_a.height).compareTo(_b.height);
        return hScore;

    }
}
