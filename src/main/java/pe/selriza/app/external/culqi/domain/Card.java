package pe.selriza.app.external.culqi.domain;

/**
 * Card data sent to Culqi to get a token. month is two digits ("03") and year four ("2027").
 */
public class Card {

    String number;
    String cvv;
    String month;
    String year;
    String email;

    public Card(String number, String cvv, String month, String year, String email) {
        this.number = number;
        this.cvv = cvv;
        this.month = month;
        this.year = year;
        this.email = email;
    }
}
