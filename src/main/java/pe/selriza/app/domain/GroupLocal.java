/*
 * Groups locals under one name, with a redirect URL, a size string, a list of pickup locals and a
 * list of pill responses, each exposed through plain accessors. It implements Serializable, so
 * when it is serialized as a whole, every field, including the list elements, must also be
 * serializable or Java throws NotSerializableException.
 */
package pe.selriza.app.domain;

import java.io.Serializable;
import java.util.ArrayList;

import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.io.model.MSPickUpPillsResponse;

public class GroupLocal implements Serializable {
    private String groupName;
    private String redirectUrl;
    /**
     * Stored as a string, so it must be parsed before any numeric use.
     */
    private String size;
    private ArrayList<MSPickUpPillsResponse> msPickUpPills;

    public String getGroupName() {
        return groupName;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public ArrayList<MSPickupLocal> getMsPickupLocalArrayList() {
        return msPickupLocalArrayList;
    }

    public void setMsPickupLocalArrayList(ArrayList<MSPickupLocal> msPickupLocalArrayList) {
        this.msPickupLocalArrayList = msPickupLocalArrayList;
    }

    private ArrayList<MSPickupLocal> msPickupLocalArrayList;


    public void setMsPickUpPills(ArrayList<MSPickUpPillsResponse> msPickUpPills) {
        this.msPickUpPills = msPickUpPills;
    }

    public ArrayList<MSPickUpPillsResponse> getMsPickUpPills() {
        return msPickUpPills;
    }
}
