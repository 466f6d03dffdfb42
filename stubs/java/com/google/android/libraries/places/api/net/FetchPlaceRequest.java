/* Stand-in for the Places fetch request (see com.google.android.libraries.places.api.Places). */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public class FetchPlaceRequest {
    private final String mPlaceId;

    private FetchPlaceRequest(String placeId) {
        mPlaceId = placeId;
    }

    /**
     * The fields are dropped: the SDK returns only the requested fields, and PlacesClient here
     * fills a fixed set.
     */
    public static Builder builder(String placeId, List<Place.Field> fields) {
        return new Builder(placeId);
    }

    public String getPlaceId() {
        return mPlaceId;
    }

    public static class Builder {
        private final String mPlaceId;

        Builder(String placeId) {
            mPlaceId = placeId;
        }

        public Builder setSessionToken(AutocompleteSessionToken token) {
            return this;
        }

        public FetchPlaceRequest build() {
            return new FetchPlaceRequest(mPlaceId);
        }
    }
}
