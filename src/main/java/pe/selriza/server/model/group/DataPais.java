/*
 * Wraps a list of MSCountry, kept by reference and null until set.
 */
package pe.selriza.server.model.group;

import java.util.ArrayList;

import pe.selriza.app.domain.MSCountry;

public class DataPais {
    private ArrayList<MSCountry> paises;

    public ArrayList<MSCountry> getPaises() {
        return paises;
    }

    public void setPaises(ArrayList<MSCountry> paises) {
        this.paises = paises;
    }
}
