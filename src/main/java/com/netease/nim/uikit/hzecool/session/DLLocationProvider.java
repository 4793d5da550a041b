/*
 * Implements the UI kit's location provider with the platform LocationManager. A location request
 * answers from a cached fix, and openMap hands a geo URI to whichever app handles it.
 */
package com.netease.nim.uikit.hzecool.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.netease.nim.uikit.api.model.location.LocationProvider;

/**
 * The last known location, and the map app for a place.
 */
public class DLLocationProvider implements LocationProvider {
    @SuppressLint("MissingPermission")
    @Override
    public void requestLocation(Context context, Callback callback) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Tries each enabled provider in the returned order and answers with the first non-null
        // last known fix, giving longitude before latitude and an empty address; when no provider
        // has a fix, the callback is never called.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                callback.onSuccess(location.getLongitude(), location.getLatitude(), "");
                return;
            }
        }
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        // The geo URI puts latitude first, the reverse of the parameter order: longitude 120.1 and
        // latitude 30.2 give geo:30.2,120.1 followed by a query with the encoded address.
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + Uri.encode(address));
        // NEW_TASK lets a context that is not an activity start the map app.
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
