package com.talrira.commonres.util.listen;

/**
 * define a listener which called by activity to handle back key pressed event.
 */
public interface FragmentBackKeyListener {
    /**
     * Returns true when the fragment consumed the back press, so the activity should not handle it
     * further.
     */
    boolean onBackKeyPressed();
}
