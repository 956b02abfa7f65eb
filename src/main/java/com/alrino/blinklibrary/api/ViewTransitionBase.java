/*
 * Adds visibility and matrix transforms between a view's local and global coordinates to
 * ViewAnimationImpl; subclasses supply all of them.
 */
package com.alrino.blinklibrary.api;

import android.graphics.Matrix;
import android.view.View;

/**
 * View transition operations that a platform implementation provides.
 */
public abstract class ViewTransitionBase implements ViewAnimationImpl {
    public abstract void setTransitionVisibility(View view, int visibility);

    public abstract void transformToGlobal(View view, Matrix matrix);

    public abstract void transformToLocal(View view, Matrix matrix);
}
