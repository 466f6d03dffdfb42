/*
 * Holds one time window as two strings, a start and an end. It is Parcelable so it can be written
 * into a Parcel and rebuilt. Nothing checks their format or that the end comes after the start.
 */
package pe.selriza.app.domain.pickup;

import android.os.Parcel;
import android.os.Parcelable;

public class MSSheduleTogo implements Parcelable {
    String timeInit;
    String timeEnd;

    /**
     * Both times stay null until their setters run.
     */
    public MSSheduleTogo() {
    }


    /**
     * Reads timeInit before timeEnd, the same order writeToParcel writes them.
     */
    protected MSSheduleTogo(Parcel in) {
        timeInit = in.readString();
        timeEnd = in.readString();
    }

    public String getTimeInit() {
        return timeInit;
    }

    public void setTimeInit(String timeInit) {
        this.timeInit = timeInit;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timeInit);
        dest.writeString(timeEnd);
    }

    public static final Creator<MSSheduleTogo> CREATOR = new Creator<MSSheduleTogo>() {
        @Override
        public MSSheduleTogo createFromParcel(Parcel in) {
            return new MSSheduleTogo(in);
        }

        @Override
        public MSSheduleTogo[] newArray(int size) {
            return new MSSheduleTogo[size];
        }
    };
}
