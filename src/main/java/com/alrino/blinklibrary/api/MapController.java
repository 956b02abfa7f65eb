/*
 * Shows either a Google or a Huawei map fragment and sends camera, location and idle-listener
 * calls to the map that was chosen. A caller places the fragment with showMapFragment, then calls
 * requestMap. Its async ready callback stores the map and fires the caller's MapReadyCallback, and
 * only after that do the other operations take effect. Huawei calls go through a delegate that can
 * throw RemoteException, which is logged through ErrorLogger and not rethrown. The stored
 * cameraIdleListener is shared by setOnCameraIdleListener and zoomInOnCamera, so a zoom's
 * temporary idle handler can hand control back to it.
 */
package com.alrino.blinklibrary.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.huawei.hms.maps.model.CameraUpdateParam;
import com.alrino.blinklibrary.utilities.Utility;

/**
 * Wraps a Google map and a Huawei map. Each operation branches on
 * GmsAvailability.isAvailable(context) and does nothing while the matching map is still null,
 * before onMapReady.
 */
public class MapController implements OnMapReadyCallback, com.alrino.blinklibrary.api.MapReadyCallback {
    /**
     * Both fragments are created when the controller is built. Only the one that matches
     * GmsAvailability is placed and asked for its map.
     */
    public SupportMapFragment googleMapFragment = SupportMapFragment.newInstance();
    public MapSupportFragment huaweiMapFragment = MapSupportFragment.newInstance();
    public Context context;
    public com.google.android.gms.maps.GoogleMap googleMap;
    public HuaweiMapWrapper huaweiMap;
    /**
     * Set by requestMap and fired by either onMapReady overload once the map field is assigned.
     */
    public MapReadyCallback mapReadyCallback;
    /** The screen's own idle listener, put back once a zoom's camera goes idle. */
    public CameraIdleListener cameraIdleListener;


    public MapController(Context context) {
        this.context = context;
    }

    /**
     * Replacing, not adding, means repeated calls leave a single map fragment in the container.
     * commitAllowingStateLoss lets the commit go through even after the activity's state has been
     * saved.
     */
    public void showMapFragment(FragmentManager fragmentManager, int container) {
        if (GmsAvailability.isAvailable(context)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(container, googleMapFragment);
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(container, huaweiMapFragment);
            transaction.commitAllowingStateLoss();
        }

    }

    public void enableMyLocation(boolean isEnable) {
        // Returns early only when context is set and both fine and coarse location are denied.
        // Either grant is enough to go on.
        if (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (GmsAvailability.isAvailable(context)) {
            if (this.googleMap != null){
                googleMap.setMyLocationEnabled(isEnable);
            }
        } else {
            if (this.huaweiMap != null) {
                try {
                    huaweiMap.delegate.setMyLocationEnabled(isEnable);
                } catch (RemoteException remoteException) {
                    ErrorLogger.log(remoteException, new StringBuilder("setMyLocationEnabled RemoteException: "), "HuaweiMap");
                }
            }
        }
    }


    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        // The map is stored before the callback runs, so the caller's onReady can use every other
        // method at once.
        this.googleMap = googleMap;
        if (mapReadyCallback != null) {
            mapReadyCallback.onReady();
        }
    }

    @Override
    public void onMapReady(HuaweiMapWrapper huaweiMapWrapper) {
        this.huaweiMap = huaweiMapWrapper;
        if (mapReadyCallback != null) {
            mapReadyCallback.onReady();
        }
    }

    public void requestMap(MapReadyCallback callback) {
        // The callback is stored before getMapAsync, so the ready call, whenever it comes, finds
        // it.
        this.mapReadyCallback = callback;
        if (!GmsAvailability.isAvailable(context)) {
            huaweiMapFragment.getMapAsync(this);
        } else {
            try {
                googleMapFragment.getMapAsync(this);
            } catch (Exception e) {
                // A failure from the Google getMapAsync is logged only. The map then stays null,
                // and later calls do nothing.
                Log.i("abc", e.getMessage());
            }

        }
    }

    /**
     * Gestures stay off during the 400 ms, one-level zoom (e.g. 14 to 15) and come back on in the
     * idle listener, which then puts back the one set by setOnCameraIdleListener.
     */
    public void zoomInOnCamera() {
        if (GmsAvailability.isAvailable(context)) {
            if (googleMap != null) {
                googleMap.getUiSettings().setZoomGesturesEnabled(false);
                googleMap.getUiSettings().setRotateGesturesEnabled(false);
                googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        googleMap.getUiSettings().setZoomGesturesEnabled(true);
                        googleMap.getUiSettings().setRotateGesturesEnabled(true);
                        // Puts back the listener that setOnCameraIdleListener last stored,
                        // replacing this one-off handler, so the screen's own idle logic resumes
                        // after the zoom.
                        setOnCameraIdleListener(cameraIdleListener);
                    }
                });
                // Keeps the current centre and adds one zoom level from the live camera position.
                // For example, a zoom of 14.0 animates to 15.0 over 400 ms.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(googleMap.getCameraPosition().target,
                        googleMap.getCameraPosition().zoom + 1.0f), 400, null);
            }
        } else {
            if (huaweiMap != null) {
                huaweiMap.getUiSettings().setZoomGesturesEnabled(false);
                huaweiMap.getUiSettings().setRotateGesturesEnabled(false);
                huaweiMap.setOnCameraIdleListener(new HuaweiMapWrapper.CameraIdleCallback() {
                    @Override
                    public void onCameraIdle() {
                        huaweiMap.getUiSettings().setZoomGesturesEnabled(true);
                        huaweiMap.getUiSettings().setRotateGesturesEnabled(true);
                        setOnCameraIdleListener(cameraIdleListener);
                    }
                });
                HmsCameraUpdate cameraUpdate = CameraUpdates.newLatLngZoom(huaweiMap.getCameraPosition().target,
                        huaweiMap.getCameraPosition().zoom + 1.0f);
                try {
                    huaweiMap.delegate.animateCamera(cameraUpdate.param, 400, null);
                } catch (RemoteException e) {
                    ErrorLogger.log(e, new StringBuilder("RemoteException"), "HuaweiMap");
                }
                Logger.warn("HuaweiMap", "HuaweiMap does not support ");
            }
        }
    }

    public void setLocationButtonEnabled(boolean isEnable) {
        if (GmsAvailability.isAvailable(context)) {
            if (googleMap != null) {
                googleMap.getUiSettings().setMyLocationButtonEnabled(isEnable);
                if (googleMapFragment != null && googleMapFragment.getView() != null) {
                    // Finds the view with id 1 inside the map fragment's view, then the view with
                    // id 2 inside that view's parent, and moves it to the bottom-right.
                    int layoutId = Integer.parseInt("1");
                    View mapView = googleMapFragment.getView().findViewById(layoutId);
                    int btnId = Integer.parseInt("2");
                    View locationBtn = ((View) mapView.getParent()).findViewById(btnId);
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationBtn.getLayoutParams();
                    // Clears the top alignment and pins the view to the parent's bottom. Right and
                    // bottom margins of 20 are converted with Utility.getValueOfPixel.
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    rlp.setMargins(0, 0, Utility.getValueOfPixel(context, 20), Utility.getValueOfPixel(context, 20));
                }
            }
        } else {
            if (huaweiMap != null) {
                HmsUiSettings uiSettings = huaweiMap.getUiSettings();
                try {
                    uiSettings.delegate.setMyLocationButtonEnabled(isEnable);
                } catch (RemoteException e) {
                    ErrorLogger.log(e, new StringBuilder("setMyLocationButtonEnabled RemoteException: "), "UISettings");
                }
                // This branch also looks the views up in googleMapFragment's view, so the
                // repositioning runs only if that fragment has a view.
                if (googleMapFragment != null && googleMapFragment.getView() != null) {
                    int layoutId = Integer.parseInt("1");
                    View mapView = googleMapFragment.getView().findViewById(layoutId);
                    int btnId = Integer.parseInt("2");
                    View locationBtn = ((View) mapView.getParent()).findViewById(btnId);
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationBtn.getLayoutParams();
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    rlp.setMargins(0, 0, Utility.getValueOfPixel(context, 20), Utility.getValueOfPixel(context, 20));
                }
            }
        }
    }

    /**
     * Does nothing without a context. On Google, value is the zoom level. The Huawei branch
     * converts the coordinates and always zooms to 15.0, whatever value is.
     */
    public void moveCamera(LatLng latLng, int value) {
        if (context == null) {
            return;
        }
        if (GmsAvailability.isAvailable(context)) {
            if (googleMap != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, value));
            }
        } else {
            if (huaweiMap != null) {
                com.huawei.hms.maps.model.LatLng latLng1 = new com.huawei.hms.maps.model.LatLng(latLng.latitude, latLng.longitude);
                HmsCameraUpdate cameraUpdate = CameraUpdates.newLatLngZoom(latLng1,
                        15.0f);
                try {
                    Logger.debug("HuaweiMap", "moveCamera begin");
                    huaweiMap.delegate.moveCamera(cameraUpdate.param);
                } catch (RemoteException e) {
                    ErrorLogger.log(e, new StringBuilder("RemoteException: "), "HuaweiMap");
                }
            }
        }
    }

    public LatLng getCameraTarget() {
        // Returns (0, 0) while no map is ready. A Huawei target is copied into a Google LatLng, so
        // callers get one type.
        LatLng cameraTarget = new LatLng(0, 0);
        if (GmsAvailability.isAvailable(context)) {
            if (googleMap != null) {
                cameraTarget = googleMap.getCameraPosition().target;
            }
        } else {
            if (huaweiMap != null) {
                com.huawei.hms.maps.model.LatLng latLng = huaweiMap.getCameraPosition().target;
                cameraTarget = new LatLng(latLng.latitude, latLng.longitude);
            }
        }
        return cameraTarget;
    }

    /**
     * Replaces any earlier idle listener, including the one from zoomInOnCamera, and keeps it for
     * after a zoom. A null listener is tolerated. Nothing is registered before the map is ready.
     */
    public void setOnCameraIdleListener(CameraIdleListener listener) {
        // The listener is stored even when no map is ready yet, so a later zoomInOnCamera can
        // still put it back.
        cameraIdleListener = listener;
        if (GmsAvailability.isAvailable(context)) {
            if (googleMap != null) {
                googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        if (listener != null) {
                            listener.onCameraIdle();
                        }
                    }
                });
            }
        } else {
            if (huaweiMap != null) {
                huaweiMap.setOnCameraIdleListener(new HuaweiMapWrapper.CameraIdleCallback() {
                    @Override
                    public void onCameraIdle() {
                        if (listener != null) {
                            listener.onCameraIdle();
                        }
                    }
                });
            }
        }
    }

    public interface MyLocationButtonCallback {
        void onMyLocationButtonClick();
    }

    /**
     * Fired by both onMapReady overloads after the map field is assigned.
     */
    public interface MapReadyCallback {
        void onReady();
    }

    public interface MarkerSelectedListener {
        boolean onMarkerSelected(MapMarkerHolder holder);
    }

    /**
     * Wrapped by setOnCameraIdleListener in a callback for the chosen platform and called on every
     * camera idle.
     */
    public interface CameraIdleListener {
        void onCameraIdle();
    }

}
