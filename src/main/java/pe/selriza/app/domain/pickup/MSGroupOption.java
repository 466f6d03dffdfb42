/*
 * Holds one group of selectable options for a product: its id, name, title, an integer required
 * flag, an option count, and the option items. getCountSeleted adds up the count stored on every
 * item in the group. The Parcel constructor and writeToParcel handle the three strings, then the
 * two ints, then the item list, in the same order, so a group can be passed between components.
 */
package pe.selriza.app.domain.pickup;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MSGroupOption implements Parcelable {

    String groupId;
    String groupName;
    String groupTitle;
    int groupRequired;
    int countOptions;
    ArrayList<MSOptionItem> elementItems;

    /**
     * Stores the item list itself, not a copy, so later changes to that list show up in
     * getCountSeleted.
     */
    public MSGroupOption(String groupId, String groupName, String groupTitle, int groupRequired, int countOptions, ArrayList<MSOptionItem> elementItems) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupTitle = groupTitle;
        this.groupRequired = groupRequired;
        this.countOptions = countOptions;
        this.elementItems = elementItems;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public int getGroupRequired() {
        return groupRequired;
    }

    public void setGroupRequired(int groupRequired) {
        this.groupRequired = groupRequired;
    }

    public int getCountOptions() {
        return countOptions;
    }

    public void setCountOptions(int countOptions) {
        this.countOptions = countOptions;
    }

    public ArrayList<MSOptionItem> getElementItems() {
        return elementItems;
    }

    public void setElementItems(ArrayList<MSOptionItem> elementItems) {
        this.elementItems = elementItems;
    }

    /**
     * Sums getCount across every item rather than counting the items; for example, item counts 1,
     * 0 and 2 give 3. An empty list gives 0, and a null list throws a NullPointerException. The
     * sum is separate from countOptions, which is only stored.
     */
    public int getCountSeleted() {
        int count = 0;
        for (MSOptionItem elementItem : elementItems) {
            count = count + elementItem.getCount();
        }
        return count;
    }

    /**
     * Reads the strings, then groupRequired and countOptions, then the items, the same order
     * writeToParcel writes them; changing one side alone misaligns every later field.
     */
    protected MSGroupOption(Parcel in) {
        groupId  = in.readString();
        groupName = in.readString();
        groupTitle = in.readString();
        groupRequired = in.readInt();
        countOptions = in.readInt();
        elementItems = in.createTypedArrayList(MSOptionItem.CREATOR);

    }

    public static final Creator<MSGroupOption> CREATOR = new Creator<MSGroupOption>() {
        @Override
        public MSGroupOption createFromParcel(Parcel in) {
            return new MSGroupOption(in);
        }

        @Override
        public MSGroupOption[] newArray(int size) {
            return new MSGroupOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(groupTitle);
        dest.writeInt(groupRequired);
        dest.writeInt(countOptions);
        // Written with writeTypedList so that createTypedArrayList with MSOptionItem.CREATOR can
        // rebuild it.
        dest.writeTypedList(elementItems);
    }
}
