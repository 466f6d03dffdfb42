/* Stand-in for Google Plus's Person (see com.google.android.gms.plus.Plus). */
package com.google.android.gms.plus.model.people;

public interface Person {

    Name getName();

    Image getImage();

    interface Name {
        String getGivenName();

        String getFamilyName();
    }

    interface Image {
        String getUrl();
    }
}
