/*
 * Initializes the creator with the application context, wrapped so it can cross as a binder, and
 * CLIENT_VERSION. It then fills the shared icon factory slot in MapDelegates, but only while that
 * slot is still null. The factory is built reflectively through its no-argument constructor. A
 * reflective failure is only logged, so the slot stays null and a later call tries again.
 */
package com.alrino.blinklibrary.api;

import android.app.Activity;

/**
 * Introduces the client to the map service's creator and takes the service's marker icon factory
 * (loaded through the service's class loader, as the creator is) into MapDelegates.
 */
public class MapInitializer {

    /** The creator protocol this client speaks. */
    public static final int CLIENT_VERSION = 1;

    public static final String BITMAP_DESCRIPTOR_CLASS = MapCreatorLoader.CREATOR_CLASS + "$BitmapDescriptors";

    public void initialize(Activity activity, MapCreator creator) {
        creator.initialize(new ObjectWrapper<>(activity.getApplicationContext()), CLIENT_VERSION);
        if (MapDelegates.bitmapDescriptorDelegate == null) {
            try {
                MapDelegates.bitmapDescriptorDelegate = (BitmapDescriptorDelegate) MapCreatorLoader.getRemoteContext(activity)
                        .getClassLoader().loadClass(BITMAP_DESCRIPTOR_CLASS).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                Logger.error("MapInitializer", "cannot load the marker icon factory: " + e);
            }
        }
    }
}
