/*
 * Parcelable category made of a title, a list of local ids and an optional list of Local objects.
 * The constructor sets only the title and the ids, and locales stays null until setLocales is
 * called. Parceling writes the title, the ids and then the locales, and CREATOR reads them back in
 * that order.
 */
package pe.selriza.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CategoriaNetflix implements Parcelable {

    String titulo;
    ArrayList<String> idLocales;
    ArrayList<Local> locales;

    /**
     * locales is not set here, so getLocales returns null until setLocales is called.
     */
    public CategoriaNetflix(String tituloCat, ArrayList<String> idLocales){
        this.titulo = tituloCat;
        this.idLocales = idLocales;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public ArrayList<String> getIdLocales() {
        return idLocales;
    }

    public void setIdLocales(ArrayList<String> idLocales) {
        this.idLocales = idLocales;
    }

    public ArrayList<Local> getLocales() {
        return locales;
    }

    public void setLocales(ArrayList<Local> locales) {
        this.locales = locales;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titulo);
        dest.writeStringList(idLocales);
        dest.writeList(locales);
    }

    public static final Creator<CategoriaNetflix> CREATOR = new Creator<CategoriaNetflix>() {
        @Override
        public CategoriaNetflix createFromParcel(Parcel source) {
            String id = source.readString();
            ArrayList<String> idLocales = source.createStringArrayList();
            // readList fills a list the caller supplies. It uses Local's class loader so the Local
            // elements can be unparceled, and the filled list is then attached with setLocales.
            ArrayList<Local> locales = new ArrayList<>();
            source.readList(locales, Local.class.getClassLoader());
            CategoriaNetflix catNet = new CategoriaNetflix(id,idLocales);
            catNet.setLocales(locales);

            return catNet;
        }

        @Override
        public CategoriaNetflix[] newArray(int size) {
            return new CategoriaNetflix[size];
        }
    };
}
