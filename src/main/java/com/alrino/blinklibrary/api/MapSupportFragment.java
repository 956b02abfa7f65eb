/*
 * Embeds a map in a support fragment, with the actual map work done by a map fragment delegate
 * that MapDelegate creates at run time. Lifecycle callbacks follow one of two paths: once
 * createdDelegate holds a MapHolder they forward straight to holder.map, and before that they
 * either pass an operation object to runAfterCreate, inherited from DeferredMapLifecycle, or drop
 * queued work through removePendingOperations with a per-callback code. Creation needs an
 * activity, set by onAttach or onInflate, and the listener passed to startCreate. Map options
 * travel as a parcelable under the "HuaweiMapOptions" argument key, which createMap reads back.
 * The static caches in MapCreatorLoader are cleared when the hosting activity finishes or the
 * fragment is destroyed.
 */
package com.alrino.blinklibrary.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.common.Preconditions;
import com.huawei.hms.maps.HuaweiMapOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MapSupportFragment extends Fragment {

    private final MapDelegate delegate = new MapDelegate(this);

    public static MapSupportFragment newInstance() {
        return new MapSupportFragment();
    }

    /**
     * Stores the options under the same argument key that createMap later reads into mapOptions.
     */
    public static MapSupportFragment newInstance(HuaweiMapOptions options) {
        Logger.info("SupportMapFragment", "SupportMapFragment construct");
        MapSupportFragment fragment = new MapSupportFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("HuaweiMapOptions", options);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * If the map already exists, the callback is wrapped and passed on at once; otherwise it waits
     * in pendingCallbacks until createMap flushes it after creation.
     */
    public void getMapAsync(MapReadyCallback callback) {
        Logger.debug("SupportMapFragment", "getMapAsync: ");
        MapDelegate mapDelegate = this.delegate;
        MapHolder holder = mapDelegate.createdDelegate;
        if (holder != null) {
            try {
                holder.map.getMapAsync(new BinderStubWrapper(holder, callback));
            } catch (RemoteException e) {
                // RemoteWrapException must be unchecked, since these overrides and public methods
                // declare no checked exceptions; every remote call in this class is rethrown this
                // way.
                throw new RemoteWrapException(e);
            }
        } else {
            mapDelegate.pendingCallbacks.add(callback);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The class loader is set before super reads the bundle, so parcelables saved by the
            // map classes can be unmarshalled.
            savedInstanceState.setClassLoader(MapSupportFragment.class.getClassLoader());
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        Logger.debug("SupportMapFragment", "onAttach");
        super.onAttach(activity);
        // Creation in createMap returns early until this activity is set.
        this.delegate.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MapDelegate mapDelegate = this.delegate;
        CreateOperation operation = new CreateOperation(mapDelegate, savedInstanceState);
        mapDelegate.runAfterCreate(savedInstanceState, operation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapDelegate mapDelegate = this.delegate;
        Objects.requireNonNull(mapDelegate);
        FrameLayout layout = new FrameLayout(inflater.getContext());
        CreateViewOperation operation = new CreateViewOperation(mapDelegate, layout, inflater, container, savedInstanceState);
        mapDelegate.runAfterCreate(savedInstanceState, operation);
        layout.setClickable(true);
        return layout;
    }

    @Override
    public void onDestroy() {
        Logger.debug("SupportMapFragment", "onDestroy");
        MapDelegate mapDelegate = this.delegate;
        MapHolder holder = mapDelegate.createdDelegate;
        if (holder != null) {

            try {
                holder.map.onDestroy();
                // Skipped when onPause already released the caches because the activity was
                // finishing, so they are released only once per holder.
                if (!holder.cleared) {
                    Logger.debug("SupportMapFragment", "clearResource in onDestroy method");
                    // release the cached remote map resources
                    synchronized (MapLoaderLock.class) {}
                    MapCreatorLoader.remoteContext = null;
                    MapCreatorLoader.cachedCreator = null;
                }
            } catch (RemoteException e) {
                throw new RemoteWrapException(e);
            }
        } else {
            // No map exists yet, so queued work for this callback is dropped instead of forwarded.
            mapDelegate.removePendingOperations(0);
        }

        // Both flags are set on both paths, whether or not a map was ever created.
        HmsStateChecker.destroyed = true;
        MapCreatorLoader.destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Logger.debug("SupportMapFragment", "onDestroyView");
        MapDelegate mapDelegate = this.delegate;
        MapHolder holder = mapDelegate.createdDelegate;
        if (holder != null) {

            try {
                holder.map.onDestroyView();
            } catch (RemoteException e) {
                throw new RemoteWrapException(e);
            }
        } else {
            mapDelegate.removePendingOperations(1);
        }

        super.onDestroyView();
    }

    public final void onEnterAmbient(Bundle bundle) {
        Logger.debug("SupportMapFragment", "onEnterAmbient: ");
    }

    public final void onExitAmbient() {
        Logger.debug("SupportMapFragment", "onExitAmbient: ");
    }

    @Override
    @SuppressLint("NewApi")
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        Logger.debug("SupportMapFragment", "onInflate");
        StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
        // Disk and network checks are relaxed during inflation, and the finally block restores the
        // previous policy even if parsing the attributes throws.
        StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder(oldPolicy)).permitAll().build());

        try {
            Logger.debug("SupportMapFragment", "onInflate");
            super.onInflate(activity, attrs, savedInstanceState);
            // Options read from the XML attributes replace any arguments set earlier, including
            // those from newInstance.
            HuaweiMapOptions options = HuaweiMapOptions.createFromAttributes(activity, attrs);
            Bundle arguments = new Bundle();
            arguments.putParcelable("HuaweiMapOptions", options);
            this.setArguments(arguments);
            MapDelegate mapDelegate = this.delegate;
            mapDelegate.activity = activity;
            InflateOperation operation = new InflateOperation(mapDelegate, activity, arguments, savedInstanceState);
            mapDelegate.runAfterCreate(savedInstanceState, operation);
        } finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }

    }

    @Override
    public void onLowMemory() {
        Logger.debug("SupportMapFragment", "onLowMemory");
        // Unlike the other callbacks, nothing is queued or removed when the map does not exist
        // yet.
        MapHolder holder = this.delegate.createdDelegate;
        if (holder != null) {

            try {
                holder.map.onLowMemory();
            } catch (RemoteException e) {
                throw new RemoteWrapException(e);
            }
        }

        super.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        MapDelegate mapDelegate = this.delegate;
        MapHolder holder = mapDelegate.createdDelegate;
        if (holder != null) {

            try {
                holder.map.onPause();
                Activity activity = holder.activity;
                // A finishing activity means the fragment will not come back, so the caches are
                // dropped here and cleared is set so onDestroy does not repeat the release.
                if (activity != null && activity.isFinishing()) {
                    Logger.debug("SupportMapFragment", "clearResource in onPause method");
                    // release the cached remote map resources
                    synchronized (MapLoaderLock.class) {}
                    MapCreatorLoader.remoteContext = null;
                    MapCreatorLoader.cachedCreator = null;
                    holder.cleared = true;
                }
            } catch (RemoteException e) {
                throw new RemoteWrapException(e);
            }
        } else {
            mapDelegate.removePendingOperations(5);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MapDelegate mapDelegate = this.delegate;
        ResumeOperation operation = new ResumeOperation(mapDelegate);
        // A null bundle is passed because resume and start carry no saved state.
        mapDelegate.runAfterCreate(null, operation);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.debug("SupportMapFragment", "onSaveInstanceState");
        if (outState != null) {
            outState.setClassLoader(MapSupportFragment.class.getClassLoader());
            super.onSaveInstanceState(outState);
            MapDelegate mapDelegate = this.delegate;
            MapHolder holder = mapDelegate.createdDelegate;
            if (holder != null) {

                try {
                    // The map writes into a copy of outState, and the result is merged back, so
                    // keys from both super and the map end up in the saved state.
                    Bundle mapState = BundleUtil.copy(outState);
                    holder.map.onSaveInstanceState(mapState);
                    outState.putAll(mapState);
                } catch (RemoteException e) {
                    throw new RemoteWrapException(e);
                }
            } else {
                // Before creation, any state the delegate already holds is copied through so it
                // survives another save.
                Bundle savedState = mapDelegate.savedState;
                if (savedState != null) {
                    outState.putAll(savedState);
                }
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        MapDelegate mapDelegate = this.delegate;
        StartOperation operation = new StartOperation(mapDelegate);
        mapDelegate.runAfterCreate(null, operation);
    }

    @Override
    public void onStop() {
        MapDelegate mapDelegate = this.delegate;
        MapHolder holder = mapDelegate.createdDelegate;
        if (holder != null) {

            try {
                // The map is stopped before super.onStop, while onPause forwards only after
                // super.onPause.
                holder.map.onStop();
            } catch (RemoteException e) {
                throw new RemoteWrapException(e);
            }
        } else {
            mapDelegate.removePendingOperations(4);
        }

        super.onStop();
    }

    @Override
    public void setArguments(Bundle arguments) {
        super.setArguments(arguments);
    }

    /**
     * Pairs the created map delegate with its fragment and activity; map and fragment must be
     * non-null or checkNotNull throws, while activity may be null and then the finishing check in
     * onPause is skipped.
     */
    public static class MapHolder implements MapLifecycleDelegate {

        public final MapFragmentDelegate map;

        public final Fragment fragment;

        /**
         * Set in onPause when the static caches were released for this holder.
         */
        public boolean cleared = false;

        public Activity activity;

        public MapHolder(Fragment fragment, MapFragmentDelegate map, Activity activity) {
            this.map = Preconditions.checkNotNull(map);
            this.fragment = Preconditions.checkNotNull(fragment);
            this.activity = activity;
        }
    }

    public static class MapDelegate extends DeferredMapLifecycle<MapHolder> {

        public HuaweiMapOptions mapOptions;

        public final Fragment fragment;

        public Activity activity;

        /**
         * Callbacks from getMapAsync received before the map exists; flushed and cleared once at
         * the end of a successful createMap.
         */
        public final List<MapReadyCallback> pendingCallbacks = new ArrayList<>();

        public DelegateCreatedListener<MapHolder> callback;

        /**
         * Caps calls to createMapFragmentDelegate at two over this object's lifetime; after that
         * createMap returns without a map.
         */
        public int createAttempts = 0;

        public boolean started = false;

        public MapDelegate(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void startCreate(DelegateCreatedListener<MapHolder> listener) {
            if (!this.started) {
                this.started = true;
                this.callback = listener;
                StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
                StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder(oldPolicy)).permitAll().build());

                try {
                    this.createMap();
                } finally {
                    StrictMode.setThreadPolicy(oldPolicy);
                }

            }
        }

        public final void createMap() {
            // Returns when the activity or listener is missing, or when a map already exists, so a
            // repeated call does not build a second delegate.
            if (this.activity == null || this.callback == null || this.createdDelegate != null) {
                return;
            }
            Context appContext = this.activity.getApplicationContext();
            // The app id comes from the AGConnect config first; a null or empty value falls back
            // to the manifest meta-data below.
            String appId = AGConnectServicesConfig.fromContext(appContext).getString("client/app_id");
            if (TextUtils.isEmpty(appId)) {
                try {
                    ApplicationInfo info = appContext.getPackageManager().getApplicationInfo(appContext.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
                    Object value = info.metaData != null ? info.metaData.get("com.huawei.hms.client.appid") : null;
                    if (value != null) {
                        appId = String.valueOf(value);
                        // A meta-data value such as "appid=12345" is reduced to "12345"; other
                        // values are used as they are.
                        if (appId.startsWith("appid=")) {
                            appId = appId.substring("appid=".length());
                        }
                    } else {
                        appId = "";
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    appId = "";
                }
            }

            // A missing id in both places, or an unknown package name, ends as "" and fails loudly
            // with code 4 instead of returning quietly.
            if ("".equals(appId)) {
                Logger.error("ConfigCheckUtil", "AppId is null. Please check if agconnect-services.json file is is added in app project.");
                throw new RemoteWrapException("AppId is null. Please check if agconnect-services.json file is is added in app project.", 4);
            } else {
                try {
                    synchronized (MapLoaderLock.class) {}
                    int state = HmsStateChecker.checkState(this.activity);
                    // Only state 0 continues; any other value is logged, no exception is thrown,
                    // and createdDelegate stays null, so getMapAsync callbacks keep queueing.
                    if (state == 0) {
                        MapCreator creator = MapCreatorLoader.loadCreator(this.activity);
                        if (creator == null) {
                            return;
                        }

                        MapInitializer initializer = new MapInitializer();
                        Context context = MapCreatorLoader.getRemoteContext(this.activity);
                        // Initialization with the loaded creator happens before the fragment
                        // delegate is requested from it.
                        initializer.initialize(this.activity, creator);
                        Bundle arguments = this.fragment.getArguments();
                        if (arguments != null && arguments.containsKey("HuaweiMapOptions")) {
                            this.mapOptions = arguments.getParcelable("HuaweiMapOptions");
                        }

                        MapFragmentDelegate fragmentDelegate = null;

                        // A null remote context skips creation without counting an attempt.
                        if (this.createAttempts < 2 && context != null) {
                            this.createAttempts++;
                            fragmentDelegate = creator.createMapFragmentDelegate(new ObjectWrapper<>(context), this.mapOptions);
                        }


                        if (fragmentDelegate == null) {
                            return;
                        }

                        // The activity is attached before the holder is handed out, so the holder
                        // never exposes a delegate without one.
                        fragmentDelegate.attachActivity(new ObjectWrapper<>(this.activity));


                        // The loop below relies on this listener storing the holder in
                        // createdDelegate; requireNonNull throws if it did not.
                        this.callback.onDelegateCreated(new MapHolder(this.fragment, fragmentDelegate, this.activity));

                        for (MapReadyCallback pending : this.pendingCallbacks) {
                            MapHolder holder = this.createdDelegate;
                            Objects.requireNonNull(holder);
                            try {
                                holder.map.getMapAsync(new BinderStubWrapper(holder, pending));
                            } catch (RemoteException e) {
                                throw new RemoteWrapException(e);
                            }
                        }

                        this.pendingCallbacks.clear();
                    } else {
                        Logger.error("SupportMapFragment", "hmsState check failed: " + state);
                    }

                } catch (RemoteException e) {
                    throw new RemoteWrapException(e);
                }
            }
        }
    }
}
