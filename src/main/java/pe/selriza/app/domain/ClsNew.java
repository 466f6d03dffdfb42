/*
 * Holds one news item as Gson maps it from JSON, with each field bound to the key in its
 * SerializedName annotation. Every value, including the like count and the dates, is kept as a raw
 * string, and the item's locations arrive as a nested list of ClsNewLocal. Getters and setters
 * read and write the fields directly. The two noticia methods overwrite part of the fields with
 * fixed sample content, so an item can be shown without any server data.
 */
package pe.selriza.app.domain;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ClsNew {

    @SerializedName("Id")
    String idNew;
    @SerializedName("Titulo")
    String title;
    @SerializedName("Mensaje")
    String detail;
    @SerializedName("Foto")
    String foto;
    @SerializedName("Uri")
    String url;

    @SerializedName("LogoRestaurante")
    String logo;
    @SerializedName("Vigencia")
    String vigencia;
    /**
     * Holds whatever string is supplied, with no parsing here; the samples below use both a
     * relative form "3h" and a date "20/06/17", so callers cannot assume one format.
     */
    @SerializedName("FechaRegistro")
    String create;

    /**
     * Both like values stay strings, so a caller must parse likesTotal before doing arithmetic,
     * for example to add one after a like.
     */
    @SerializedName("LikeEstado")
    String likeEstado;

    @SerializedName("LikesTotal")
    String likesTotal;

    /**
     * Gson leaves this null when the JSON has no "Locales" key, so callers must check for null
     * before iterating.
     */
    @SerializedName("Locales")
    ArrayList<ClsNewLocal> newLocals;

    @SerializedName("NombreRestaurante")
    String restaurant;

    public String getRestaurant() {
        return restaurant;
    }

    public void setRestaurant(String restaurant) {
        this.restaurant = restaurant;
    }

    public String getCreate() {
        return create;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getVigencia() {
        return vigencia;
    }

    public void setVigencia(String vigencia) {
        this.vigencia = vigencia;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIdNew() {
        return idNew;
    }

    public void setIdNew(String idNew) {
        this.idNew = idNew;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it change this item.
     */
    public ArrayList<ClsNewLocal> getNewLocals() {
        return newLocals;
    }

    public void setNewLocals(ArrayList<ClsNewLocal> newLocals) {
        this.newLocals = newLocals;
    }

    public String getLikeEstado() {
        return likeEstado;
    }

    public void setLikeEstado(String likeEstado) {
        this.likeEstado = likeEstado;
    }

    public String getLikesTotal() {
        return likesTotal;
    }

    public void setLikesTotal(String likesTotal) {
        this.likesTotal = likesTotal;
    }

    // Fills this item with fixed sample content
    public void noticia1() {
        // Sets seven fields only; idNew, url, likeEstado, likesTotal and newLocals keep their
        // previous values, which are null on a freshly built object.
        this.restaurant = "Limones";
        this.title = "Limones: Desayuno y Lonche Buffet";
        this.detail = "La semana pasada tuvimos la suerte de probar uno de los mejores desayunos y lonche buffet de Lima. Fue una semana de engreimientos, ya que visitamos Limones, el viernes para el lonche y el sábado para el desayuno. Para los que aún no conocen el restaurante, Limones está ubicado en el centro comercial Larcomar.";
        this.foto = "https://blog.tablenow.example/wp-content/uploads/2017/08/ba7c7a9f-000f-4b63-8164-5094e61ee2e3.jpg";
        this.logo = "https://www.tablenow.example/archivos/restaurante-sac/thumbs/limones-logo_side.jpg";
        this.vigencia = "Válido hasta el 05/09/17";
        this.create = "3h";
    }

    // Fills this item with fixed sample content
    public void noticia2() {
        // Sets vigencia to an empty string rather than null. The detail text contains '\n' line
        // breaks, which a view must render as separate lines.
        this.restaurant = "TABLENOW";
        this.title = "Gastón Acurio: Los planes del chef peruano para sus restaurantes";
        this.detail = "Pequeños, medianos y grandes restaurantes; productores de alimentos, exportadores agrícolas y todos los que componen la cadena alimentaria peruana. A estos actores que forman parte de la cocina de nuestro país ha apuntado a contribuir el chef Gastón Acurio, a través de su empresa Acurio Restaurantes y desde sus diversas líneas de negocio. \n" +
                "En total, Acurio suma 12 marcas que están distribuidas tanto al interior del país como en el extranjero, dependiendo del concepto que siguen. Algunas de ellas, como adelantó a Día1, serán formatos de restaurantes más económico, para hacer más accesibles sus experiencias gastronómicas a los bolsillos de los comensales.\n" +
                "\"Es gracias a este nuevo escenario labrado durante años y en equipo por muchos emprendedores peruanos, que hoy la cocina peruana se encuentra con un camino mucho más amigable que antes, para que todo aquel que tenga un sueño dentro de este mundo pueda hacerlo realidad con éxito\", destacó Gastón Acurio en conversación con Día1.";
        this.foto = "https://img.elcomercio.pe/files/ec_article_multimedia_gallery/uploads/2017/03/29/58dc705f74c10.jpeg";
        this.logo = "http://s3.amazonaws.com/dev-assets.tablenow.example/tablenow-art-work.jpg";
        this.vigencia = "";
        this.create = "20/06/17";
    }
}
