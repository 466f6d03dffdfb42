package pe.selriza.server.model;

/**
 * A gallery photo of a local: id, url and its like count as sent by the server.
 */
public class LocalFoto {

    private String id;
    private String url;
    private String likes;

    public LocalFoto(String id, String url, String likes) {
        this.id = id;
        this.url = url;
        this.likes = likes;
    }

    public String getUrl() {
        return url;
    }
}
