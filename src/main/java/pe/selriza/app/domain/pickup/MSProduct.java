/*
 * Represents one menu product as a Parcelable so it can be written into an Android Parcel and
 * rebuilt from it. Besides the catalog data (name, detail, prices with their currency strings,
 * stock, photo and discount texts), it carries per-order state: the customer's comment, the
 * ordered count, an item id and a list of option groups. writeToParcel and the Parcel constructor
 * are a matched pair. They must list fields in the same order and with the same types, because a
 * Parcel is read by position without field names.
 */
package pe.selriza.app.domain.pickup;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MSProduct implements Parcelable {
    String productId;
    String name;
    String detail;
    String price;
    String priceOriginal;
    String stock;
    String photo;
    /**
     * The constructors other than the Parcel one keep these starting values, so a newly built
     * product has an empty note and a count of zero until they are set.
     */
    String comment="";
    int countOrder=0;
    String itemId;
    String priceCoin;
    String priceOriginalCoin;
    String discountPercent;
    String discountPercentString;
    String discountString;
    /**
     * Null unless setGroupOptions is called or a parcel supplied a list, because neither public
     * constructor creates one.
     */
    ArrayList<MSGroupOption> groupOptions;

    /**
     * Reads fields in exactly the order writeToParcel wrote them. countOrder is the only int and
     * is read ninth, and groupOptions comes last. Moving or adding a field on one side without the
     * other shifts every later read and corrupts the object.
     */
    protected MSProduct(Parcel in) {
        productId = in.readString();
        name = in.readString();
        detail = in.readString();
        price = in.readString();
        priceOriginal = in.readString();
        stock = in.readString();
        photo = in.readString();
        comment = in.readString();
        countOrder = in.readInt();
        itemId = in.readString();
        priceCoin = in.readString();
        priceOriginalCoin = in.readString();
        discountPercent = in.readString();
        discountPercentString = in.readString();
        discountString = in.readString();
        // createTypedArrayList rebuilds each element through MSGroupOption.CREATOR, and a list
        // that was written as null comes back as null.
        groupOptions = in.createTypedArrayList(MSGroupOption.CREATOR);
    }

    /**
     * Sets only the id. Every other field is null, except comment and countOrder, which keep their
     * starting values.
     */
    public MSProduct(String productId) {
        this.productId = productId;
    }

    /**
     * Sets catalog data only. comment and countOrder keep their starting values, and itemId and
     * groupOptions stay null.
     */
    public MSProduct(String productId, String name, String detail, String price, String priceOriginal, String stock, String photo, String priceCoin, String priceOriginalCoin, String discountPercent, String discountPercentString, String discountString) {
        this.productId = productId;
        this.name = name;
        this.detail = detail;
        this.price = price;
        this.priceOriginal = priceOriginal;
        this.stock = stock;
        this.photo = photo;
        this.priceCoin = priceCoin;
        this.priceOriginalCoin = priceOriginalCoin;
        this.discountPercent = discountPercent;
        this.discountPercentString = discountPercentString;
        this.discountString = discountString;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Returns the stored list itself, so adding or removing options through it changes this
     * product.
     */
    public ArrayList<MSGroupOption> getGroupOptions() {
        return groupOptions;
    }

    public void setGroupOptions(ArrayList<MSGroupOption> groupOptions) {
        this.groupOptions = groupOptions;
    }

    public int getCountOrder() {
        return countOrder;
    }

    public void setCountOrder(int countOrder) {
        this.countOrder = countOrder;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPriceCoin() {
        return priceCoin;
    }

    public void setPriceCoin(String priceCoin) {
        this.priceCoin = priceCoin;
    }

    public String getPriceOriginal() {
        return priceOriginal;
    }

    public void setPriceOriginal(String priceOriginal) {
        this.priceOriginal = priceOriginal;
    }

    public String getPriceOriginalCoin() {
        return priceOriginalCoin;
    }

    public void setPriceOriginalCoin(String priceOriginalCoin) {
        this.priceOriginalCoin = priceOriginalCoin;
    }

    public String getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(String discountPercent) {
        this.discountPercent = discountPercent;
    }

    public String getDiscountPercentString() {
        return discountPercentString;
    }

    public void setDiscountPercentString(String discountPercentString) {
        this.discountPercentString = discountPercentString;
    }

    public String getDiscountString() {
        return discountString;
    }

    public void setDiscountString(String discountString) {
        this.discountString = discountString;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format. Keep it identical to the reads in the
        // Parcel constructor.
        dest.writeString(productId);
        dest.writeString(name);
        dest.writeString(detail);
        dest.writeString(price);
        dest.writeString(priceOriginal);
        dest.writeString(stock);
        dest.writeString(photo);
        dest.writeString(comment);
        dest.writeInt(countOrder);
        dest.writeString(itemId);
        dest.writeString(priceCoin);
        dest.writeString(priceOriginalCoin);
        dest.writeString(discountPercent);
        dest.writeString(discountPercentString);
        dest.writeString(discountString);
        // writeTypedList has each MSGroupOption write itself. A null list is recorded as null, so
        // it reads back as null.
        dest.writeTypedList(groupOptions);
    }

    /**
     * Required by the Parcelable contract. Android finds this field by its exact name to rebuild
     * MSProduct objects and arrays.
     */
    public static final Creator<MSProduct> CREATOR = new Creator<MSProduct>() {
        @Override
        public MSProduct createFromParcel(Parcel in) {
            return new MSProduct(in);
        }

        @Override
        public MSProduct[] newArray(int size) {
            return new MSProduct[size];
        }
    };
}
