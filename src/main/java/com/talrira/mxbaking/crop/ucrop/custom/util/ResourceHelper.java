/*
 * Wraps a Context to read color and dimension resources as ints.
 */
package com.talrira.mxbaking.crop.ucrop.custom.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ResourceHelper {

    private Context context;

    public ResourceHelper(Context context) {
        this.context = context;
    }

    public int getColor(int res) {
        return ContextCompat.getColor(context, res);
    }

    public int getDimension(int res) {
        // getDimension yields scaled pixels as a float; Math.round turns 2.5 into 3 and 2.4 into
        // 2.
        return Math.round(context.getResources().getDimension(res));
    }
}
