/*
 * Parses a bank-data JSON object into a list of MSBank entries and a list of MSBankField form
 * fields, each field carrying its MSBankFieldOption choices. The getters return null until
 * loadJson or the setters have run. loadJson replaces both lists, reading bancos first and campos
 * second.
 */
package pe.selriza.app.io.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.app.domain.MSBank;
import pe.selriza.app.domain.MSBankField;
import pe.selriza.app.domain.MSBankFieldOption;

public class BankDataResponse {

    ArrayList<MSBank> banks;
    ArrayList<MSBankField> fields;

    /**
     * A missing required key makes org.json throw JSONException. Required keys are bancos, campos,
     * Id, Pais, Nombre and Seleccionado, then id, placeholder, tipo and llave in each field, and
     * clave, valor and seleccionado in each option. banks is already reassigned before campos is
     * read, and fields is reset before it, so a failure there leaves new banks beside empty or
     * partial fields.
     */
    public void loadJson(JSONObject json) throws JSONException {
        JSONArray jsonBank = json.getJSONArray("bancos");
        banks = new ArrayList<MSBank>();
        for (int i = 0; i < jsonBank.length(); i++) {
            JSONObject _json = jsonBank.getJSONObject(i);
            String id = _json.getString("Id");
            String country = _json.getString("Pais");
            String name = _json.getString("Nombre");
            int selected = _json.getInt("Seleccionado");
            MSBank bank = new MSBank(id, country, name, selected);
            banks.add(bank);
        }

        fields = new ArrayList<MSBankField>();
        JSONArray jsonFields = json.getJSONArray("campos");
        for (int i = 0; i < jsonFields.length(); i++) {
            JSONObject _json = jsonFields.getJSONObject(i);
            String fieldId = _json.getString("id");
            String fieldPlace = _json.getString("placeholder");
            String fieldType = _json.getString("tipo");
            String fieldKey = _json.getString("llave");
            // valor and regex are optional. isNull is true for an absent key and for JSON null,
            // and in both cases the value falls back to an empty string.
            String fieldValue = "";
            if (!_json.isNull("valor")) {
                fieldValue = _json.getString("valor");
            }
            String fieldRegex = "";
            if (!_json.isNull("regex")) {
                fieldRegex = _json.getString("regex");
            }
            ArrayList<MSBankFieldOption> options = new ArrayList<MSBankFieldOption>();
            // An absent or null opciones leaves options as an empty list rather than null, so
            // callers can iterate it without a null check.
            if (!_json.isNull("opciones")) {
                JSONArray jsonOptions = _json.getJSONArray("opciones");
                for (int j = 0; j < jsonOptions.length(); j++) {
                    JSONObject optJson = jsonOptions.getJSONObject(j);
                    String clave = optJson.getString("clave");
                    String valor = optJson.getString("valor");
                    int sec = optJson.getInt("seleccionado");
                    MSBankFieldOption opt = new MSBankFieldOption(clave, valor, sec);
                    options.add(opt);
                }
            }
            MSBankField field = new MSBankField(fieldId, fieldPlace, fieldType,
                    fieldKey, fieldValue, fieldRegex);
            field.setOptions(options);
            // Every field starts at selection index 0, whichever option has its seleccionado flag
            // set.
            field.setSeletedIndex(0);
            fields.add(field);
        }

    }

    public ArrayList<MSBank> getBanks() {
        return banks;
    }

    public void setBanks(ArrayList<MSBank> banks) {
        this.banks = banks;
    }

    public ArrayList<MSBankField> getFields() {
        return fields;
    }

    public void setFields(ArrayList<MSBankField> fields) {
        this.fields = fields;
    }
}
