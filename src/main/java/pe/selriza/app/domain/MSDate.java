package pe.selriza.app.domain;

/**
 * A day of the search calendar as "yyyy-MM-dd"; "" for an empty cell.
 */
public class MSDate {

    String date;

    public MSDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
