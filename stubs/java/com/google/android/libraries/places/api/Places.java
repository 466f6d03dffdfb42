/*
 * Stand-in for the Google Places SDK (com.google.android.libraries.places), a Google server that
 * can't be had here and whose served versions lack these names. The client answers autocomplete
 * and place look-ups by matching the query against the places it ships (places.tsv on the class
 * path: id, country, full address, route, street number, latitude, longitude).
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    private static String sApiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        sApiKey = apiKey;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (sApiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient();
    }
}
