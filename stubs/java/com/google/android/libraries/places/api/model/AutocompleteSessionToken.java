/* Stand-in for a Places session token (see com.google.android.libraries.places.api.Places). */
package com.google.android.libraries.places.api.model;

public final class AutocompleteSessionToken {

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}
