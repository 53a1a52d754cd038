/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.talrira.mxbaking.mvp.ui.binder;

public class StudyGuideCard {
}
