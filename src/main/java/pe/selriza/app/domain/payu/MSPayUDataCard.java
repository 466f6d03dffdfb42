/*
 * Collects card, buyer and payment values through setters and turns them into nested HashMaps that
 * mirror a PayU SUBMIT_TRANSACTION request. The setters have to be called before getJsonForPayU;
 * only the CVV has a default, "". Each call makes a new time-based reference code and signs it
 * together with the merchant key and id, the total and the currency.
 */
package pe.selriza.app.domain.payu;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * Card and buyer data of a PayU card payment (Chile). getJsonForPayU builds the body of PayU's
 * SUBMIT_TRANSACTION (authorization and capture) for payments-api/4.0/service.cgi.
 */
public class MSPayUDataCard {

    /**
     * Merchant credentials: placeholders, like the other payment keys of the app.
     */
    private static final String API_KEY = "PAYU_API_KEY_PLACEHOLDER";
    private static final String API_LOGIN = "PAYU_API_LOGIN_PLACEHOLDER";
    private static final String MERCHANT_ID = "0";
    private static final String ACCOUNT_ID = "0";

    String paymentTotal;
    String paymentCurrency;
    String paymentCountry;
    String paymentMethod;
    String userEmail;
    String userFullName;
    String language;
    String ipAddress;
    String deviceSessionId;
    String numberCard;
    String ownerCard;
    /**
     * "MM/YY", as typed.
     */
    String expired;
    String ownerDocument;
    String ownerAddress;
    String ownerPhone;
    String ownerCVV = "";

    /**
     * Builds a fresh tree of maps on every call; nothing is cached between calls.
     */
    public HashMap<String, Object> getJsonForPayU() {
        // Computed once and reused for referenceCode, description and the signature, because the
        // signature only matches when it is built from the same reference that is sent.
        String referenceCode = "experience-" + System.currentTimeMillis();

        HashMap<String, Object> merchant = new HashMap<>();
        merchant.put("apiKey", API_KEY);
        merchant.put("apiLogin", API_LOGIN);

        HashMap<String, Object> txValue = new HashMap<>();
        // The total is sent as the exact stored text, which is also the text signed below, so
        // "40.00" and "40.0" give different signatures.
        txValue.put("value", paymentTotal);
        txValue.put("currency", paymentCurrency);
        HashMap<String, Object> additionalValues = new HashMap<>();
        additionalValues.put("TX_VALUE", txValue);

        // One address map serves as both the buyer's shippingAddress and the payer's
        // billingAddress, so both always carry the same street and country.
        HashMap<String, Object> address = new HashMap<>();
        address.put("street1", ownerAddress);
        address.put("country", paymentCountry);

        HashMap<String, Object> buyer = new HashMap<>();
        buyer.put("fullName", userFullName);
        buyer.put("emailAddress", userEmail);
        buyer.put("contactPhone", ownerPhone);
        buyer.put("dniNumber", ownerDocument);
        buyer.put("shippingAddress", address);

        HashMap<String, Object> order = new HashMap<>();
        order.put("accountId", ACCOUNT_ID);
        order.put("referenceCode", referenceCode);
        order.put("description", referenceCode);
        order.put("language", language);
        // The signed text is apiKey, merchantId, referenceCode, value and currency, joined with
        // "~" in that fixed order. Changing the order or the format of the total changes the hash.
        order.put("signature", md5(API_KEY + "~" + MERCHANT_ID + "~" + referenceCode + "~" + paymentTotal + "~" + paymentCurrency));
        order.put("additionalValues", additionalValues);
        order.put("buyer", buyer);

        HashMap<String, Object> payer = new HashMap<>();
        // The payer's name is the cardholder name, while the buyer's fullName comes from
        // userFullName. Both share the same email, phone and document.
        payer.put("fullName", ownerCard);
        payer.put("emailAddress", userEmail);
        payer.put("contactPhone", ownerPhone);
        payer.put("dniNumber", ownerDocument);
        payer.put("billingAddress", address);

        // expired is split on "/": "08/27" gives month "08" and year "27" and is sent as
        // "2027/08". Text with no "/" leaves date[1] missing, so "0827" becomes "20/0827".
        String[] date = expired.split("/");
        HashMap<String, Object> creditCard = new HashMap<>();
        creditCard.put("number", numberCard);
        creditCard.put("securityCode", ownerCVV);
        creditCard.put("expirationDate", "20" + (date.length > 1 ? date[1] : "") + "/" + date[0]);
        creditCard.put("name", ownerCard);

        HashMap<String, Object> extraParameters = new HashMap<>();
        // Always one installment, sent as an Integer rather than as text.
        extraParameters.put("INSTALLMENTS_NUMBER", 1);

        HashMap<String, Object> transaction = new HashMap<>();
        transaction.put("order", order);
        transaction.put("payer", payer);
        transaction.put("creditCard", creditCard);
        transaction.put("extraParameters", extraParameters);
        transaction.put("type", "AUTHORIZATION_AND_CAPTURE");
        transaction.put("paymentMethod", paymentMethod);
        transaction.put("paymentCountry", paymentCountry);
        transaction.put("deviceSessionId", deviceSessionId);
        transaction.put("ipAddress", ipAddress);

        HashMap<String, Object> body = new HashMap<>();
        body.put("language", language);
        body.put("command", "SUBMIT_TRANSACTION");
        body.put("merchant", merchant);
        body.put("transaction", transaction);
        // The test flag is sent as the boolean false, not as text.
        body.put("test", false);
        return body;
    }

    /**
     * Hashes the text's bytes in the platform default charset and prints the digest as lowercase
     * hex padded to 32 digits. BigInteger(1, ...) keeps the number positive, so a leading 0x00
     * byte still shows as "00". Returns "" if MD5 is unavailable, which gives an empty signature
     * instead of an exception.
     */
    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public void setPaymentTotal(String paymentTotal) {
        this.paymentTotal = paymentTotal;
    }

    public void setPaymentCurrency(String paymentCurrency) {
        this.paymentCurrency = paymentCurrency;
    }

    public void setPaymentCountry(String paymentCountry) {
        this.paymentCountry = paymentCountry;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setDeviceSessionId(String deviceSessionId) {
        this.deviceSessionId = deviceSessionId;
    }

    public String getNumberCard() {
        return numberCard;
    }

    public void setNumberCard(String numberCard) {
        this.numberCard = numberCard;
    }

    public String getOwnerCard() {
        return ownerCard;
    }

    public void setOwnerCard(String ownerCard) {
        this.ownerCard = ownerCard;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getOwnerDocument() {
        return ownerDocument;
    }

    public void setOwnerDocument(String ownerDocument) {
        this.ownerDocument = ownerDocument;
    }

    public String getOwnerAddress() {
        return ownerAddress;
    }

    public void setOwnerAddress(String ownerAddress) {
        this.ownerAddress = ownerAddress;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getOwnerCVV() {
        return ownerCVV;
    }

    public void setOwnerCVV(String ownerCVV) {
        this.ownerCVV = ownerCVV;
    }
}
