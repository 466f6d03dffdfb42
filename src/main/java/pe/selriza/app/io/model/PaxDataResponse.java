/*
 * Builds a reservation-setup bundle from one JSON object and carries it between Android components
 * as a Parcelable. The bundle holds zones, consumption types, guarantees, pax amounts, an
 * EspacioReserva, a campaign and an optional discount. The JSON constructor fills every field
 * except discount unconditionally and fails with JSONException when a required key is missing. The
 * Parcel constructor and writeToParcel move the seven fields in one fixed order that both must
 * share. Getters and setters hand out and replace the fields directly.
 */
package pe.selriza.app.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.app.domain.MSCampaign;
import pe.selriza.app.domain.MSConsumptionType;
import pe.selriza.app.domain.MSReservationGuarantee;
import pe.selriza.app.domain.MSReservationZone;
import pe.selriza.server.model.EspacioReserva;
import pe.selriza.server.model.PaxMontoCobrar;

public class PaxDataResponse implements Parcelable {

    ArrayList<MSReservationZone> zones;
    ArrayList<MSReservationGuarantee> guarantees;
    ArrayList<PaxMontoCobrar> paxAmounts;
    ArrayList<MSConsumptionType> consumptionTypes;
    EspacioReserva espacioReserva;
    MSCampaign campaign;
    /**
     * Stays null when the JSON has no usable local_discount; a null discount also survives
     * parceling as null.
     */
    EspacioReserva.Discount discount;

    /**
     * Returns the same CREATOR instance declared below, for callers that reach it through a
     * method.
     */
    public static Parcelable.Creator<PaxDataResponse> getCREATOR() {
        return CREATOR;
    }

    /**
     * Required keys are read with getJSONArray or getJSONObject, which throw JSONException when
     * the key is absent or has the wrong type, so a partial response aborts construction; an empty
     * array just yields an empty list.
     */
    public PaxDataResponse(JSONObject jsonObject) throws JSONException {
        zones = new ArrayList<MSReservationZone>();
        JSONArray zonesArray = jsonObject.getJSONArray("zones");
        for (int i = 0; i < zonesArray.length(); i++){
            MSReservationZone zone =  new MSReservationZone(zonesArray.getJSONObject(i));
            zones.add(zone);
        }

        consumptionTypes = new ArrayList<MSConsumptionType>();
        JSONArray consumptionsArray = jsonObject.getJSONArray("type_consumptions");
        for (int i = 0; i < consumptionsArray.length(); i++){
            MSConsumptionType type = new MSConsumptionType(consumptionsArray.getJSONObject(i));
            consumptionTypes.add(type);
        }

        guarantees = new ArrayList<MSReservationGuarantee>();
        JSONArray guaranteesArray = jsonObject.getJSONArray("Garantias");
        for (int i = 0; i < guaranteesArray.length(); i++){
            MSReservationGuarantee guarantee = new MSReservationGuarantee(guaranteesArray.getJSONObject(i));
            guarantees.add(guarantee);
        }

        espacioReserva = new EspacioReserva(jsonObject.getJSONObject("ProgramacionData"),"");
        campaign = new MSCampaign(jsonObject.getJSONObject("campaign"));

        paxAmounts = new ArrayList<>();
        JSONArray paxAmountArray = jsonObject.getJSONArray("PaxMontoCobrar");
        for (int i=0; i<paxAmountArray.length(); i++) {
            PaxMontoCobrar paxAmount = new PaxMontoCobrar(paxAmountArray.getJSONObject(i));
            paxAmounts.add(paxAmount);
        }

        // Obtener el objeto "local_discount" y verificar si está nulo
        if (jsonObject.has("local_discount") && !jsonObject.isNull("local_discount")) {
            // A malformed local_discount is caught here rather than thrown, so construction still
            // succeeds with discount left null; an absent or JSON-null key takes the else branch
            // with the same result.
            try {
                JSONObject discountObject = jsonObject.getJSONObject("local_discount");
                discount = new EspacioReserva.Discount(discountObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("El dato 'local_discount' no está presente o es nulo.");
        }



    }


    /**
     * Reads fields in exactly the order writeToParcel writes them: four typed lists, then
     * EspacioReserva, MSCampaign and Discount; reordering either side makes every later read pick
     * up the wrong data.
     */
    protected PaxDataResponse(Parcel in) {
        zones = in.createTypedArrayList(MSReservationZone.CREATOR);
        guarantees = in.createTypedArrayList(MSReservationGuarantee.CREATOR);
        paxAmounts = in.createTypedArrayList(PaxMontoCobrar.CREATOR);
        consumptionTypes = in.createTypedArrayList(MSConsumptionType.CREATOR);
        espacioReserva = in.readParcelable(EspacioReserva.class.getClassLoader());
        campaign = in.readParcelable(MSCampaign.class.getClassLoader());
        discount = in.readParcelable(EspacioReserva.Discount.class.getClassLoader()); // Leer discount desde Parcel

    }

    /**
     * Required by Parcelable: Android uses it to rebuild a PaxDataResponse from a Parcel through
     * the protected constructor, and to allocate typed arrays.
     */
    public static final Creator<PaxDataResponse> CREATOR = new Creator<PaxDataResponse>() {
        @Override
        public PaxDataResponse createFromParcel(Parcel in) {
            return new PaxDataResponse(in);
        }

        @Override
        public PaxDataResponse[] newArray(int size) {
            return new PaxDataResponse[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, declaring no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeTypedList records the size and then each element's own writeToParcel output; a null
        // list is written as -1, which createTypedArrayList reads back as null.
        parcel.writeTypedList(zones);
        parcel.writeTypedList(guarantees);
        parcel.writeTypedList(paxAmounts);
        parcel.writeTypedList(consumptionTypes);
        // The flags argument is passed through unchanged to each nested Parcelable.
        parcel.writeParcelable(espacioReserva, i);
        parcel.writeParcelable(campaign,i);
        parcel.writeParcelable(discount, i); // Escribir discount en Parcel

    }

    /**
     * Getters return the live lists, so callers that modify them change this object.
     */
    public ArrayList<PaxMontoCobrar> getPaxAmounts() {
        return paxAmounts;
    }

    public void setPaxAmounts(ArrayList<PaxMontoCobrar> paxAmounts) {
        this.paxAmounts = paxAmounts;
    }

    public ArrayList<MSReservationGuarantee> getGuarantees() {
        return guarantees;
    }

    public ArrayList<MSReservationZone> getZones() {
        return zones;
    }

    public void setGuarantees(ArrayList<MSReservationGuarantee> guarantees) {
        this.guarantees = guarantees;
    }

    public void setZones(ArrayList<MSReservationZone> zones) {
        this.zones = zones;
    }

    public ArrayList<MSConsumptionType> getConsumptionTypes() {
        return consumptionTypes;
    }

    public void setConsumptionTypes(ArrayList<MSConsumptionType> consumptionTypes) {
        this.consumptionTypes = consumptionTypes;
    }

    public EspacioReserva getEspacioReserva() {
        return espacioReserva;
    }

    public void setEspacioReserva(EspacioReserva espacioReserva) {
        this.espacioReserva = espacioReserva;
    }
    // Getter y setter para discount
    public EspacioReserva.Discount getDiscount() {
        return discount;
    }

    public void setDiscount(EspacioReserva.Discount discount) {
        this.discount = discount;
    }

    public MSCampaign getCampaign() {
        return campaign;
    }

    public void setCampaign(MSCampaign campaign) {
        this.campaign = campaign;
    }
}
