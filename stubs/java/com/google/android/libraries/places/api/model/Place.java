/* Stand-in for a Places place (see com.google.android.libraries.places.api.Places). */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collections;
import java.util.List;

public class Place {
    private final LatLng mLatLng;
    private final AddressComponents mAddressComponents;

    /**
     * The id is dropped, so it can't be read back, whereas the SDK's Place comes from
     * Place.builder() and exposes getId().
     */
    public Place(String id, LatLng latLng, List<AddressComponent> components) {
        mLatLng = latLng;
        mAddressComponents = new AddressComponents(components);
    }

    public LatLng getLatLng() {
        return mLatLng;
    }

    public AddressComponents getAddressComponents() {
        return mAddressComponents;
    }

    public enum Field {
        ID, LAT_LNG, ADDRESS_COMPONENTS
    }

    public static class AddressComponents {
        private final List<AddressComponent> mComponents;

        AddressComponents(List<AddressComponent> components) {
            mComponents = components;
        }

        public List<AddressComponent> asList() {
            return mComponents;
        }
    }

    public static class AddressComponent {
        private final String mName;
        private final List<String> mTypes;

        public AddressComponent(String name, String type) {
            mName = name;
            mTypes = Collections.singletonList(type);
        }

        public String getName() {
            return mName;
        }

        public List<String> getTypes() {
            return mTypes;
        }
    }
}
