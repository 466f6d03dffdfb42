/*
 * Abstract source of the directory where the photos of a named album are stored.
 */
package pe.selriza.app.util.photo;

import java.io.File;

public abstract class AlbumStorageDirFactory {
    public abstract File getAlbumStorageDir(String albumName);
}
