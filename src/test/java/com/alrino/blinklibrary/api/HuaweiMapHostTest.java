/*
 * Robolectric tests that register a package named MapCreatorLoader.SERVICE_PACKAGE and host
 * MapSupportFragment in a plain FragmentActivity. Each test either calls installMapService first
 * or leaves the package out. host attaches the fragment, and mapOf reads the map's
 * CreatorImpl.MapImpl delegate back, so assertions can inspect what the fragment did to it.
 * Together the tests cover map creation, the order of queued callbacks, lifecycle forwarding,
 * camera state across a save and restore, a missing app id, and the case with no service package.
 */
package com.alrino.blinklibrary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.huawei.hms.maps.internal.CreatorImpl;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.CameraUpdateParam;
import com.huawei.hms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Huawei map host (MapSupportFragment) on the map service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HuaweiMapHostTest {

    /**
     * JUnit makes a new test instance for every test, so each test gets a fresh activity
     * controller and an empty delivered list.
     */
    private final ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
    /**
     * Collects a marker string and the map delegate from each callback, so the order in which
     * callbacks ran can be compared as one list.
     */
    private final List<Object> delivered = new ArrayList<>();

    @Before
    public void forgetTheLoadedService() {
        // MapCreatorLoader keeps the loaded service context and creator in statics that outlive a
        // test. Without this reset, a test without the service package would still see the
        // previous test's creator.
        MapCreatorLoader.remoteContext = null;
        MapCreatorLoader.cachedCreator = null;
    }

    /**
     * Static so MapScreensTest can install the same package. The nested ApplicationInfo is given
     * the same package name as the PackageInfo.
     */
    static void installMapService() {
        PackageInfo info = new PackageInfo();
        info.packageName = MapCreatorLoader.SERVICE_PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static MapSupportFragment host(FragmentActivity activity, MapSupportFragment fragment) {
        // commitNow attaches synchronously, so the fragment has its view, and the map if the
        // service exists, by the time this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Depends on getMapAsync calling back at once when the map already exists. If the map was
     * never made, map[0] stays null and the delegate read throws NullPointerException.
     */
    private static CreatorImpl.MapImpl mapOf(MapSupportFragment fragment) {
        HuaweiMapWrapper[] map = new HuaweiMapWrapper[1];
        fragment.getMapAsync(ready -> map[0] = ready);
        return (CreatorImpl.MapImpl) map[0].delegate;
    }

    @Test
    public void createsTheMapOnceInAnActivityAndDeliversQueuedCallbacksInOrder() {
        installMapService();
        MapSupportFragment fragment = MapSupportFragment.newInstance();
        fragment.getMapAsync(map -> delivered.addAll(Arrays.asList("first", map.delegate)));
        fragment.getMapAsync(map -> delivered.addAll(Arrays.asList("second", map.delegate)));
        // Callbacks registered before the fragment is attached must wait and not run yet.
        assertTrue(delivered.isEmpty());

        host(controller.setup().get(), fragment);
        CreatorImpl.MapImpl map = mapOf(fragment);
        // Both queued callbacks get the same delegate, in registration order. A single child in
        // the fragment's view shows the map view was added once.
        assertEquals(Arrays.asList("first", map, "second", map), delivered);
        assertEquals(1, ((ViewGroup) fragment.getView()).getChildCount());
    }

    @Test
    public void forwardsEachLifecycleCallToTheMap() {
        installMapService();
        MapSupportFragment fragment = host(controller.setup().get(), MapSupportFragment.newInstance());
        CreatorImpl.MapImpl map = mapOf(fragment);
        controller.pause().stop();
        // The activity controller does not send onLowMemory, so it is called on the fragment
        // directly.
        fragment.onLowMemory();
        controller.destroy();
        // destroy reaches the map as destroyView followed by destroy, after the earlier pause,
        // stop and lowMemory.
        assertEquals(Arrays.asList("create", "createView", "start", "resume", "pause", "stop", "lowMemory",
                "destroyView", "destroy"), map.lifecycle);
    }

    @Test
    public void savesAndRestoresTheMapState() {
        installMapService();
        MapSupportFragment fragment = host(controller.setup().get(), MapSupportFragment.newInstance());
        CameraUpdateParam update = new CameraUpdateParam();
        update.setNewLatLngZoom(new CameraUpdateParam.NewLatLngZoom(new LatLng(25.3, 51.5), 12));
        mapOf(fragment).moveCamera(update);
        Bundle state = new Bundle();
        // The saved bundle carries the fragment state. The activity built from it recreates the
        // fragment itself, so the first fragment in its manager is the restored host.
        controller.saveInstanceState(state);

        FragmentActivity restored = Robolectric.buildActivity(FragmentActivity.class).setup(state).get();
        CameraPosition camera = mapOf((MapSupportFragment) restored.getSupportFragmentManager().getFragments().get(0)).camera;
        // A delta of 0 means the restored camera must match the moved one exactly.
        assertEquals(25.3, camera.target.latitude, 0);
        assertEquals(51.5, camera.target.longitude, 0);
        assertEquals(12, camera.zoom, 0);
    }

    @Test
    public void refusesAMissingAppIdWithItsMessage() {
        installMapService();
        Context app = RuntimeEnvironment.getApplication();
        // Removes the app id entry from the app's own manifest metadata, so whatever reads it
        // while the map is created finds nothing.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("com.huawei.hms.client.appid");
        FragmentActivity activity = controller.setup().get();

        // The exception escapes from commitNow inside host, so it is caught around the whole
        // attach.
        RuntimeException e = assertThrows(RuntimeException.class, () -> host(activity, MapSupportFragment.newInstance()));
        assertTrue(e.getMessage(), e.getMessage().startsWith("AppId is null. Please check if agconnect-services.json"));
    }

    @Test
    public void withoutTheMapServiceMakesNoMapAndDoesNotCrash() {
        // No installMapService here, so the service package is absent.
        MapSupportFragment fragment = host(controller.setup().get(), MapSupportFragment.newInstance());
        fragment.getMapAsync(delivered::add);
        assertEquals(0, ((ViewGroup) fragment.getView()).getChildCount());
        controller.pause().stop().destroy();
        // Even through the full lifecycle to destroy, the callback never runs, because no map was
        // created.
        assertTrue(delivered.isEmpty());
    }
}
