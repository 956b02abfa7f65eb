/*
 * Lets the user pick a service location or a restaurant branch on a map and passes the choice to a
 * LocationSelector. Without a branch ID, each camera stop runs findGeofenceAt on the camera
 * target: city geofences are checked first, then global branch geofences, and one of three label
 * updates follows. With a branch ID, onReady adds a marker per branch, and onMarkerSelected
 * highlights the tapped one and records its city. selectedCity and selectedGeofence hold the
 * current choice, and at most one of them is non-null; onClick reads them to set the selector's
 * tabs and spinners, then closes the screen. onReady relies on the controller and branchLocations
 * that onCreateView prepares.
 */
package com.alrino.blinklibrary.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;
import com.huawei.hms.common.Preconditions;
import com.huawei.hms.maps.model.CameraUpdateParam;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The fragment itself is the click, map-ready, camera-idle and marker listener, so every callback
 * below shares the fields that follow.
 */
public class MapSearchFragment extends Fragment implements View.OnClickListener, MapController.MapReadyCallback, MapController.CameraIdleListener, MapController.MarkerSelectedListener {
    /**
     * A Gson copy of the matched city with its lists trimmed to the single match: one geofence
     * when found by point, one branch when found by branch ID. Null for a global geofence or
     * outside the service area.
     */
    public RestaurantGeofenceResponse.City selectedCity;
    /**
     * A copy of the matched global branch geofence, set only when the point lay in no city
     * geofence; onClick compares it to the selector's list by ID.
     */
    public RestaurantGeofenceResponse.Geofence selectedGeofence;
    public MapController mapController;
    public SelectionListener listener;
    public TextView cityText;
    public TextView areaText;
    public Button confirmButton;
    /**
     * Read from the "DATA" argument. While it is null, findGeofenceAt always ends on the
     * outside-area path and branch mode shows no markers.
     */
    public RestaurantGeofenceResponse.Data data;
    /**
     * Start point for both the camera and the first geofence lookup in point mode.
     */
    public LatLng initialLocation = new LatLng(0.0, 0.0);
    /**
     * A non-empty value switches on branch mode for the whole view: button text, a hidden centre
     * marker, no camera-idle lookups, and markers instead of my-location. onMarkerSelected
     * overwrites it.
     */
    public String branchId;
    /**
     * Branch coordinates in city-then-branch order, rebuilt in onCreateView; onReady fits the
     * camera to them.
     */
    public ArrayList<LatLng> branchLocations = new ArrayList<>();
    /**
     * One holder per branch, rebuilt by each onReady in branch mode; onMarkerSelected recolours
     * every entry.
     */
    public ArrayList<MapMarkerHolder> branchMarkers = new ArrayList<>();
    /**
     * Registered for "EVENT_UPDATE" in onCreateView and unregistered in onDestroyView.
     */
    public BroadcastReceiver eventReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            BroadcastEvent broadcastEvent;
            // The null check comes before the cast, and any event type other than
            // "double_tapped_map" is ignored.
            if (intent.getSerializableExtra("EVENT") != null && (broadcastEvent = (BroadcastEvent) intent.getSerializableExtra("EVENT")) != null && broadcastEvent.type.equals("double_tapped_map")) {
                MapSearchFragment.this.mapController.zoomInOnCamera();
            }
        }
    };

    /**
     * Clearing both selections means onClick, if reached, takes the toast path and keeps the
     * screen open.
     */
    private void showOutsideServiceArea() {
        this.confirmButton.setEnabled(false);
        this.confirmButton.setBackgroundResource(R.drawable.bg_btn_select_location_gray);
        this.areaText.setText(R.string.oops);
        this.cityText.setText(getString(R.string.this_location_is_outside_of_our_service_area));
        this.selectedGeofence = null;
        this.selectedCity = null;
    }

    /**
     * The area name goes into the city label because a global geofence has no city.
     * selectedGeofence was already set by findGeofenceAt.
     */
    private void showGeofenceArea(RestaurantGeofenceResponse.Geofence geofence) {
        this.cityText.setText(Utility.getCurrentLanguageValue(geofence.getArea_name()));
        this.areaText.setText(R.string.only_non_grocery_delivery_here);
        this.confirmButton.setBackgroundResource(R.drawable.bg_btn_select_location_red);
        this.confirmButton.setEnabled(true);
    }

    private void showCityAreaForGeofence(RestaurantGeofenceResponse.City city, RestaurantGeofenceResponse.Geofence geofence) {
        this.cityText.setText(Utility.getCurrentLanguageValue(city.getName()));
        this.areaText.setText(Utility.getCurrentLanguageValue(geofence.getArea_name()));
        this.confirmButton.setBackgroundResource(R.drawable.bg_btn_select_location_red);
        this.confirmButton.setEnabled(true);
    }

    /**
     * A point matches when it is inside a polygon or on its edge, both tested geodesically. Cities
     * are scanned in data order and the first hit returns, so overlapping fences resolve to the
     * earlier city. Label changes go through runOnUiThread. With no activity attached, the
     * selection fields still change but the labels keep their old text.
     */
    public final void findGeofenceAt(LatLng latLng) {
        if (this.data != null) {
            for (RestaurantGeofenceResponse.City city : this.data.getCities()) {
                for (RestaurantGeofenceResponse.Geofence geofence : city.getGeofences()) {
                    if (PolyUtil.containsLocation(latLng, geofence.getGeoFence(), true) || PolyUtil.isLocationOnEdge(latLng, geofence.getGeoFence(), true)) {
                        // A Gson round trip makes new objects, so clearing the copy's lists below
                        // leaves the shared data untouched.
                        this.selectedCity = new Gson().fromJson(new Gson().toJson(city), RestaurantGeofenceResponse.City.class);
                        // Only the matched geofence is kept and the branches are emptied;
                        // onClick's Delivery path reads this geofence at index 0.
                        this.selectedCity.getGeofences().clear();
                        this.selectedCity.getGeofences().add(geofence);
                        this.selectedCity.getRestaurant_branches().clear();
                        this.selectedGeofence = null;
                        if (getActivity() != null) {
                            // The display task gets the original city and geofence, not the
                            // trimmed copy.
                            getActivity().runOnUiThread(new ShowCityAreaTask(this, city, geofence));
                            return;
                        }
                        return;
                    }
                }
            }
            // Reached only when no city geofence matched.
            if (this.data.getGlobal_branch() != null) {
                for (RestaurantGeofenceResponse.Geofence geofence : this.data.getGlobal_branch().getBranch_geofences()) {
                    if (PolyUtil.containsLocation(latLng, geofence.getGeoFence(), true) || PolyUtil.isLocationOnEdge(latLng, geofence.getGeoFence(), true)) {
                        this.selectedGeofence = new Gson().fromJson(new Gson().toJson(geofence), RestaurantGeofenceResponse.Geofence.class);
                        this.selectedCity = null;
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new ShowGeofenceAreaTask(this, geofence));
                            return;
                        }
                        return;
                    }
                }
            }
        }
        // Reached when data is null or no geofence matched.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ShowOutsideAreaTask(this));
        }
    }

    /**
     * A tag match is case-insensitive and gives hue 180; every other marker gets hue 0. If no
     * branch in data has the tapped ID, the markers are still recoloured and branchId changes, but
     * selectedCity keeps its earlier value.
     */
    @Override
    public boolean onMarkerSelected(MapMarkerHolder holder) {
        this.branchId = String.valueOf(holder.getTag());
        for (MapMarkerHolder marker : this.branchMarkers) {
            if (String.valueOf(marker.getTag()).equalsIgnoreCase(this.branchId)) {
                marker.setDefaultHue(180.0f);
                continue;
            }
            marker.setDefaultHue(0.0f);
        }
        // The labelled break stops at the first matching branch across all cities.
        search:
        for (RestaurantGeofenceResponse.City city : this.data.getCities()) {
            for (RestaurantGeofenceResponse.RestaurantBranch branch : city.getRestaurant_branches()) {
                if (branch.getId().equalsIgnoreCase(String.valueOf(holder.getTag()))) {
                    Gson gson = new Gson();
                    // Same copy-and-trim as in findGeofenceAt, but here only the tapped branch is
                    // kept and the geofences are emptied.
                    this.selectedCity = gson.fromJson(gson.toJson(city), RestaurantGeofenceResponse.City.class);
                    this.selectedCity.getGeofences().clear();
                    this.selectedCity.getRestaurant_branches().clear();
                    this.selectedCity.getRestaurant_branches().add(branch);
                    this.selectedGeofence = null;
                    this.cityText.setText(Utility.getCurrentLanguageValue(city.getName()));
                    this.areaText.setText(Utility.getCurrentLanguageValue(branch.getArea_name()));
                    this.confirmButton.setBackgroundResource(R.drawable.bg_btn_select_location_red);
                    this.confirmButton.setEnabled(true);
                    // Replaces the tag text with the ID as spelled in data, since the match
                    // ignored case.
                    this.branchId = branch.getId();
                    break search;
                }
            }
        }
        return false;
    }

    /**
     * Only btn_add is handled. A non-null listener must be a LocationSelector, or the casts throw
     * ClassCastException. With no listener, the screen just closes.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_add) {
            SelectionListener selectionListener = this.listener;
            if (selectionListener != null) {
                RestaurantGeofenceResponse.Geofence geofence = this.selectedGeofence;
                // -1 means not found; it gates the spinner updates below.
                int selectionIndex = -1;
                if (geofence != null) {
                    // A global geofence takes precedence over selectedCity, which is null in that
                    // case anyway.
                    LocationSelector selector = (LocationSelector) selectionListener;
                    for (int tab = 0; tab < selector.tabLayout.getTabCount(); tab++) {
                        if (String.valueOf(selector.tabLayout.getTabAt(tab).getTag()).equalsIgnoreCase("Global")) {
                            selector.tabLayout.getTabAt(tab).select();
                            break;
                        }
                    }
                    // Nothing breaks out of this loop, so if IDs repeat, the index of the last
                    // match is kept.
                    for (RestaurantGeofenceResponse.Geofence globalGeofence : selector.geofenceData.getGlobal_branch().getBranch_geofences()) {
                        if (geofence.getId().equalsIgnoreCase(globalGeofence.getId())) {
                            selectionIndex = selector.geofenceData.getGlobal_branch().getBranch_geofences().indexOf(globalGeofence);
                        }
                    }
                    // The city spinner goes to its first entry and the area spinner to the
                    // geofence's index. For example, a match at index 2 selects area 2 only when
                    // areaNames has at least three entries.
                    if (selectionIndex >= 0) {
                        selector.selectedFromMap = true;
                        selector.cityNames.clear();
                        selector.cityNames.addAll(selector.getCityNames(selector.geofenceData));
                        if (selector.cityNames.size() > 0) {
                            selector.citySpinner.setItem(selector.cityNames);
                            selector.citySpinner.setSelection(0);
                            selector.selectedCityName = Utility.getCurrentLanguageValue(selector.cityNames.get(0));
                            selector.areaNames.clear();
                            selector.areaNames.addAll(selector.getAreaNames(selector.selectedCityName));
                            selector.areaSpinner.setItem(selector.areaNames);
                            if (selector.areaNames.size() > selectionIndex) {
                                selector.areaSpinner.setSelection(selectionIndex);
                            }
                        }
                    }
                } else {
                    // A null city means neither lookup matched: the toast shows and the return
                    // skips onBackPressed, so the user stays on the map.
                    RestaurantGeofenceResponse.City city = this.selectedCity;
                    if (city == null) {
                        Toast.makeText(getContext(), "Your selected location doesn't lie under Boundary", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // In branch mode the current tab stays; otherwise the tab tagged "Delivery" is
                    // selected first.
                    boolean hasBranch = !TextUtils.isEmpty(this.branchId);
                    LocationSelector selector = (LocationSelector) selectionListener;
                    if (!hasBranch) {
                        for (int tab = 0; tab < selector.tabLayout.getTabCount(); tab++) {
                            if (String.valueOf(selector.tabLayout.getTabAt(tab).getTag()).equalsIgnoreCase("Delivery")) {
                                selector.tabLayout.getTabAt(tab).select();
                                break;
                            }
                        }
                    }
                    // Runs before the search below, which branches on selector.selectedTab.
                    selector.updateForSelectedTab();
                    int areaIndex = -1;
                    // The city is matched by ID. On the Delivery tab its geofence list is searched
                    // for selectedCity's single geofence; on any other tab its branch list is
                    // searched for the single branch. Each path reads index 0 of the list that its
                    // kind of selection kept.
                    for (RestaurantGeofenceResponse.City candidate : selector.geofenceData.getCities()) {
                        if (candidate.getId().equalsIgnoreCase(city.getId())) {
                            if (selector.selectedTab.equalsIgnoreCase("Delivery")) {
                                for (RestaurantGeofenceResponse.Geofence candidateGeofence : candidate.getGeofences()) {
                                    if (candidateGeofence.getId().equalsIgnoreCase(city.getGeofences().get(0).getId())) {
                                        selectionIndex = selector.geofenceData.getCities().indexOf(candidate);
                                        areaIndex = candidate.getGeofences().indexOf(candidateGeofence);
                                        break;
                                    }
                                }
                                // Skips the branch scan, which belongs to the other tab.
                                continue;
                            }
                            for (RestaurantGeofenceResponse.RestaurantBranch branch : candidate.getRestaurant_branches()) {
                                if (branch.getId().equalsIgnoreCase(city.getRestaurant_branches().get(0).getId())) {
                                    selectionIndex = selector.geofenceData.getCities().indexOf(candidate);
                                    areaIndex = candidate.getRestaurant_branches().indexOf(branch);
                                    break;
                                }
                            }
                        }
                    }
                    // Both indices are needed. For example, city 1 and area 3 set the city spinner
                    // to 1 and the area spinner to 3 if areaNames has at least four entries.
                    if (selectionIndex >= 0 && areaIndex >= 0) {
                        selector.selectedFromMap = true;
                        selector.cityNames.clear();
                        selector.cityNames.addAll(selector.getCityNames(selector.geofenceData));
                        if (selector.cityNames.size() > selectionIndex) {
                            selector.citySpinner.setItem(selector.cityNames);
                            selector.citySpinner.setSelection(selectionIndex);
                            selector.selectedCityName = Utility.getCurrentLanguageValue(selector.cityNames.get(selectionIndex));
                            selector.areaNames.clear();
                            selector.areaNames.addAll(selector.getAreaNames(selector.selectedCityName));
                            selector.areaSpinner.setItem(selector.areaNames);
                            if (selector.areaNames.size() > areaIndex) {
                                selector.areaSpinner.setSelection(areaIndex);
                            }
                        }
                    }
                }
            }
            // Reached after every listener path except the toast.
            getActivity().onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_location_map_search, viewGroup, false);
        // Registered here and unregistered in onDestroyView, so each new view has exactly one
        // registration.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.eventReceiver, new IntentFilter("EVENT_UPDATE"));
        if (getArguments() != null) {
            // A bundle lacking these keys gives nulls for DATA and LAT_LNG, and a null branchId
            // falls into point mode below.
            this.data = (RestaurantGeofenceResponse.Data) getArguments().getSerializable("DATA");
            this.initialLocation = getArguments().getParcelable("LAT_LNG");
            getArguments().getBoolean("FROM_MAIN", true);
            this.branchId = getArguments().getString("BRANCH_ID", null);
        }
        this.cityText = view.findViewById(R.id.text_city);
        this.areaText = view.findViewById(R.id.text_area);
        this.confirmButton = view.findViewById(R.id.btn_add);
        this.confirmButton.setOnClickListener(this);
        // Branch mode preselects the branch named by the argument, so the button is usable before
        // any marker is tapped.
        if (!TextUtils.isEmpty(this.branchId)) {
            this.confirmButton.setText(R.string.select_branch);
            if (this.data != null) {
                this.branchLocations = new ArrayList<>();
                for (RestaurantGeofenceResponse.City city : this.data.getCities()) {
                    for (RestaurantGeofenceResponse.RestaurantBranch restaurantBranch : city.getRestaurant_branches()) {
                        // A missing or non-numeric coordinate throws here, before the view is
                        // returned.
                        LatLng latLng = new LatLng(Double.parseDouble(restaurantBranch.getLat()), Double.parseDouble(restaurantBranch.getLng()));
                        this.branchLocations.add(latLng);
                    }
                }
                RestaurantGeofenceResponse.City matchedCity = null;
                RestaurantGeofenceResponse.RestaurantBranch matchedBranch = null;
                // The first case-insensitive ID match across all cities wins.
                search:
                for (RestaurantGeofenceResponse.City city : this.data.getCities()) {
                    Iterator<RestaurantGeofenceResponse.RestaurantBranch> it = city.getRestaurant_branches().iterator();
                    while (it.hasNext()) {
                        RestaurantGeofenceResponse.RestaurantBranch branch = it.next();
                        if (branch.getId().equalsIgnoreCase(this.branchId)) {
                            matchedCity = city;
                            matchedBranch = branch;
                            break search;
                        }
                    }
                }
                // With an unknown ID, the screen shows the outside-area state until a marker is
                // tapped.
                if (matchedCity == null || matchedBranch == null) {
                    this.confirmButton.setEnabled(false);
                    this.confirmButton.setBackgroundResource(R.drawable.bg_btn_select_location_gray);
                    this.areaText.setText(R.string.oops);
                    this.cityText.setText(getString(R.string.this_location_is_outside_of_our_service_area));
                    this.selectedGeofence = null;
                    this.selectedCity = null;
                } else {
                    // Same copy-and-trim as onMarkerSelected, keeping only the matched branch.
                    this.selectedCity = new Gson().fromJson(new Gson().toJson(matchedCity), RestaurantGeofenceResponse.City.class);
                    this.selectedCity.getGeofences().clear();
                    this.selectedCity.getRestaurant_branches().clear();
                    this.selectedCity.getRestaurant_branches().add(matchedBranch);
                    this.selectedGeofence = null;
                    this.cityText.setText(Utility.getCurrentLanguageValue(matchedCity.getName()));
                    this.areaText.setText(Utility.getCurrentLanguageValue(matchedBranch.getArea_name()));
                    this.confirmButton.setBackgroundResource(R.drawable.bg_btn_select_location_red);
                    this.confirmButton.setEnabled(true);
                }
            } else {
                this.confirmButton.setEnabled(false);
                this.confirmButton.setBackgroundResource(R.drawable.bg_btn_select_location_gray);
                this.areaText.setText(R.string.oops);
                this.cityText.setText(getString(R.string.this_location_is_outside_of_our_service_area));
                this.selectedGeofence = null;
                this.selectedCity = null;
            }
            // The centre marker is hidden because in branch mode the selection comes from
            // markers, not the camera centre.
            view.findViewById(R.id.logo_marker).setVisibility(View.GONE);
        } else {
            this.confirmButton.setText(R.string.confirm_location);
            // Runs before the map exists, so the labels reflect the initial location at once.
            findGeofenceAt(this.initialLocation);
        }
        // requestMap gets this fragment as the MapReadyCallback, so onReady finishes setup once
        // the map is ready.
        this.mapController = new MapController(getContext());
        this.mapController.showMapFragment(getChildFragmentManager(), R.id.map);
        this.mapController.requestMap(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The receiver is registered again with each new view, so it leaves with the view.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.eventReceiver);
        super.onDestroyView();
    }

    @Override
    public void onCameraIdle() {
        // In branch mode, moving the camera never changes the selection.
        if (TextUtils.isEmpty(this.branchId)) {
            // Posting defers the lookup to a later message on the current thread's looper, after
            // this callback returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    MapSearchFragment.this.findGeofenceAt(MapSearchFragment.this.mapController.getCameraTarget());
                }
            });
        }
    }

    @Override
    public void onReady() {
        // Branch mode fits the camera to all branch locations, with padding from
        // getValueOfPixel(..., 100). With no locations (no data or no branches), the camera stays
        // where it is.
        if (!TextUtils.isEmpty(this.branchId)) {
            MapController controller = this.mapController;
            ArrayList<LatLng> locations = this.branchLocations;
            // The platform check picks between the Google map and the Huawei map fields of the
            // controller, and the same check is repeated for the click listener and the markers
            // below.
            if (GmsAvailability.isAvailable(controller.context)) {
                if (controller.googleMap != null && !locations.isEmpty()) {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (LatLng latLng : locations) {
                        builder.include(latLng);
                    }
                    CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(),
                            Utility.getValueOfPixel(controller.context, 100));
                    controller.googleMap.animateCamera(update);
                }
            } else if (controller.huaweiMap != null && !locations.isEmpty()) {
                // Bounds are built by hand, extending the longitude span the shorter way round the globe
                double south = Double.MAX_VALUE;
                // The first latitude always replaces it.
                double north = -Double.MAX_VALUE;
                // NaN marks "no longitude seen yet", so the first point is handled separately.
                double west = Double.NaN;
                double east = Double.NaN;
                for (LatLng latLng : locations) {
                    com.huawei.hms.maps.model.LatLng point = new com.huawei.hms.maps.model.LatLng(latLng.latitude,
                            latLng.longitude);
                    south = Math.min(south, point.latitude);
                    north = Math.max(north, point.latitude);
                    double longitude = point.longitude;
                    // Equals 1 when the longitude already lies in the span, edges included within
                    // 1e-06. For a plain span (west <= east), that means west <= lon <= east. For
                    // a span that crosses the antimeridian (west > east), it means lon >= west or
                    // lon <= east.
                    int inRange = (!(west < east) && !(Math.abs(west - east) < 1e-06)
                            ? !(west < longitude) && !(Math.abs(west - longitude) < 1e-06) && !(longitude < east) && !(Math.abs(longitude - east) < 1e-06)
                            : !(west < longitude) && !(Math.abs(west - longitude) < 1e-06) || !(longitude < east) && !(Math.abs(longitude - east) < 1e-06))
                            ? 0 : 1;
                    // Compares the degrees needed to push the west edge further west with those
                    // needed to push the east edge further east; a tie extends east. For example,
                    // with west 170, east 175 and lon -175: 345 against 10, so east becomes -175
                    // and the span crosses the antimeridian.
                    int extendWest = (west - longitude + 360.0) % 360.0 < (longitude - east + 360.0) % 360.0 ? 1 : 0;
                    // The first point sets west here, then falls through to set east too, giving a
                    // zero-width span.
                    if (Double.isNaN(west)) {
                        west = longitude;
                    } else {
                        if (inRange != 0) {
                            continue;
                        }
                        if (extendWest != 0) {
                            west = longitude;
                            continue;
                        }
                    }
                    east = longitude;
                }
                // Never throws here: locations is not empty.
                Preconditions.checkState(!Double.isNaN(west), "no points in the bounds");
                // When the span wraps, east is numerically less than west.
                com.huawei.hms.maps.model.LatLngBounds bounds = new com.huawei.hms.maps.model.LatLngBounds(new com.huawei.hms.maps.model.LatLng(south,
                        west), new com.huawei.hms.maps.model.LatLng(north, east));
                int padding = Utility.getValueOfPixel(controller.context, 100);
                Logger.info("CameraUpdateFactory", "newLatLngBounds: ");
                CameraUpdateParam param = new CameraUpdateParam();
                param.setNewLatLngBounds(new CameraUpdateParam.NewLatLngBounds(bounds, padding));
                HmsCameraUpdate cameraUpdate = new HmsCameraUpdate(param);
                HuaweiMapWrapper hmsMap = controller.huaweiMap;
                try {
                    Logger.debug("HuaweiMap", "animateCamera begin");
                    // On RemoteException the failure is only logged and the camera stays put.
                    hmsMap.delegate.animateCamera(cameraUpdate.param);
                } catch (RemoteException exception) {
                    ErrorLogger.log(exception, new StringBuilder("RemoteException: "), "HuaweiMap");
                }
            }
        } else {
            this.mapController.moveCamera(this.initialLocation, 15);
        }
        // Set after the initial camera move is requested, and in both modes.
        this.mapController.setOnCameraIdleListener(this);
        MapController controller = this.mapController;
        if (GmsAvailability.isAvailable(controller.context)) {
            GoogleMap googleMap = controller.googleMap;
            if (googleMap != null) {
                // The fragment is passed as the MarkerSelectedListener, so marker taps reach
                // onMarkerSelected.
                googleMap.setOnMarkerClickListener(new MarkerClickRelay(controller, this));
            }
        } else {
            HuaweiMapWrapper hmsMap = controller.huaweiMap;
            if (hmsMap != null) {
                HmsMarkerClickAdapter markerClickListener = new HmsMarkerClickAdapter(controller, this);
                try {
                    // A RemoteException here is logged and leaves markers unclickable on this map.
                    hmsMap.delegate.setOnMarkerClickListener(new MarkerClickStub(hmsMap, markerClickListener));
                } catch (RemoteException exception) {
                    Logger.error("HuaweiMap", new StringBuilder("RemoteException: ").append(exception.toString()).toString());
                }
            }
        }
        if (!TextUtils.isEmpty(this.branchId)) {
            // Replaced on each call, so holders from an earlier onReady are dropped from the list.
            this.branchMarkers = new ArrayList<>();
            // Without data there are no branches to mark.
            if (this.data == null) {
                return;
            }
            for (RestaurantGeofenceResponse.City city : this.data.getCities()) {
                for (RestaurantGeofenceResponse.RestaurantBranch restaurantBranch : city.getRestaurant_branches()) {
                    LatLng latLng = new LatLng(Double.parseDouble(restaurantBranch.getLat()), Double.parseDouble(restaurantBranch.getLng()));
                    MapMarkerHolder markerHolder = new MapMarkerHolder();
                    if (GmsAvailability.isAvailable(controller.context)) {
                        GoogleMap googleMap = controller.googleMap;
                        if (googleMap != null) {
                            // With no map, the holder has no marker but is still added to the
                            // list.
                            markerHolder.marker = googleMap.addMarker(new MarkerOptions().position(latLng).draggable(false));
                        }
                    } else if (controller.huaweiMap != null) {
                        com.huawei.hms.maps.model.LatLng point = new com.huawei.hms.maps.model.LatLng(latLng.latitude,
                                latLng.longitude);
                        HuaweiMapWrapper hmsMap = controller.huaweiMap;
                        com.huawei.hms.maps.model.MarkerOptions options = new com.huawei.hms.maps.model.MarkerOptions();
                        options.position(point);
                        options.draggable(false);
                        MarkerWrapper hmsMarker;
                        try {
                            MarkerDelegate markerDelegate = hmsMap.delegate.addMarker(options);
                            hmsMarker = new MarkerWrapper(markerDelegate);
                        } catch (RemoteException exception) {
                            Logger.error("HuaweiMap", new StringBuilder("RemoteException: ").append(exception.toString()).toString());
                            // A failed add leaves the holder without a marker, and it is still
                            // added to the list.
                            hmsMarker = null;
                        }
                        markerHolder.markerDelegate = hmsMarker;
                    }
                    String id = restaurantBranch.getId();
                    Marker googleMarker = markerHolder.marker;
                    if (googleMarker != null) {
                        // The tag holds the branch ID that onMarkerSelected reads back.
                        googleMarker.setTag(id);
                    } else {
                        MarkerWrapper hmsMarker = markerHolder.markerDelegate;
                        if (hmsMarker != null) {
                            try {
                                hmsMarker.delegate.setTag(new ObjectWrapper<>(id));
                            } catch (RemoteException exception) {
                                // Unlike the other remote calls, a failure here is rethrown and
                                // stops the marker loop.
                                throw new RemoteWrapException(exception, 3);
                            }
                        }
                    }
                    if (restaurantBranch.getId().equalsIgnoreCase(this.branchId)) {
                        // Same colours as onMarkerSelected, so the preselected branch starts
                        // highlighted.
                        markerHolder.setDefaultHue(180.0f);
                    } else {
                        markerHolder.setDefaultHue(0.0f);
                    }
                    this.branchMarkers.add(markerHolder);
                }
            }
            // Branch mode returns before my-location is enabled.
            return;
        }
        this.mapController.enableMyLocation(true);
        this.mapController.setLocationButtonEnabled(true);
    }

    /**
     * Static forwarders that reach the private display methods from outside an instance.
     */
    public static void onOutsideServiceArea(MapSearchFragment fragment) {
        fragment.showOutsideServiceArea();
    }

    public static void onGeofenceArea(MapSearchFragment fragment, RestaurantGeofenceResponse.Geofence geofence) {
        fragment.showGeofenceArea(geofence);
    }

    public static void onCityArea(MapSearchFragment fragment, RestaurantGeofenceResponse.City city, RestaurantGeofenceResponse.Geofence geofence) {
        fragment.showCityAreaForGeofence(city, geofence);
    }

    /**
     * Declares no methods; onClick casts the listener to LocationSelector to reach its fields.
     */
    public interface SelectionListener {
    }
}
