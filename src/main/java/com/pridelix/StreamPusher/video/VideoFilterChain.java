/*
 * Runs each camera texture through two GL stages: a TextureRenderer draws it with the caller's
 * transform, optionally mirrored, and the selected GlFilter draws over the result. setFilterType
 * picks that filter from a factory, a caller-supplied custom filter or a group built from a list.
 * setSizes pushes display and output sizes to both stages. release destroys every GL object and
 * clears the renderer, so the chain must not draw afterwards.
 */
package com.pridelix.StreamPusher.video;

import android.content.Context;
import android.opengl.Matrix;

import com.pridelix.StreamPusher.filter.BeautyFilterGroup;
import com.pridelix.StreamPusher.filter.core.GlFilter;
import com.pridelix.StreamPusher.filter.core.Rotation;
import com.pridelix.StreamPusher.filter.core.TextureCoords;
import com.pridelix.StreamPusher.filter.core.TextureRenderer;
import com.pridelix.StreamPusher.filter.factory.FilterFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

public final class VideoFilterChain {
	private TextureRenderer renderer = null;
	private GlFilter glFilter;
	private GlFilter customFilter;
	private GlFilter filterList;
	
	private FilterFactory factoryFilter;
	
	private int filterType;
	
	private int displayWidth = 0;
	private int displayHeight = 0;
	private int outputWidth = 0; 
	private int outputHeight = 0;
	
	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;
	
	public VideoFilterChain(VideoConfig config) {
		super();
		
		this.renderer = new TextureRenderer();
		this.glFilter = null;
		this.customFilter = null;
		this.filterList = null;
		
		this.filterType = 0;
		
		this.factoryFilter = new FilterFactory("wsfilter");
        
        // Direct buffers in native byte order with 4 bytes per float, as OpenGL needs for
        // client-side vertex data.
        this.vertexBuffer = ByteBuffer.allocateDirect(TextureCoords.VERTICES.length * 4).
                order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(TextureCoords.VERTICES).position(0);

        this.textureBuffer = ByteBuffer.allocateDirect(TextureCoords.TEXTURE_COORDS.length * 4).
                order(ByteOrder.nativeOrder()).asFloatBuffer();
        // The buffer is sized from TEXTURE_COORDS but filled from getTextureCoords, so both must
        // hold the same number of floats.
        this.textureBuffer.put(TextureCoords.getTextureCoords(Rotation.NORMAL, false, true)).position(0);
	}
	
    /**
     * The old filter is destroyed before a new one is picked. Types 8 and 9 reuse the custom
     * filter and the list group; any other value goes to the factory. If that yields null, type 0
     * is tried and stored instead. Returns -1 when the new filter did not initialize, else 0.
     */
    public int setFilterType(int type, Context context) {
        // Release old filter
        this.filterType = type;
        
    	if(glFilter != null) {
	        glFilter.destroy();
	        glFilter = null;
    	}

    	this.renderer.onOutputSizeChanged(outputWidth, outputHeight);
    	
    	if(filterType == 8) {
    		glFilter = customFilter;
    	}
    	else if(filterType == 9) {
    		glFilter = filterList;
    	}
    	else {
    		glFilter = FilterFactory.createFilter(filterType, context);
    	}
    	
		if(glFilter == null) {
			filterType = 0;
			glFilter = FilterFactory.createFilter(0, context);
		}
   	
        // Create and initialize new filter
        if (glFilter != null) {
            glFilter.init();
            glFilter.onDisplaySizeChanged(displayWidth, displayHeight);
            glFilter.onOutputSizeChanged(outputWidth, outputHeight);
        }
        
        this.renderer.onDisplaySizeChanged(displayWidth, displayHeight);
        
        return (glFilter != null && !glFilter.isInitialized()) ? -1: 0;
    }

	public int drawFrame(int textureId, boolean mirror, float[] matrix) {
		// Cloned so the mirror flip never alters the caller's matrix.
		float[] calMatrix = matrix.clone();
		if(mirror) {
	        // Translating, flipping the second axis and translating back mirrors about 0.5: a
	        // coordinate v becomes 1 - v, so 0.25 maps to 0.75 and 0 maps to 1.
	        Matrix.translateM(calMatrix, 0, 0.5f, 0.5f, 0f);
	        Matrix.scaleM(calMatrix, 0, 1.0f, -1.0f, 1.0f);
	        Matrix.translateM(calMatrix, 0, -0.5f, -0.5f, 0f);
		}

		renderer.setTransformMatrix(calMatrix);

		int id = 0;
		
		// The renderer's output texture feeds the filter, and the id from the last pass is
		// returned.
		id = renderer.renderTexture(textureId);
		
		if (glFilter != null) {			
			id = glFilter.onDrawFrame(id, this.vertexBuffer, this.textureBuffer);
		}
		
		return id;
	}
	
	public void initRenderer() {
    	renderer.init();   
	}
	
	public void setLevel(int level) {
        if (glFilter != null) {
        	glFilter.setLevel(level);
        }
	}
	
	/**
	 * Unchanged sizes return early, so calling this every frame does not re-initialize the filter.
	 */
	public void setSizes(int displayWidth, int displayHeight, int outputWidth, int outputHeight) {
		if(this.displayWidth == displayWidth 
				&& this.displayHeight == displayHeight 
				&& this.outputWidth == outputWidth
				&& this.outputHeight == outputHeight) {
			return;
		}
		
		this.displayWidth = displayWidth;
		this.displayHeight = displayHeight;
		this.outputWidth = outputWidth;
		this.outputHeight = outputHeight;
		
    	this.renderer.onOutputSizeChanged(this.outputWidth, this.outputHeight);
    	
        if (glFilter != null) {
        	glFilter.init();
        	glFilter.onDisplaySizeChanged(this.displayWidth, this.displayHeight);
        	glFilter.onOutputSizeChanged(this.outputWidth, this.outputHeight);
        }
    	
		this.renderer.onDisplaySizeChanged(this.displayWidth, this.displayHeight);
	}
	
	/**
	 * Used only by the next setFilterType(8).
	 */
	public void setCustomFilter(GlFilter filter) {
		this.customFilter = filter;
	}	
	
	public void setFilterList(List filterList) {
		// A null list keeps the previous group; a new group takes effect on the next
		// setFilterType(9).
		if(filterList != null) {
			this.filterList = new BeautyFilterGroup(filterList);
		}
	}
	
	public int getFilterType() {
		return this.filterType;
	}

	public synchronized void release() {
		if(renderer != null) {
			renderer.destroy();
			renderer = null;
		}
		
		if(glFilter != null) {
			glFilter.destroy();
			glFilter = null;
		}

		if(customFilter != null) {
			customFilter.destroy();
			customFilter = null;
		}
		
		if(filterList != null) {
			filterList.destroy();
			filterList = null;
		}
		
		if(vertexBuffer != null) {
			vertexBuffer.clear();
			vertexBuffer = null;
		}
		
		if(textureBuffer != null) {
			textureBuffer.clear();
			textureBuffer = null;
		}
		
		factoryFilter = null;
	}
}
