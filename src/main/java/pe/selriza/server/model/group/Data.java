/*
 * Holds thirteen server-supplied collections plus one MSCountry, and moves them between Android
 * components as a single Parcelable. The Parcel constructor and writeToParcel must handle the
 * fields in exactly the same order, because a Parcel is a flat stream with no field names. If a
 * write and its matching read fall out of step, every later field is decoded from the wrong bytes.
 * The getters and setters only hand over the stored references.
 */
package pe.selriza.server.model.group;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import pe.selriza.app.domain.ClsReservaPendiente;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.io.model.ClsPrime;
import pe.selriza.server.model.Coleccion;
import pe.selriza.server.model.Discount;
import pe.selriza.server.model.Distrito;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Patrocinado;
import pe.selriza.server.model.TipoComida;
import pe.selriza.server.model.Zone;

public class Data implements Parcelable{
    private ArrayList<Local> bienvenidos;
    private ArrayList<Local> mapa;
    private ArrayList<TipoComida> tiposComida;
    private ArrayList<Distrito> distritos;
    private ArrayList<Zone> zones;
    private ArrayList<Coleccion> colecciones;
    private ArrayList<Patrocinado> patrocinados;
    /**
     * pais is the one field that is not a typed list, so it is written with writeParcelable and
     * read back with an explicit class loader.
     */
    private MSCountry pais;
    private ArrayList<Local> milPuntos;
    private ArrayList<Local> promos;
    private ArrayList<ClsReservaPendiente> pendientes;
    private ArrayList<ClsPrime> prime;
    private ArrayList<Discount> discounts;


    public ArrayList<ClsPrime> getPrime() {
        return prime;
    }

    public void setPrime(ArrayList<ClsPrime> prime) {
        this.prime = prime;
    }

    /**
     * Every field stays null until a setter fills it, and writeTypedList writes a null list as a
     * marker that createTypedArrayList turns back into null.
     */
    public Data() {

    }

    /**
     * Reads follow writeToParcel's order field for field. The four Local lists each reuse
     * Local.CREATOR, so only their position tells bienvenidos, mapa, milPuntos and promos apart.
     */
    protected Data(Parcel in) {
        bienvenidos = in.createTypedArrayList(Local.CREATOR);
        mapa = in.createTypedArrayList(Local.CREATOR);
        tiposComida = in.createTypedArrayList(TipoComida.CREATOR);
        distritos = in.createTypedArrayList(Distrito.CREATOR);
        zones = in.createTypedArrayList(Zone.CREATOR);
        colecciones = in.createTypedArrayList(Coleccion.CREATOR);
        patrocinados = in.createTypedArrayList(Patrocinado.CREATOR);
        // readParcelable needs a loader that can resolve the class name stored by writeParcelable;
        // MSCountry's own loader is used for that.
        pais = in.readParcelable(MSCountry.class.getClassLoader());
        milPuntos = in.createTypedArrayList(Local.CREATOR);
        promos = in.createTypedArrayList(Local.CREATOR);
        pendientes = in.createTypedArrayList(ClsReservaPendiente.CREATOR);
        prime = in.createTypedArrayList(ClsPrime.CREATOR);
        discounts = in.createTypedArrayList(Discount.CREATOR);
    }

    /**
     * Android looks for this static CREATOR to rebuild Data from a Parcel and to allocate typed
     * arrays of it.
     */
    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    /**
     * Getters return the stored list itself, so changes a caller makes to it are seen by this
     * object and by any later writeToParcel.
     */
    public ArrayList<Local> getBienvenidos() {
        return bienvenidos;
    }

    public void setBienvenidos(ArrayList<Local> bienvenidos) {
        this.bienvenidos = bienvenidos;
    }

    public ArrayList<Local> getMapa() {
        return mapa;
    }

    public void setMapa(ArrayList<Local> mapa) {
        this.mapa = mapa;
    }

    public ArrayList<TipoComida> getTiposComida() {
        return tiposComida;
    }

    public void setTiposComida(ArrayList<TipoComida> tiposComida) {
        this.tiposComida = tiposComida;
    }

    public ArrayList<Distrito> getDistritos() {
        return distritos;
    }

    public void setDistritos(ArrayList<Distrito> distritos) {
        this.distritos = distritos;
    }

    public ArrayList<Zone> getZones() {
        return zones;
    }

    public void setZones(ArrayList<Zone> zones) {
        this.zones = zones;
    }

    public ArrayList<Local> getMilPuntos() {
        return milPuntos;
    }

    public void setMilPuntos(ArrayList<Local> milPuntos) {
        this.milPuntos = milPuntos;
    }

    public ArrayList<Local> getPromos() {
        return promos;
    }

    public void setPromos(ArrayList<Local> Promos) {
        this.promos = Promos;
    }

    public ArrayList<Coleccion> getColecciones() {
        return colecciones;
    }

    public void setColecciones(ArrayList<Coleccion> colecciones) {
        this.colecciones = colecciones;
    }

    public ArrayList<Patrocinado> getPatrocinados() {
        return patrocinados;
    }

    public void setPatrocinados(ArrayList<Patrocinado> patrocinados) {
        this.patrocinados = patrocinados;
    }

    public MSCountry getPais() {
        return pais;
    }

    public void setPais(MSCountry pais) {
        this.pais = pais;
    }

    public ArrayList<ClsReservaPendiente> getPendientes() {
        return pendientes;
    }

    public void setPendientes(ArrayList<ClsReservaPendiente> pendientes) {
        this.pendientes = pendientes;
    }

    public ArrayList<Discount> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(ArrayList<Discount> discounts) {
        this.discounts = discounts;
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(bienvenidos);
        parcel.writeTypedList(mapa);
        parcel.writeTypedList(tiposComida);
        parcel.writeTypedList(distritos);
        parcel.writeTypedList(zones);
        parcel.writeTypedList(colecciones);
        parcel.writeTypedList(patrocinados);
        parcel.writeParcelable(pais, i);
        parcel.writeTypedList(milPuntos);
        parcel.writeTypedList(promos);
        parcel.writeTypedList(pendientes);
        parcel.writeTypedList(prime);
        parcel.writeTypedList(discounts);
    }
}
