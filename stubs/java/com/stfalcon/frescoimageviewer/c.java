/*
 * Stand-in for the full-screen image viewer library (com.stfalcon frescoimageviewer, not served by
 * the registries here), under the obfuscated names the app calls: c is the viewer, whose b is its
 * full-screen dialog and d its log tag; c.a is the viewer's builder, whose b.a is the image list,
 * c the start position, d the image-change listener and f the drawee hierarchy of the images.
 */
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import java.util.List;

public class c {
    public static final String d = "ImageViewer";
    public final Dialog b;

    public c(a<?> builder) {
        b = new Dialog(builder.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Only the pager fills the dialog here, without the library's background, overlay view or
        // swipe-to-dismiss.
        b.setContentView(new ImageViewerView(builder.context, builder.b.a, builder.c, builder.f, builder.d));
    }

    public static class a<T> {
        final Context context;
        public final DataSet<T> b;
        public int c;
        public OnImageChangeListener d;
        public GenericDraweeHierarchyBuilder f;

        public a(Context context, List<T> images) {
            this.context = context;
            this.b = new DataSet<>(images);
        }
    }

    public static class DataSet<T> {
        public final List<T> a;

        DataSet(List<T> a) {
            this.a = a;
        }
    }

    public interface OnImageChangeListener {
        void onImageChange(int position);
    }
}
