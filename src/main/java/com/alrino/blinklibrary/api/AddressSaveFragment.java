/*
 * Screen for entering a delivery address against a map that shows the allowed geofence.
 * onCreateView builds the fields, the progress HUD and a MapController, and asks for the map with
 * this fragment as the ready callback. onReady then sets up my-location, draws the geofence
 * polygon and moves the camera. Save validates the fields and asks for pin confirmation through
 * DialogConfirmListener. onApiResponse handles the add-address reply by extending
 * Global.ADDRESS_LIST, notifying addressListCallback and leaving the screen. A local broadcast
 * receiver registered in onCreateView lets a map double tap zoom in, and onDestroy unregisters it.
 */
package com.alrino.blinklibrary.api;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.tasks.Task;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.address.AddAddressResponse;
import com.alrino.blinklibrary.models.address.AddressData;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddressSaveFragment extends Fragment implements View.OnClickListener, ApiClient2.ApiCallback, MapController.MapReadyCallback,
        MapController.CameraIdleListener {
    /**
     * apiCode 0 in onApiResponse: the payload is treated as a message String and shown as a toast.
     */
    public final static int ERROR_CODE = 0;


    /**
     * Built in onCreateView and not cancellable by the user. onApiResponse dismisses it for every
     * apiCode, but only when the fragment still has an activity.
     */
    public KProgressHUD progressHud;
    /**
     * zoneField, streetField and buildingField are shown and required only when
     * R.bool.qatar_addressing_format is true. unitField is always required.
     */
    public EditText unitField, buildingField, streetField, zoneField;
    /**
     * Created in onCreateView; onReady, the broadcast receiver and the permission result all act
     * through it.
     */
    public MapController mapController;
    /**
     * Optional. When it is null, a saved address is not appended to Global.ADDRESS_LIST at all,
     * but the screen still closes.
     */
    public AddressListCallback addressListCallback;

    /**
     * Registered for the "EVENT_UPDATE" action in onCreateView and unregistered in onDestroy. Only
     * an event of type "double_tapped_map" does anything (it zooms the camera in); other types,
     * such as "notifyDataSetChanged", are ignored.
     */
    public BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getSerializableExtra("EVENT") != null) {
                BroadcastEvent eventHolder = (BroadcastEvent) intent.getSerializableExtra("EVENT");
                if(eventHolder != null){
                    if(eventHolder.type.equals("double_tapped_map")) {
                        mapController.zoomInOnCamera();
                    }
                }
            }
        }
    };

    /**
     * Returns true only when both the GPS and network providers are off and a settings check has
     * been started. Returns false when at least one provider is on, in which case nothing is
     * requested.
     */
    public static boolean ensureLocationEnabled(AddressSaveFragment fragment) {
        LocationManager lm = (LocationManager) fragment.getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            // If asking about a provider throws, that provider counts as disabled, so a failure on
            // both leads to the settings check.
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }

        if (!gps_enabled && !network_enabled) {
            // The request asks for high accuracy, with updates every 1000 ms and no faster than
            // every 500 ms. It only feeds the settings check; no updates are started here.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(1000);
            locationRequest.setFastestInterval(500);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);
            Task<LocationSettingsResponse> result =
                    LocationServices.getSettingsClient(fragment.getActivity()).checkLocationSettings(builder.build());
            // Listeners are bound to the activity, so they are dropped once it stops; once this
            // screen has left the activity, they do nothing.
            result.addOnSuccessListener(fragment.getActivity(), new LocationSuccessListener(fragment));
            result.addOnFailureListener(fragment.getActivity(), new LocationFailureListener(fragment));
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click before the button is identified.
        Utility.hideSoftKeyboard(getActivity());
        int id = v.getId();
        if (id == R.id.btn_back) {
            getActivity().onBackPressed();
        } else if (id == R.id.btn_save) {
            // The unit field must be non-empty in both formats. The other three count only in
            // Qatar format. For example, without Qatar format, a unit of "12 Main St" passes even
            // though the hidden zone field is empty.
            if (EditTextUtils.textEquals(unitField, "")
                    || (getResources().getBoolean(R.bool.qatar_addressing_format) && (EditTextUtils.textEquals(zoneField, "")
                    || EditTextUtils.textEquals(streetField, "")
                    || EditTextUtils.textEquals(buildingField, "")))) {
                Toast.makeText(getActivity(), R.string.field_cannot_be_left_empty, Toast.LENGTH_SHORT).show();
            } else {
                // Passing validation does not save yet: the confirm button hands this fragment to
                // DialogConfirmListener. The re-check button has a null listener, so it only
                // closes the dialog.
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.confirm_pin_location)
                        .setMessage(R.string.please_make_sure_you_have_selected_the_accurate_pin_location_for_this_delivery_address)
                        .setPositiveButton(R.string.confirm, new DialogConfirmListener(this))
                        .setNegativeButton(R.string.re_check, null)
                        .show();
            }
        }
    }

    /**
     * Receives the whole shared Global.ADDRESS_LIST after the new address has been appended, not
     * just the new entry.
     */
    public interface AddressListCallback {
        void onAddressAdded(ArrayList<AddressData> addressList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Analytics.viewScreen("Address Save");
        FbEvent.viewScreen("Address Save");
        View view = inflater.inflate(R.layout.fragment_address_save, container, false);
        // Registration happens here and the matching unregister is in onDestroy, so the receiver
        // stays live across the fragment's whole life.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(eventReceiver, new IntentFilter("EVENT_UPDATE"));
        progressHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        mapController = new MapController(getContext());
        mapController.showMapFragment(getChildFragmentManager(), R.id.map);
        // The rest of the map setup waits for onReady, which runs through this callback once the
        // map exists.
        mapController.requestMap(this);

        Button btnSave = view.findViewById(R.id.btn_save);
        unitField = view.findViewById(R.id.editText_unit);

        zoneField = view.findViewById(R.id.editText_zone);
        streetField = view.findViewById(R.id.editText_street);
        buildingField = view.findViewById(R.id.editText_building);

        TextView textAreaCity = view.findViewById(R.id.text_area_city);
        // With a selected location, the label reads "<first geofence area>, <location name>".
        // Otherwise it uses the global geofence's area name, and if neither is set, the layout's
        // own text stays. get(0) needs at least one geofence.
        if(Global.SELECTED_LOCATION != null){
            textAreaCity.setText(TextUtils.concat(Utility.getDefaultLanguageValue(Global.SELECTED_LOCATION.getGeofences().get(0).getArea_name()), ", ",
                    Utility.getDefaultLanguageValue(Global.SELECTED_LOCATION.getName())));
        }else{
            if(Global.GLOBAL_GEOFENCE != null){
                textAreaCity.setText(Utility.getDefaultLanguageValue(Global.GLOBAL_GEOFENCE.getArea_name()));
            }
        }
        btnSave.setOnClickListener(this);
        view.findViewById(R.id.btn_back).setOnClickListener(this);

        // Outside Qatar format, the unit field becomes one full-address field. The second address
        // row and the zone row are hidden, and the unit row takes width 0 with weight 2 so it
        // fills the line.
        if (!getResources().getBoolean(R.bool.qatar_addressing_format)) {
            unitField.setHint(R.string.enter_your_complete_street_address);
            view.findViewById(R.id.layout_address_second).setVisibility(View.GONE);
            view.findViewById(R.id.layout_zone).setVisibility(View.GONE);
            LinearLayout layout = view.findViewById(R.id.layout_unit);
            layout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        }
        return view;
    }

    public AddressSaveFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(eventReceiver);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A null context means the fragment is detached, so the map is left alone.
        if (getContext() == null) return;
        // 99 is the request code used in onReady. Only fine location is requested there, so only
        // grantResults[0] is checked before my-location and its button are turned on.
        if (requestCode == 99) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if (mapController != null) {
                        mapController.enableMyLocation(true);
                        mapController.setLocationButtonEnabled(true);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onApiResponse(int apiCode, Object object) {
        // If the activity is gone, nothing is shown and the HUD is not dismissed.
        if (getActivity() == null) return;
        switch (apiCode) {
            case ERROR_CODE:
                try {
                    // A payload that is not a String fails the cast, and the generic catch message
                    // is shown instead.
                    Toast.makeText(getActivity(), (String) object, Toast.LENGTH_SHORT).show();
                } catch (Exception exception) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;

            // Code 82 is handled as an AddAddressResponse. Its status is compared with "200"
            // ignoring case; any other status shows nothing and keeps the screen open. On success
            // the screen closes by back press whether or not the callback is set.
            case 82:
                try {
                    AddAddressResponse response = (AddAddressResponse) object;
                    if (response.getStatus().equalsIgnoreCase("200")) {
                        if(addressListCallback != null){
                            AddressData data = response.getData();
                            Global.ADDRESS_LIST.add(data);
                            addressListCallback.onAddressAdded(Global.ADDRESS_LIST);
                        }
                        getActivity().onBackPressed();
                    }
                } catch (Exception exception) {
                    Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Runs after every apiCode, including ones with no case, so the HUD never stays up after a
        // reply while the activity exists.
        progressHud.dismiss();
    }

    /**
     * Runs once the map is ready, in three steps: location permission and my-location button, the
     * geofence polygon in the style shared by both map kinds, then the camera idle listener and
     * the initial camera move.
     */
    @Override
    public void onReady() {
        { // on either map: the location permission, my-location and its button
            // Either fine or coarse permission is enough to show my-location. Otherwise, fine
            // location is requested only when shouldShowRequestPermissionRationale returns false;
            // when it returns true, nothing is requested.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mapController.enableMyLocation(true);
                mapController.setLocationButtonEnabled(true);
            } else {
                if (getActivity() != null) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        if (!getActivity().shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99 /*requestCode*/);
                    }
                }
            }
            // The my-location button callback's result is whatever ensureLocationEnabled returns
            // for this fragment.
            MapController.MyLocationButtonCallback myLocationCallback = () -> ensureLocationEnabled(this);
            // isAvailable selects the Google map; otherwise the Huawei map is used
            if (GmsAvailability.isAvailable(mapController.context)) {
                GoogleMap googleMap = mapController.googleMap;
                if (googleMap != null) {
                    googleMap.setOnMyLocationButtonClickListener(new GmsMyLocationButtonListener(mapController, myLocationCallback));
                }
            } else {
                HuaweiMapWrapper huaweiMap = mapController.huaweiMap;
                if (huaweiMap != null) {
                    HmsMyLocationButtonListener hmsListener = new HmsMyLocationButtonListener(mapController, myLocationCallback);
                    Logger.info("HuaweiMap", "setOnMyLocationButtonClickListener: ");
                    try {
                        // The Huawei delegate call can throw RemoteException. In that case it is
                        // only logged and the button gets no listener.
                        huaweiMap.delegate.setOnMyLocationButtonClickListener(new MyLocationButtonClickDelegate(huaweiMap, hmsListener));
                    } catch (RemoteException e) {
                        Logger.error("HuaweiMap", "RemoteException: ");
                    }
                }
            }
        }


        // The points are copied from the selected location's first geofence, or else from the
        // global geofence. If neither is set, the list stays empty and a polygon with no points is
        // added.
        ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
        if(Global.SELECTED_LOCATION != null){
            latLngs.addAll(Global.SELECTED_LOCATION.getGeofences().get(0).getGeoFence());
        }else{
            if(Global.GLOBAL_GEOFENCE != null){
                latLngs.addAll(Global.GLOBAL_GEOFENCE.getGeoFence());
            }
        }

        // At most one of these ends up non-null, depending on which map was used and whether
        // adding the polygon succeeded.
        HmsPolygon hmsPolygon = null;
        Polygon polygon;
        if (GmsAvailability.isAvailable(mapController.context)) {
            GoogleMap googleMap = mapController.googleMap;
            if (googleMap != null) {
                polygon = googleMap.addPolygon(new PolygonOptions().clickable(true).addAll(latLngs));
            } else {
                polygon = null;
            }
        } else if (mapController.huaweiMap != null) {
            // Each point is rebuilt as a Huawei LatLng from its latitude and longitude, because
            // the Huawei polygon options take their own LatLng type.
            ArrayList<com.huawei.hms.maps.model.LatLng> hmsLatLngs = new ArrayList<>();
            for (LatLng latLng : latLngs) {
                hmsLatLngs.add(new com.huawei.hms.maps.model.LatLng(latLng.latitude, latLng.longitude));
            }
            HuaweiMapWrapper huaweiMap = mapController.huaweiMap;
            com.huawei.hms.maps.model.PolygonOptions options = new com.huawei.hms.maps.model.PolygonOptions();
            options.clickable(true);
            // Points are added in list order, and that order sets the polygon's outline.
            Iterator<com.huawei.hms.maps.model.LatLng> iterator = hmsLatLngs.iterator();
            while (iterator.hasNext()) {
                options.add(iterator.next());
            }
            try {
                PolygonDelegate polygonDelegate = huaweiMap.delegate.addPolygon(options);
                hmsPolygon = new HmsPolygon(polygonDelegate);
            } catch (RemoteException e) {
                ErrorLogger.log(e, new StringBuilder("addPolygon RemoteException: "), "HuaweiMap");
                hmsPolygon = null;
            }
            polygon = null;
        } else {
            polygon = null;
        }

        // The stroke width is 1 passed through Utility.getValueOfPixel for this context, and is
        // used for either map.
        float strokeWidth = Utility.getValueOfPixel(getContext(), 1);
        // Each branch styles the polygon that one of the maps built; when neither was built (a
        // refused Huawei polygon or no map), nothing is styled.
        if (polygon != null) {
            polygon.setStrokeWidth(strokeWidth);
        } else if (hmsPolygon != null) {
            try {
                hmsPolygon.delegate.setStrokeWidth(strokeWidth);
            } catch (RemoteException e) {
                ErrorLogger.log(e, new StringBuilder("setStrokeWidth RemoteException: "), "Polygon");
            }
        }
        if (polygon != null) {
            // The stroke and fill use the same low 24 bits. The fill has the alpha byte 0x30
            // instead of 0xFF.
            polygon.setStrokeColor(0xFF388E3C);
        } else if (hmsPolygon != null) {
            try {
                hmsPolygon.delegate.setStrokeColor(0xFF388E3C);
            } catch (RemoteException e) {
                ErrorLogger.log(e, new StringBuilder("setStrokeColor RemoteException: "), "Polygon");
            }
        }
        if (polygon != null) {
            polygon.setFillColor(0x30388E3C);
        } else if (hmsPolygon != null) {
            try {
                hmsPolygon.delegate.setFillColor(0x30388E3C);
            } catch (RemoteException e) {
                ErrorLogger.log(e, new StringBuilder("setFillColor RemoteException: "), "Polygon");
            }
        }
        // onCameraIdle in this class has an empty body, so camera stops trigger no work here.
        mapController.setOnCameraIdleListener(this);

        // The camera centers on Global.LATITUDE and Global.LONGITUDE at zoom 15, after the polygon
        // is drawn.
        mapController.moveCamera(new LatLng(Global.LATITUDE, Global.LONGITUDE), 15);
    }

    @Override
    public void onCameraIdle() {

    }
}
