package pe.selriza.app.domain;

/**
 * An entry of the drawer or profile menu: title, icon and the type that says what it opens.
 */
public class MSMenuItem {

    String title;
    int icon;
    int type;

    public MSMenuItem(String title, int icon, int type) {
        this.title = title;
        this.icon = icon;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }
}
