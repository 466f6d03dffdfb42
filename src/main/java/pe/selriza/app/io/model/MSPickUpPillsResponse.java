/*
 * Value object for one pill: the constructor takes all twelve values at once and every field has a
 * setter. Only title, extract, photo and link can be read back through getters. id, text, video,
 * the two ids, country and the two app types can be read only by code in this package.
 */
package pe.selriza.app.io.model;

/**
 * One marketing pill of v1/marketing/pastillas. The setter names keep the snake_case JSON keys.
 */
public class MSPickUpPillsResponse {

    int id;
    String title;
    String text;
    String extract;
    String photo;
    String video;
    String local_id;
    String agrupation_id;
    String country;
    int app_type;
    int app_type_id;
    String link;

    /**
     * Arguments are stored by position. local_id, agrupation_id and country are three adjacent
     * strings, and app_type and app_type_id two adjacent ints, so a swapped pair still compiles
     * but lands in the wrong fields.
     */
    public MSPickUpPillsResponse(int id, String title, String text, String extract, String photo, String video,
                                 String local_id, String agrupation_id, String country, int app_type,
                                 int app_type_id, String link) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.extract = extract;
        this.photo = photo;
        this.video = video;
        this.local_id = local_id;
        this.agrupation_id = agrupation_id;
        this.country = country;
        this.app_type = app_type;
        this.app_type_id = app_type_id;
        this.link = link;
    }

    /**
     * Each setter overwrites the value given to the constructor and checks nothing, so a null
     * string is kept as null.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getExtract() {
        return extract;
    }

    public void setExtract(String extract) {
        this.extract = extract;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setLocal_id(String local_id) {
        this.local_id = local_id;
    }

    public void setAgrupation_id(String agrupation_id) {
        this.agrupation_id = agrupation_id;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setApp_type(int app_type) {
        this.app_type = app_type;
    }

    public void setApp_type_id(int app_type_id) {
        this.app_type_id = app_type_id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
