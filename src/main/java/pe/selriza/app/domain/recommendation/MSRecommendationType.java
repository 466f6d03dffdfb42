package pe.selriza.app.domain.recommendation;

import java.util.ArrayList;

/**
 * A row of the recommendation lists. type says what it is; value holds its text, valueArray its
 * schedule group or, for a "show more" row, the rows it hides. gradient fades a row that hides
 * more.
 */
public class MSRecommendationType {

    int type;
    String value;
    ArrayList valueArray;
    boolean gradient;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ArrayList getValueArray() {
        return valueArray;
    }

    public void setValueArray(ArrayList valueArray) {
        this.valueArray = valueArray;
    }

    public boolean isGradient() {
        return gradient;
    }

    public void setGradient(boolean gradient) {
        this.gradient = gradient;
    }
}
