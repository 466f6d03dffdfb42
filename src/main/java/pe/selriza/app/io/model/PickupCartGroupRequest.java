package pe.selriza.app.io.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The options chosen in one option group of a product; an option chosen twice appears twice.
 */
public class PickupCartGroupRequest {

    @SerializedName("group_id")
    String groupId;
    @SerializedName("opciones_identificadores")
    ArrayList<String> optionIds;

    public PickupCartGroupRequest(String groupId, ArrayList<String> optionIds) {
        this.groupId = groupId;
        this.optionIds = optionIds;
    }
}
