// Stand-in for the map service (a renderer) that HMS Core brings to a device, which is not
// available here. The client loads this class through the service package's class loader, as it
// loads the real one. Its map keeps the camera, markers with their tags and icons, polygons, the
// my-location state and the listeners, calls them back, and draws nothing: its view is a plain View.
package com.huawei.hms.maps.internal;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;

import com.alrino.blinklibrary.api.BitmapDescriptorDelegate;
import com.alrino.blinklibrary.api.HuaweiMapDelegate;
import com.alrino.blinklibrary.api.HuaweiMapWrapper;
import com.alrino.blinklibrary.api.MapClientIdentity;
import com.alrino.blinklibrary.api.MapCreator;
import com.alrino.blinklibrary.api.MapFragmentDelegate;
import com.alrino.blinklibrary.api.MarkerDelegate;
import com.alrino.blinklibrary.api.ObjectWrapper;
import com.alrino.blinklibrary.api.PolygonDelegate;
import com.alrino.blinklibrary.api.RemoteService;
import com.alrino.blinklibrary.api.UiSettingsDelegate;
import com.huawei.hms.maps.HuaweiMapOptions;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.CameraUpdateParam;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public class CreatorImpl extends MapCreator.MapCreatorStub {

    public CreatorImpl() {
        attachInterface(this, "com.huawei.hms.maps.internal.ICreator");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** The stand-in needs nothing from the client's set-up. */
    @Override
    public void initialize(ObjectWrapper context, int version) {
    }

    @Override
    public MapFragmentDelegate createMapFragmentDelegate(ObjectWrapper context, HuaweiMapOptions options) {
        return new MapFragment();
    }

    @Override
    public MapClientIdentity createMapClientIdentity(ObjectWrapper context) {
        return new MapClientIdentity.MapClientIdentityStub();
    }

    /** One map fragment's side: makes the view, follows the lifecycle, saves the camera. */
    public static class MapFragment extends MapFragmentDelegate.MapFragmentDelegateStub {

        public final MapImpl map = new MapImpl();
        private Activity activity;

        @Override
        public void getMapAsync(RemoteService callback) throws RemoteException {
            callback.onMapReady(map);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            map.lifecycle.add("create");
            double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray("camera");
            if (camera != null) {
                map.camera = new CameraPosition(new LatLng(camera[0], camera[1]), (float) camera[2]);
            }
        }

        @Override
        public ObjectWrapper onCreateView(ObjectWrapper inflater, ObjectWrapper container, Bundle savedInstanceState) {
            map.lifecycle.add("createView");
            return new ObjectWrapper<>(new View(activity));
        }

        @Override
        public void onInflate(ObjectWrapper activity, HuaweiMapOptions options, Bundle savedInstanceState) {
            map.lifecycle.add("inflate");
        }

        @Override
        public void onStart() {
            map.lifecycle.add("start");
        }

        @Override
        public void onResume() {
            map.lifecycle.add("resume");
        }

        @Override
        public void onPause() {
            map.lifecycle.add("pause");
        }

        @Override
        public void onStop() {
            map.lifecycle.add("stop");
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            LatLng target = map.camera.target;
            outState.putDoubleArray("camera", new double[] {target.latitude, target.longitude, map.camera.zoom});
        }

        @Override
        public void onLowMemory() {
            map.lifecycle.add("lowMemory");
        }

        @Override
        public void onDestroyView() {
            map.lifecycle.add("destroyView");
        }

        @Override
        public void onDestroy() {
            map.lifecycle.add("destroy");
        }

        @Override
        public void attachActivity(ObjectWrapper activity) {
            this.activity = (Activity) ObjectWrapper.unwrap(activity);
        }
    }

    /** The map. clickMarker and clickMyLocationButton are the user's taps, for the host to make. */
    public static class MapImpl implements HuaweiMapDelegate {

        /** The lifecycle calls the map has received, in order. */
        public final List<String> lifecycle = new ArrayList<>();
        public final List<Marker> markers = new ArrayList<>();
        public final List<Polygon> polygons = new ArrayList<>();
        public final UiSettings uiSettings = new UiSettings();
        public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);
        public boolean myLocationEnabled;
        private HuaweiMapWrapper.CameraIdleCallback cameraIdleListener;
        private MarkerClickListener markerClickListener;
        private MyLocationButtonListener myLocationButtonListener;

        @Override
        public void moveCamera(CameraUpdateParam update) {
            animateCamera(update, 0, null);
        }

        @Override
        public void animateCamera(CameraUpdateParam update) {
            animateCamera(update, 0, null);
        }

        /** Moves at once (bounds are fitted by centring on them); the camera goes idle right after. */
        @Override
        public void animateCamera(CameraUpdateParam update, int durationMs, CancelableCallback callback) {
            CameraUpdateParam.NewLatLngZoom latLngZoom = update.getNewLatLngZoom();
            // The SDK animates over durationMs, fits a bounds update by choosing a zoom that shows
            // all of it, and clamps zoom to the map's range. Here the camera jumps, a bounds
            // update keeps the old zoom, and any zoom is taken as given.
            camera = latLngZoom != null ? new CameraPosition(latLngZoom.latLng, latLngZoom.zoom)
                    : new CameraPosition(update.getNewLatLngBounds().bounds.getCenter(), camera.zoom);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.onFinish();
                }
                if (cameraIdleListener != null) {
                    cameraIdleListener.onCameraIdle();
                }
            });
        }

        @Override
        public CameraPosition getCameraPosition() {
            return camera;
        }

        @Override
        public UiSettingsDelegate getUiSettings() {
            return uiSettings;
        }

        @Override
        public void setMyLocationEnabled(boolean enabled) {
            myLocationEnabled = enabled;
        }

        @Override
        public MarkerDelegate addMarker(MarkerOptions options) {
            Marker marker = new Marker(options);
            markers.add(marker);
            return marker;
        }

        @Override
        public PolygonDelegate addPolygon(PolygonOptions options) {
            Polygon polygon = new Polygon(options);
            polygons.add(polygon);
            return polygon;
        }

        @Override
        public void setOnCameraIdleListener(HuaweiMapWrapper.CameraIdleCallback listener) {
            cameraIdleListener = listener;
        }

        @Override
        public void setOnMarkerClickListener(MarkerClickListener listener) {
            markerClickListener = listener;
        }

        @Override
        public void setOnMyLocationButtonClickListener(MyLocationButtonListener listener) {
            myLocationButtonListener = listener;
        }

        /** Returns whether the listener handled the tap. */
        public boolean clickMarker(Marker marker) throws RemoteException {
            // With no listener, or a listener that returns false, nothing else happens here. The
            // SDK would then show the marker's info window and centre the camera on the marker.
            return markerClickListener != null && markerClickListener.onMarkerClick(marker);
        }

        /** The button shows only with my-location and the button enabled; returns whether the listener handled the tap. */
        public boolean clickMyLocationButton() throws RemoteException {
            // If the listener returns false or is absent, the camera stays where it is. The SDK
            // would then move it to the device's location.
            return myLocationEnabled && uiSettings.myLocationButtonEnabled && myLocationButtonListener != null
                    && myLocationButtonListener.onMyLocationButtonClick();
        }
    }

    public static class Marker implements MarkerDelegate {

        public final MarkerOptions options;
        public Object tag;
        /** The unwrapped icon: a hue from BitmapDescriptors, or null for the default marker. */
        public Object icon;

        Marker(MarkerOptions options) {
            this.options = options;
        }

        @Override
        public void setTag(ObjectWrapper tag) {
            this.tag = ObjectWrapper.unwrap(tag);
        }

        @Override
        public ObjectWrapper getTag() {
            return new ObjectWrapper<>(tag);
        }

        @Override
        public void setIcon(ObjectWrapper icon) {
            this.icon = ObjectWrapper.unwrap(icon);
        }
    }

    public static class Polygon implements PolygonDelegate {

        public final PolygonOptions options;
        public float strokeWidth;
        public int strokeColor;
        public int fillColor;

        Polygon(PolygonOptions options) {
            this.options = options;
        }

        @Override
        public void setStrokeWidth(float width) {
            strokeWidth = width;
        }

        @Override
        public void setStrokeColor(int color) {
            strokeColor = color;
        }

        @Override
        public void setFillColor(int color) {
            fillColor = color;
        }
    }

    public static class UiSettings implements UiSettingsDelegate {

        public boolean zoomGesturesEnabled = true;
        public boolean rotateGesturesEnabled = true;
        public boolean myLocationButtonEnabled = true;

        @Override
        public void setZoomGesturesEnabled(boolean enabled) {
            zoomGesturesEnabled = enabled;
        }

        @Override
        public void setRotateGesturesEnabled(boolean enabled) {
            rotateGesturesEnabled = enabled;
        }

        @Override
        public void setMyLocationButtonEnabled(boolean enabled) {
            myLocationButtonEnabled = enabled;
        }
    }

    /** Default marker icons; an icon is its hue. */
    public static class BitmapDescriptors implements BitmapDescriptorDelegate {
        @Override
        public ObjectWrapper defaultMarker(float hue) {
            // The stub wraps the bare hue, so a marker's icon is just that float. The SDK's
            // descriptor holds the default marker image tinted to that hue.
            return new ObjectWrapper<>(hue);
        }
    }
}
