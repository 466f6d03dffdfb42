/*
 * Sorts Local objects by getNombre using the default locale's collation.
 */
package pe.selriza.app.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import pe.selriza.server.model.Local;

/**
 * Orders locals by name, ignoring case and accents.
 */
public class LocalComparator implements Comparator<Local> {

    private final Collator collator = Collator.getInstance(Locale.getDefault());

    public LocalComparator() {
        // PRIMARY strength weighs only base letters, so "cafe" and "Café" compare equal.
        collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public int compare(Local lhs, Local rhs) {
        // A null name throws here.
        return collator.compare(lhs.getNombre().toUpperCase(Locale.getDefault()), rhs.getNombre().toUpperCase(Locale.getDefault()));
    }
}
