/*
 * End-to-end Robolectric tests that start MainActivity and open LocationSelector with its location
 * button. From the picker they open either the map screen (MapSearchFragment) or the address
 * screen (AddressSaveFragment). The tests drive the map's CreatorImpl.MapImpl delegate directly,
 * with moveCamera, clickMarker and clickMyLocationButton, and with touch events for double taps.
 * They then read the texts, the enabled state and what the picker holds after a confirm. Before
 * each test, MapCreatorLoader's statics are cleared and the map service package is installed, so
 * every screen gets a working map.
 */
package com.alrino.blinklibrary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinklibrary.AppTest;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.activities.MainActivity;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.huawei.hms.maps.internal.CreatorImpl;
import com.huawei.hms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

/** The location picker, its map screen and the address screen, from the app's start. */
public class MapScreensTest extends AppTest {
    /**
     * Set by picker and read by the other helpers, so picker must run before top, open, send or
     * addressScreen.
     */
    MainActivity main;

    @Before
    public void installMapService() {
        MapCreatorLoader.remoteContext = null;
        MapCreatorLoader.cachedCreator = null;
        HuaweiMapHostTest.installMapService();
    }

    /**
     * Runs everything already posted to the main looper, such as fragment transactions and posted
     * map callbacks.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Fragment> T top() {
        // The last fragment in the manager's list is taken as the screen on top. The unchecked
        // cast means a wrong screen type fails with ClassCastException where the result is
        // assigned.
        idle();
        List<Fragment> screens = main.getSupportFragmentManager().getFragments();
        return (T) screens.get(screens.size() - 1);
    }

    /**
     * tab, city and area are positions in the picker's tab layout and spinners. The waits keep the
     * restaurant data and then the picker's geofence data loaded before anything is clicked or
     * selected.
     */
    LocationSelector picker(int tab, int city, int area) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> Global.RESTAURANT != null);
        click(main.findViewById(R.id.frameLayout), R.id.btn_location);
        LocationSelector picker = top();
        waitFor(() -> picker.geofenceData != null);
        picker.tabLayout.getTabAt(tab).select();
        picker.citySpinner.setSelection(city);
        // Called only for its idle, so the city selection is handled before the area spinner is
        // set.
        top();
        picker.areaSpinner.setSelection(area);
        return picker;
    }

    <T extends Fragment> T open(LocationSelector picker, int button) {
        click(picker.getView(), button);
        return top();
    }

    static CreatorImpl.MapImpl mapOf(MapController controller) {
        // The controller's huaweiMap appears asynchronously once the map is ready. The idle then
        // lets whatever was posted on readiness run before the delegate is returned.
        waitFor(() -> controller.huaweiMap != null);
        idle();
        return (CreatorImpl.MapImpl) controller.huaweiMap.delegate;
    }

    /** The user drags the map there and lets go. */
    static void moveTo(CreatorImpl.MapImpl map, double latitude, double longitude) {
        // Zoom 15 is always used, so tests that check zoom after a moveTo expect 15.
        map.moveCamera(CameraUpdates.newLatLngZoom(new LatLng(latitude, longitude), 15).param);
        idle();
    }

    static void assertShows(MapSearchFragment screen, String city, String area, boolean confirmable) {
        assertEquals(city, screen.cityText.getText().toString());
        assertEquals(area, screen.areaText.getText().toString());
        assertEquals(confirmable, screen.confirmButton.isEnabled());
    }

    /**
     * Adding must pop back to the same picker instance, not a new one, and leave it on the given
     * tab name with the given city and area positions.
     */
    void confirm(MapSearchFragment screen, LocationSelector picker, String tab, int city, int area) {
        click(screen.getView(), R.id.btn_add);
        assertSame(picker, top());
        assertEquals(tab, picker.selectedTab);
        assertEquals(city, picker.citySpinner.getSelectedItemPosition());
        assertEquals(area, picker.areaSpinner.getSelectedItemPosition());
    }

    @Test
    public void pickALocationOnTheMap() {
        LocationSelector picker = picker(0, 1, 0);
        MapSearchFragment screen = open(picker, R.id.btn_map);
        CreatorImpl.MapImpl map = mapOf(screen.mapController);
        assertEquals(51.4375, map.camera.target.longitude, 1e-9);
        assertShows(screen, "Al Rayyan", "Education City", true);
        moveTo(map, 25.335, 51.53);
        assertShows(screen, "Doha", "West Bay", true);
        moveTo(map, 25.0, 51.5);
        // Outside every area, the city line shows the outside-area message, the area line shows
        // the oops text, and confirming is disabled.
        assertShows(screen, main.getString(R.string.this_location_is_outside_of_our_service_area), main.getString(R.string.oops), false);
        // The add button is clicked anyway, and the screen answers with a toast instead of
        // leaving.
        click(screen.getView(), R.id.btn_add);
        waitForToast("Your selected location doesn't lie under Boundary");
        moveTo(map, 25.28, 51.50);
        // Moving back inside makes the screen confirmable again, and confirming switches the
        // picker to the Delivery tab with city 0 and area 1.
        confirm(screen, picker, "Delivery", 0, 1);

        screen = open(picker, R.id.btn_map);
        moveTo(mapOf(screen.mapController), 25.17, 51.60);
        // This spot is confirmable but shows the non-grocery notice in place of an area name, and
        // confirming it lands on the Global tab.
        assertShows(screen, "Al Wakrah", main.getString(R.string.only_non_grocery_delivery_here), true);
        confirm(screen, picker, "Global", 0, 0);
    }

    /**
     * Markers are compared by index with the expected icons, and every marker must have been added
     * as non-draggable.
     */
    static void assertHues(CreatorImpl.MapImpl map, Object... hues) {
        for (int i = 0; i < hues.length; i++) {
            assertEquals(hues[i], map.markers.get(i).icon);
            assertFalse(map.markers.get(i).options.isDraggable());
        }
    }

    @Test
    public void pickABranchByItsMarker() throws Exception {
        LocationSelector picker = picker(1, 0, 1);
        MapSearchFragment screen = open(picker, R.id.btn_map);
        CreatorImpl.MapImpl map = mapOf(screen.mapController);
        assertEquals(51.485, map.camera.target.longitude, 1e-9);
        // With the pickup tab, the branch from the picker's selection carries the 180 hue and the
        // others 0.
        assertHues(map, 0f, 180f, 0f);
        assertShows(screen, "Doha", "Al Sadd", true);
        // Tapping the third marker moves the 180 hue to it and switches the shown city and area to
        // that branch.
        map.clickMarker(map.markers.get(2));
        assertHues(map, 0f, 0f, 180f);
        assertShows(screen, "Al Rayyan", "Education City", true);
        // moving the map picks no branch
        moveTo(map, 25.0, 51.5);
        assertShows(screen, "Al Rayyan", "Education City", true);
        confirm(screen, picker, "Pickup", 1, 0);

        // a branch screen without the areas' data marks nothing, and does not crash
        MapSearchFragment empty = new MapSearchFragment();
        Bundle arguments = new Bundle();
        arguments.putString("BRANCH_ID", "b1");
        empty.setArguments(arguments);
        main.getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, empty).commitNow();
        assertTrue(mapOf(empty.mapController).markers.isEmpty());
    }

    void send(String event) {
        // sendBroadcastSync delivers on the calling thread before returning, so the receiver has
        // run by the next line.
        LocalBroadcastManager.getInstance(main).sendBroadcastSync(new Intent("EVENT_UPDATE").putExtra("EVENT", new BroadcastEvent(event)));
    }

    /** The user taps the screen's map twice in quick succession, at its middle. */
    void doubleTap(Fragment screen) {
        View map = screen.getView().findViewById(R.id.map);
        int[] at = new int[2];
        map.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Four events alternate between DOWN and UP, 60 ms apart, at the map's centre in window
        // coordinates. They share one down time and go through the decor view, so the real touch
        // dispatch and gesture handling see them.
        for (int i = 0; i < 4; i++) {
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 60 * i,
                    i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, at[0] + map.getWidth() / 2, at[1] + map.getHeight() / 2, 0));
        }
        // Advancing the clock 400 ms lets delayed handlers posted by the taps run, so a following
        // doubleTap is not read as part of this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void doubleTapZoomsInOneLevel() {
        LocationSelector picker = picker(0, 0, 0);
        MapSearchFragment screen = open(picker, R.id.btn_map);
        CreatorImpl.MapImpl map = mapOf(screen.mapController);
        // A data-changed event after the map is ready must leave the zoom at 15.
        send("notifyDataSetChanged");
        assertEquals(15, map.camera.zoom, 0);
        doubleTap(screen);
        doubleTap(screen);
        // Each double tap raises the zoom by exactly one level, from 15 to 17.
        assertEquals(17, map.camera.zoom, 0);
        // the pin still picks the area under it after a zoom
        moveTo(map, 25.28, 51.50);
        assertShows(screen, "Doha", "Al Sadd", true);

        // a closed screen no longer zooms
        main.onBackPressed();
        MapSearchFragment next = open(picker, R.id.btn_map);
        doubleTap(next);
        // A new screen starts at 15 and goes to 16, while the closed screen's map stays at the 15
        // that moveTo set, so the old screen no longer reacts.
        assertEquals(16, mapOf(next.mapController).camera.zoom, 0);
        assertEquals(15, map.camera.zoom, 0);
    }

    AddressSaveFragment addressScreen(LocationSelector picker) throws Exception {
        click(picker.getView(), R.id.btn_add_address);
        // Without a session, the add-address button only shows the sign-in toast. The test then
        // signs in through ApiClient and stores the Session response header in Global.SESSION
        // before clicking again.
        if (Global.SESSION.isEmpty()) {
            waitForToast(main.getString(R.string.please_sign_in_first));
            Global.SESSION = ApiClient.create().login(SignInTest.EMAIL, Utility.getEncodedValue(SignInTest.PASSWORD), "")
                    .execute().headers().get("Session");
            click(picker.getView(), R.id.btn_add_address);
        }
        return top();
    }

    void save(AddressSaveFragment screen, String unit, String zone) {
        type(screen.getView(), R.id.editText_unit, unit);
        type(screen.getView(), R.id.editText_zone, zone);
        click(screen.getView(), R.id.btn_save);
    }

    @Test
    public void saveAnAddressInTheChosenArea() throws Exception {
        LocationSelector picker = picker(0, 0, 0);
        AddressSaveFragment screen = addressScreen(picker);
        CreatorImpl.MapImpl map = mapOf(screen.mapController);
        assertEquals("West Bay, Doha", ((TextView) screen.getView().findViewById(R.id.text_area_city)).getText().toString());
        // The chosen area is drawn as one polygon with four points, and the camera starts at the
        // area's pin.
        assertEquals(4, map.polygons.get(0).options.getPoints().size());
        assertEquals(25.32, map.camera.target.latitude, 1e-9);
        // a map that refuses the area's polygon still gets the pin's camera
        HuaweiMapWrapper shown = screen.mapController.huaweiMap;
        // The proxy forwards every call to the real map delegate except addPolygon, which throws
        // RemoteException.
        screen.mapController.huaweiMap = new HuaweiMapWrapper((HuaweiMapDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {HuaweiMapDelegate.class}, (proxy, method, args) -> {
                    if (method.getName().equals("addPolygon")) {
                        throw new RemoteException();
                    }
                    return method.invoke(map, args);
                }));
        // Moving the camera away first means the 25.32 check after onReady can only pass if
        // onReady moved the camera again despite the polygon failure.
        map.moveCamera(CameraUpdates.newLatLngZoom(new LatLng(0, 0), 15).param);
        screen.onReady();
        assertEquals(25.32, map.camera.target.latitude, 1e-9);
        // The real wrapper is put back so the double tap and later saves work on the shown map.
        screen.mapController.huaweiMap = shown;
        doubleTap(screen);
        assertEquals(16, map.camera.zoom, 0);

        // An empty unit and then an empty zone each block the save with the same toast.
        save(screen, "", "66");
        waitForToast(main.getString(R.string.field_cannot_be_left_empty));
        save(screen, "12", "");
        waitForToast(main.getString(R.string.field_cannot_be_left_empty));
        type(screen.getView(), R.id.editText_street, "920");
        type(screen.getView(), R.id.editText_building, "15");
        // The first pin is refused by the backend, which keeps the screen open with the area's
        // message. The second pin is accepted and returns to the picker with no toast.
        for (double latitude : new double[] {25.0, 25.33}) {
            moveTo(map, latitude, 51.52);
            save(screen, "12", "66");
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> !screen.progressHud.isShowing());
            // the backend refuses a pin outside the area, and the screen says so
            assertEquals(latitude != 25.0, top() == picker);
            assertEquals(latitude != 25.0 ? null : "This location is outside West Bay", ShadowToast.getTextOfLatestToast());
            // Cleared so the next round's null check does not see this round's toast.
            ShadowToast.reset();
        }
        // The picker shows the saved unit followed by the area name.
        assertEquals("12, West Bay", picker.addressText.getText().toString());
    }

    @Test
    public void myLocationFollowsPermissionAndSettings() throws Exception {
        LocationSelector picker = picker(2, 0, 0);
        CreatorImpl.MapImpl map = mapOf(addressScreen(picker).mapController);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});
        // With the permission denied, my-location stays off and the button click is not handled.
        // Because of the ||, the click is only tried when the layer is off.
        assertFalse(map.myLocationEnabled || map.clickMyLocationButton());

        // granted: enabled at once, nothing asked
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onBackPressed();
        map = mapOf(addressScreen(picker).mapController);
        assertTrue(map.myLocationEnabled && map.uiSettings.myLocationButtonEnabled);
        // With the permission already granted, the new screen enables the layer and its button
        // without a new permission request, so the last request is still the one answered above.
        assertSame(request, shadowOf(main).getLastRequestedPermission());
        assertFalse(map.clickMyLocationButton());
        shadowOf(main.getSystemService(LocationManager.class)).setLocationEnabled(false);
        assertFalse(map.clickMyLocationButton());
        // With location settings off, the click shows the turn-on-location toast.
        waitForToast(main.getString(R.string.please_turn_on_location));
        // the screen left before the settings answer: nothing more
        map.clickMyLocationButton();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the screen has gone, a full second of queued work produces no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
