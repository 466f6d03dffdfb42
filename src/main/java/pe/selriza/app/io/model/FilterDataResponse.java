/*
 * Gson fills result and data from the cliente/getFilterData answer by their SerializedName keys,
 * and getData then exposes the food and district lists.
 */
package pe.selriza.app.io.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import pe.selriza.app.domain.District;
import pe.selriza.app.domain.Food;

/**
 * Gson model of cliente/getFilterData: result ("1" is success) and data{listFood, listDistrict}.
 */
public class FilterDataResponse {

    @SerializedName("result")
    String result;
    @SerializedName("data")
    DataResponse data;

    public String getResult() {
        return result;
    }

    public DataResponse getData() {
        return data;
    }

    /**
     * Inner class that Gson builds as part of the outer object. Either list stays null when its
     * key is absent from the answer.
     */
    public class DataResponse {

        @SerializedName("listFood")
        ArrayList<Food> listFood;
        @SerializedName("listDistrict")
        ArrayList<District> listDistrict;

        public ArrayList<Food> getListFood() {
            return listFood;
        }

        public ArrayList<District> getListDistrict() {
            return listDistrict;
        }
    }
}
