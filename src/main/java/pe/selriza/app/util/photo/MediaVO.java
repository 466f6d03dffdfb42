/*
 * Serializable holder for the path and kind of a media file, plus optional Bundle extras.
 */
package pe.selriza.app.util.photo;

import android.os.Bundle;

import java.io.Serializable;

public class MediaVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;
    private TYPE_MEDIA type;
    /**
     * Marked transient, so the extras are dropped when the object is serialized and come back null
     * after deserialization.
     */
    private transient Bundle extras;

    public MediaVO() {

    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public TYPE_MEDIA getType() {
        return type;
    }

    public void setType(TYPE_MEDIA type) {
        this.type = type;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public enum TYPE_MEDIA {
        VIDEO, PHOTO
    }
}
