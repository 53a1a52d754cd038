/*
 * Single-shader filter that uploads one mixturePercent uniform, 1 unless given. It looks up the
 * location in onInit and sends the value in onInitialized, so the location exists before it is
 * used.
 */
package com.pridelix.StreamPusher.filter;

import android.opengl.GLES20;

public class MixtureFilter extends SingleShaderFilter {
    
    private float mixturePercent;
    
    private int mixtureLocation;
    
    public MixtureFilter(String fragment) {
        this(fragment, 1);
    }
    
    public MixtureFilter(String fragment, float alpha) {
        super(fragment);
        mixturePercent = alpha;
    }

    public void onInit() {
        super.onInit();
        mixtureLocation = GLES20.glGetUniformLocation(getProgram(), "mixturePercent");
    }
    
    public void onInitialized() {
        super.onInitialized();
        setFloat(mixtureLocation, mixturePercent);
    }
}
