/*
 * Gives an album directory named albumName inside the shared public Pictures directory; the
 * directory itself is not created.
 */
package pe.selriza.app.util.photo;

import android.os.Environment;

import java.io.File;

/**
 * Album directory under the public Pictures directory.
 */
public final class FroyoAlbumDirFactory extends AlbumStorageDirFactory {

    @Override
    public File getAlbumStorageDir(String albumName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
    }
}
