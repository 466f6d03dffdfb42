/*
 * Builds an album path as the external storage root, then "/dcim/", then albumName, joined as
 * text; the directory is not created here.
 */
package pe.selriza.app.util.photo;

import android.os.Environment;

import java.io.File;

/**
 * Album directory under DCIM of the external storage.
 */
public final class BaseAlbumDirFactory extends AlbumStorageDirFactory {

    private static final String CAMERA_DIR = "/dcim/";

    @Override
    public File getAlbumStorageDir(String albumName) {
        return new File(Environment.getExternalStorageDirectory() + CAMERA_DIR + albumName);
    }
}
