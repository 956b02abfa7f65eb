/*
 * Holds the delivery-area answer as a tree. Data has the cities and the global branch, a City has
 * its Geofence areas and RestaurantBranch entries, and a Geofence has its corner Points.
 * Everything from Data down is Serializable, so the data can be passed on alone; the outer
 * response is not.
 */
package com.alrino.blinklibrary.models;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The backend's answer with the restaurant's delivery areas: its cities, each with its areas
 * (geofences) and branches, and the areas served outside the cities (the global branch).
 */
public class RestaurantGeofenceResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * Starts as an empty list, as do the other lists here, until the JSON fills it.
         */
        private List<City> cities = new ArrayList<>();
        private GlobalBranch global_branch;

        public List<City> getCities() {
            return cities;
        }

        public GlobalBranch getGlobal_branch() {
            return global_branch;
        }
    }

    public static class GlobalBranch implements Serializable {
        private List<Geofence> branch_geofences = new ArrayList<>();

        public List<Geofence> getBranch_geofences() {
            return branch_geofences;
        }
    }

    public static class City implements Serializable {
        private String id;
        private String name;
        private List<Geofence> geofences = new ArrayList<>();
        private List<RestaurantBranch> restaurant_branches = new ArrayList<>();

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Geofence> getGeofences() {
            return geofences;
        }

        public List<RestaurantBranch> getRestaurant_branches() {
            return restaurant_branches;
        }
    }

    /**
     * An area: its polygon's corners, kept as plain points so the area stays serializable.
     */
    public static class Geofence implements Serializable {
        private String id;
        private String area_name;
        private List<Point> geoFence = new ArrayList<>();

        public String getId() {
            return id;
        }

        public String getArea_name() {
            return area_name;
        }

        /**
         * Builds a new list on every call, one LatLng per stored point in the same order, so edits
         * to it never reach the stored points; two points give two LatLngs. LatLng clamps latitude
         * to -90..90 and wraps longitude into -180..180.
         */
        public List<LatLng> getGeoFence() {
            List<LatLng> points = new ArrayList<>();
            for (Point point : geoFence) {
                points.add(new LatLng(point.latitude, point.longitude));
            }
            return points;
        }
    }

    /**
     * A bare corner with private fields and no getters; within this file only getGeoFence reads
     * it.
     */
    public static class Point implements Serializable {
        private double latitude;
        private double longitude;
    }

    public static class RestaurantBranch implements Serializable {
        private String id;
        private String area_name;
        /**
         * The branch's position is kept as text, unlike the numbers in Point.
         */
        private String lat;
        private String lng;

        public String getId() {
            return id;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
