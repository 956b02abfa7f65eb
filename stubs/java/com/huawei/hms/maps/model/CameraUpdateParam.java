// Stand-in for the HMS Maps SDK's CameraUpdateParam (the SDK is not served): the one camera
// change a camera update carries, a point and zoom or bounds to fit.
package com.huawei.hms.maps.model;

public class CameraUpdateParam {

    private NewLatLngZoom newLatLngZoom;
    private NewLatLngBounds newLatLngBounds;

    public NewLatLngZoom getNewLatLngZoom() {
        return newLatLngZoom;
    }

    public void setNewLatLngZoom(NewLatLngZoom newLatLngZoom) {
        this.newLatLngZoom = newLatLngZoom;
    }

    public NewLatLngBounds getNewLatLngBounds() {
        return newLatLngBounds;
    }

    public void setNewLatLngBounds(NewLatLngBounds newLatLngBounds) {
        this.newLatLngBounds = newLatLngBounds;
    }

    public static class NewLatLngZoom {
        public final LatLng latLng;
        public final float zoom;

        public NewLatLngZoom(LatLng latLng, float zoom) {
            this.latLng = latLng;
            this.zoom = zoom;
        }
    }

    public static class NewLatLngBounds {
        public final LatLngBounds bounds;
        public final int padding;

        public NewLatLngBounds(LatLngBounds bounds, int padding) {
            this.bounds = bounds;
            this.padding = padding;
        }
    }
}
