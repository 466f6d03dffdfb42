/*
 * Builds the list of phone country codes from the JSON text in MSPhoneCode.JSON_CODE. Each entry
 * under the "codigos" object becomes one ClsCodePhone holding its key, name and code.
 */
package pe.selriza.app.domain;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import pe.selriza.app.util.MSPhoneCode;

/**
 * Class to represents data for phone code
 */

public class ClsCodePhone {

    String name;
    String codePhone;
    String key;

    public String getCodePhone() {
        return codePhone;
    }

    public void setCodePhone(String codePhone) {
        this.codePhone = codePhone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The JSON is parsed again on every call, and each call returns a new list.
     */
    public static ArrayList<ClsCodePhone> parseArrayFromJson() {

        ArrayList<ClsCodePhone> codePhones = new ArrayList<ClsCodePhone>();

        Gson gson = new Gson();

        Type type = new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType();
        LinkedHashMap<String, Object> map = gson.fromJson(MSPhoneCode.JSON_CODE, type);

        // With Object as the value type, Gson reads nested JSON objects as LinkedTreeMap and
        // arrays as ArrayList, which is why these casts hold. LinkedTreeMap keeps insertion order,
        // so the list follows the order of the JSON.
        LinkedTreeMap linkedTreeMap = (LinkedTreeMap) map.get("codigos");

        // Each entry maps a key to [name, phone code]
        for (Object item : linkedTreeMap.keySet()) {
            String key = (String) item;
            ArrayList<String> values = (ArrayList<String>) linkedTreeMap.get(key);

            ClsCodePhone codePhone = new ClsCodePhone();
            codePhone.setKey(key);
            codePhone.setName(values.get(0));
            codePhone.setCodePhone(values.get(1));

            codePhones.add(codePhone);
        }

        return codePhones;

    }
}
