/* Stand-in for the Places type filter (see com.google.android.libraries.places.api.Places). */
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS
}
