/*
 * Lets the user choose a place among the restaurant's geofences, under three tabs. onCreateView
 * builds the tabs and wires the spinners and buttons, then asks ApiClient2 for the geofences.
 * onApiResponse stores them and fills the spinners through updateForSelectedTab. The city and area
 * lists keep the order of geofenceData's cities, branches and geofences, so a spinner position
 * indexes the data directly. Choices leave this screen either as fragment arguments for
 * MapSearchFragment or as Global's static fields for AddressSaveFragment. Both screens are opened
 * on top of this one with this fragment as their listener.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;
import com.alrino.blinklibrary.models.address.AddressData;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The location picker over the restaurant's areas: a city and an area in the Delivery tab, a city
 * and a branch in the Pickup tab, an area outside the cities in the Global tab. The map screen
 * picks them by place; a delivery area leads on to saving an address there, for a signed-in
 * account.
 */
public class LocationSelector extends Fragment implements MapSearchFragment.SelectionListener, ApiClient2.ApiCallback,
        AddressSaveFragment.AddressListCallback, TabLayout.OnTabSelectedListener, AdapterView.OnItemSelectedListener {
    /**
     * These strings are both the tab texts and the tab tags. The code compares tags against the
     * literals "Pickup" and "Global", so changing a string changes the behaviour.
     */
    public static final String[] TABS = {"Delivery", "Pickup", "Global"};

    public TabLayout tabLayout;
    /**
     * Null until the geofence response arrives. openMap and addAddress return early while it is
     * null.
     */
    public RestaurantGeofenceResponse.Data geofenceData;
    /** Whether the map screen made the choice shown. */
    public boolean selectedFromMap;
    /**
     * Kept in the same order as geofenceData.getCities(), so indexOf on a name gives the city's
     * index there.
     */
    public final List<String> cityNames = new ArrayList<>();
    public final List<String> areaNames = new ArrayList<>();
    public ItemSpinner citySpinner;
    public ItemSpinner areaSpinner;
    /**
     * The city whose areas are shown. onItemSelected compares against it to skip refilling the
     * areas.
     */
    public String selectedCityName;
    public String selectedTab = TABS[0];
    public View addAddressButton;
    public TextView addressText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_selector, container, false);
        tabLayout = view.findViewById(R.id.tab_layout);
        for (String tab : TABS) {
            tabLayout.addTab(tabLayout.newTab().setText(tab).setTag(tab));
        }
        tabLayout.addOnTabSelectedListener(this);
        citySpinner = view.findViewById(R.id.spinner_city);
        citySpinner.setOnItemSelectedListener(this);
        areaSpinner = view.findViewById(R.id.spinner_area);
        addressText = view.findViewById(R.id.text_address);
        addAddressButton = view.findViewById(R.id.btn_add_address);
        addAddressButton.setOnClickListener(v -> addAddress());
        view.findViewById(R.id.btn_map).setOnClickListener(v -> openMap());
        // The callback is set before loading so that the response reaches onApiResponse.
        ApiClient2 presenter = new ApiClient2();
        presenter.callback = this;
        // With no restaurant, no request is made and both spinners stay empty.
        if (Global.RESTAURANT != null) {
            presenter.loadGeofences(Global.RESTAURANT.getId());
        }
        return view;
    }

    @Override
    public void onApiResponse(int code, Object result) {
        // Only code 65 is read as a Response with a body. Any other code, or a null body, goes to
        // the message branch below.
        Object body = code == 65 ? ((Response<?>) result).body() : null;
        // Checked after reading the body, so a response that arrives once the fragment has
        // detached is dropped.
        if (getActivity() == null) {
            return;
        }
        if (body != null) {
            geofenceData = ((RestaurantGeofenceResponse) body).getData();
            updateForSelectedTab();
        } else {
            // For code 0 the result itself is the message string. Every other failure shows
            // Constant.CATCH_ERROR.
            Toast.makeText(getActivity(), code == 0 ? (String) result : Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows the selected tab's cities, the first one selected, with its areas. */
    public void updateForSelectedTab() {
        // Reads the tag rather than the text. The tags were set from TABS in onCreateView.
        selectedTab = String.valueOf(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag());
        // In Global the city spinner is hidden, but cities are still loaded and the first one is
        // still passed to showAreas.
        citySpinner.setVisibility("Global".equals(selectedTab) ? View.GONE : View.VISIBLE);
        addAddressButton.setVisibility("Pickup".equals(selectedTab) ? View.GONE : View.VISIBLE);
        if (geofenceData != null) {
            cityNames.clear();
            cityNames.addAll(getCityNames(geofenceData));
            citySpinner.setItem(cityNames);
            // Needs at least one city, because showAreas(0) reads cityNames.get(0). After the new
            // adapter, the spinner reports position 0 as selected, and onItemSelected then finds
            // the same name and skips a second refill.
            showAreas(0);
        }
    }

    public List<String> getCityNames(RestaurantGeofenceResponse.Data data) {
        List<String> names = new ArrayList<>();
        for (RestaurantGeofenceResponse.City city : data.getCities()) {
            names.add(Utility.getCurrentLanguageValue(city.getName()));
        }
        return names;
    }

    /** The city's areas (Delivery) or branches (Pickup), or the areas outside the cities (Global). */
    public List<String> getAreaNames(String cityName) {
        List<String> names = new ArrayList<>();
        // Looks the city up by name. Duplicate names resolve to the first match. A name missing
        // from cityNames gives index -1, and get then throws.
        RestaurantGeofenceResponse.City city = geofenceData.getCities().get(cityNames.indexOf(cityName));
        if ("Pickup".equals(selectedTab)) {
            for (RestaurantGeofenceResponse.RestaurantBranch branch : city.getRestaurant_branches()) {
                names.add(Utility.getCurrentLanguageValue(branch.getArea_name()));
            }
            return names;
        }
        // In Global the city looked up above is not used. Areas come from the global branch
        // whatever city is shown.
        for (RestaurantGeofenceResponse.Geofence area : "Global".equals(selectedTab)
                ? geofenceData.getGlobal_branch().getBranch_geofences() : city.getGeofences()) {
            names.add(Utility.getCurrentLanguageValue(area.getArea_name()));
        }
        return names;
    }

    private void showAreas(int cityPosition) {
        // Set before the list is refilled, so a selection callback for the new adapter sees the
        // same name.
        selectedCityName = cityNames.get(cityPosition);
        areaNames.clear();
        areaNames.addAll(getAreaNames(selectedCityName));
        areaSpinner.setItem(areaNames);
    }

    /** Another city shows its areas; the one shown keeps them, and the area chosen among them. */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Picking the city already shown keeps its areas and the area chosen among them.
        if (!cityNames.get(position).equals(selectedCityName)) {
            showAreas(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        updateForSelectedTab();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private RestaurantGeofenceResponse.City selectedCity() {
        // The spinner position indexes getCities() because cityNames was built in the same order.
        return geofenceData.getCities().get(citySpinner.getSelectedItemPosition());
    }

    /** The area chosen in the Delivery or Global tab. */
    private RestaurantGeofenceResponse.Geofence selectedArea() {
        // The area position indexes the same list that getAreaNames built for this tab. Global
        // areas come from the global branch, and other tabs' areas come from the selected city's
        // geofences.
        return ("Global".equals(selectedTab) ? geofenceData.getGlobal_branch().getBranch_geofences()
                : selectedCity().getGeofences()).get(areaSpinner.getSelectedItemPosition());
    }

    /** The middle of the area's corners. */
    public static LatLng centre(List<LatLng> corners) {
        // Takes the plain average of the corners, not the polygon's centroid. For example, corners
        // (0,0), (0,2), (2,2) and (2,0) give (1,1). An empty list divides 0.0 by 0 and gives NaN.
        double latitude = 0;
        double longitude = 0;
        for (LatLng corner : corners) {
            latitude += corner.latitude;
            longitude += corner.longitude;
        }
        return new LatLng(latitude / corners.size(), longitude / corners.size());
    }

    /** Opens the map screen at the chosen area, or in Pickup over the branches, the chosen one highlighted. */
    public void openMap() {
        if (geofenceData == null) {
            return;
        }
        Bundle arguments = new Bundle();
        // The whole geofence data travels to the map screen, not just the chosen item.
        arguments.putSerializable("DATA", geofenceData);
        if ("Pickup".equals(selectedTab)) {
            // In Pickup the area spinner lists branches, so its position picks the branch whose id
            // is sent.
            arguments.putString("BRANCH_ID", selectedCity().getRestaurant_branches().get(areaSpinner.getSelectedItemPosition()).getId());
        } else {
            arguments.putParcelable("LAT_LNG", centre(selectedArea().getGeoFence()));
        }
        MapSearchFragment map = new MapSearchFragment();
        map.setArguments(arguments);
        // The listener is set on the fragment instance, not passed in the arguments.
        map.listener = this;
        open(map);
    }

    /** Keeps the chosen delivery area and its middle in Global, and opens the address screen there. */
    public void addAddress() {
        // Sign-in is checked before the data, so a signed-out user always gets the message.
        if (TextUtils.isEmpty(Global.SESSION)) {
            Toast.makeText(getActivity(), R.string.please_sign_in_first, Toast.LENGTH_SHORT).show();
            return;
        }
        if (geofenceData == null) {
            return;
        }
        RestaurantGeofenceResponse.Geofence area = selectedArea();
        // Both are cleared first, so only the current tab's choice is left set.
        Global.SELECTED_LOCATION = null;
        Global.GLOBAL_GEOFENCE = null;
        if ("Global".equals(selectedTab)) {
            Global.GLOBAL_GEOFENCE = area;
        } else {
            // a copy holding only the chosen area
            Gson gson = new Gson();
            // The Gson round trip gives a new City object, so clearing its geofences leaves
            // geofenceData's city unchanged.
            Global.SELECTED_LOCATION = gson.fromJson(gson.toJson(selectedCity()), RestaurantGeofenceResponse.City.class);
            Global.SELECTED_LOCATION.getGeofences().clear();
            Global.SELECTED_LOCATION.getGeofences().add(area);
        }
        // The area's middle is written to Global.LATITUDE and Global.LONGITUDE for the address
        // screen to read.
        LatLng middle = centre(area.getGeoFence());
        Global.LATITUDE = middle.latitude;
        Global.LONGITUDE = middle.longitude;
        AddressSaveFragment screen = new AddressSaveFragment();
        screen.addressListCallback = this;
        open(screen);
    }

    @Override
    public void onAddressAdded(ArrayList<AddressData> addressList) {
        // The last entry is taken to be the one just added. The list must not be empty.
        AddressData address = addressList.get(addressList.size() - 1);
        // The address is shown as "unit, area name", with the area name in the current language.
        addressText.setText(address.getUnit() + ", " + Utility.getCurrentLanguageValue(address.getArea_name()));
    }

    /** Opens a screen over this one, which stays as it is for the screen to hand its choice back. */
    private void open(Fragment screen) {
        // Uses add rather than replace, on the back stack, so Back removes the new screen and this
        // one is still there with its views and choices.
        getParentFragmentManager().beginTransaction().addToBackStack(null).add(R.id.frameLayout, screen).commit();
    }
}
