/*
 * Pairs an ImageViewerView with the ViewerBase state built from the given context.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;

import com.stfalcon.frescoimageviewer.ImageViewerView;

public class ImageViewerHolder extends ViewerBase {
  public final ImageViewerView imageViewer;

  public ImageViewerHolder(ImageViewerView viewer, Context ctx) {
    super(ctx);
    this.imageViewer = viewer;
  }
}
