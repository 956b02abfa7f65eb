/*
 * Keeps a fixed InAppNotificationDialog reference while serving as that dialog's Options.Callback.
 */
package com.alrino.blinklibrary.api;

public class SourceWrapper implements InAppNotificationDialog.Options.Callback {

    public final InAppNotificationDialog source;

    public SourceWrapper(InAppNotificationDialog source) {
        this.source = source;
    }

}
