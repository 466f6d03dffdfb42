/* Stand-in for the Places autocomplete request (see com.google.android.libraries.places.api.Places). */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FindAutocompletePredictionsRequest {
    private final String mQuery;
    private final List<String> mCountries;

    private FindAutocompletePredictionsRequest(Builder builder) {
        mQuery = builder.mQuery == null ? "" : builder.mQuery;
        mCountries = builder.mCountries;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return mQuery;
    }

    public List<String> getCountries() {
        return mCountries;
    }

    public static class Builder {
        private String mQuery;
        private List<String> mCountries = Collections.emptyList();

        public Builder setQuery(String query) {
            mQuery = query;
            return this;
        }

        public Builder setCountries(String... countries) {
            mCountries = Arrays.asList(countries);
            return this;
        }

        /**
         * This filter is ignored, so matching uses only words and countries, whereas the SDK's
         * ADDRESS filter limits predictions to addresses.
         */
        public Builder setTypeFilter(TypeFilter typeFilter) {
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken token) {
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(this);
        }
    }
}
