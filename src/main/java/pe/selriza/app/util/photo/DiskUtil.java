/*
 * Saves, reads, loads and removes JPEG images in a MESA_TEMP folder at the external storage root,
 * each keyed by a name given without its extension. guardarImagen writes a bitmap as name.jpg and
 * returns its path; readFile and cargarImagen read files back using the same naming, and
 * deleteTemp removes the folder. Writing and deleting happen only when storage is mounted
 * read-write. Failures are logged instead of thrown, except in readFile.
 */
package pe.selriza.app.util.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DiskUtil {

    /**
     * Returns the absolute path of the written file, or an empty string when storage is not
     * mounted read-write; if writing fails after the path has been built, that path is still
     * returned.
     */
    public static String guardarImagen(String nombre, Bitmap imagen) {

        String estadoSD = Environment.getExternalStorageState();
        boolean puedoEscribir = false;
        boolean disponible = false;

        // A read-only mount marks storage as available but not writable, and the check below
        // treats it like unmounted storage.
        if (estadoSD.equals(Environment.MEDIA_MOUNTED)) {
            puedoEscribir = true;
            disponible = true;
        } else {
            if (estadoSD.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                puedoEscribir = false;
                disponible = true;
            }
        }

        String path = "";
        if (disponible && puedoEscribir) {
            try {
                File ruta_sd = new File(Environment.getExternalStorageDirectory() + "/MESA_TEMP/");

                // If mkdir fails, the failure shows up as FileNotFoundException when the output
                // stream opens.
                if (!ruta_sd.exists()) {
                    ruta_sd.mkdir();
                }

                // FileOutputStream truncates an existing file, so a second save under the same
                // name replaces the earlier image.
                File f = new File(ruta_sd, nombre + ".jpg");
                path = ruta_sd + "/" + nombre + ".jpg";

                FileOutputStream fOut = null;
                try {
                    fOut = new FileOutputStream(f);
                    try {
                        // Quality 100 is the highest JPEG setting; if compress throws, the PNG
                        // fallback writes to the same stream and the same file ending in .jpg.
                        imagen.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    } catch (Exception e) {
                        imagen.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    }
                    fOut.flush();
                    fOut.close();
                } catch (FileNotFoundException e) {
                    Log.i("error", "FileNotFoundException");
                    Log.i("error", e.getMessage());
                } catch (IOException e) {
                    Log.i("error", "IOException");
                    Log.i("error", e.getMessage());
                } finally {
                    // The finally block closes the stream again, so it is released even when
                    // compress or flush throws.
                    if (fOut != null) {
                        try {
                            fOut.close();
                        } catch (IOException e) {
                            Log.i("error", "IOException");
                        }
                    }
                }

            } catch (Exception ex) {
                Log.i("error", ex.getMessage());
            }
        }
        return path;
    }

    /**
     * Removes the MESA_TEMP folder only when storage is mounted read-write; any error is logged
     * and swallowed.
     */
    public static void deleteTemp() {

        String estadoSD = Environment.getExternalStorageState();
        boolean puedoEscribir = false;
        boolean disponible = false;

        if (estadoSD.equals(Environment.MEDIA_MOUNTED)) {
            puedoEscribir = true;
            disponible = true;
        } else {
            if (estadoSD.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                puedoEscribir = false;
                disponible = true;
            }
        }

        if (disponible && puedoEscribir) {
            try {
                File ruta_sd = new File(Environment.getExternalStorageDirectory() + "/MESA_TEMP/");

                if (ruta_sd.exists()) {
                    ruta_sd.delete();
                }
            } catch (Exception ex) {
                Log.i("error", ex.getMessage());
            }
        }
    }

    /**
     * Builds the same MESA_TEMP/name.jpg path that guardarImagen writes to.
     */
    public static byte[] readFile(String rutaFichero) throws IOException {

        File ruta_sd = new File(Environment.getExternalStorageDirectory() + "/MESA_TEMP/" + rutaFichero + ".jpg");
        return readFile(ruta_sd);
    }

    /**
     * Reads the whole file into one array whose size comes from the file length.
     */
    public static byte[] readFile(File file) throws IOException {

        long longlength = file.length();
        // Casting to int changes any length above Integer.MAX_VALUE, so a mismatch with the long
        // value means the file cannot fit in one array; a 3 GB file, for example, fails here.
        int tamano = (int) longlength;
        if (tamano != longlength) {
            throw new IOException("File size >= 2 GB");
        }

        byte[] daten = new byte[tamano];
        FileInputStream istr = new FileInputStream(file);
        try {
            istr.read(daten);
        } finally {
            istr.close();
        }
        return daten;
    }

    public static void formatoArray(byte[] arreglo) {
    }

    /**
     * Returns null for a missing or undecodable file, because BitmapFactory.decodeFile returns
     * null in that case; the catch covers exceptions thrown while the path is built.
     */
    public static Bitmap cargarImagen(String nombre) {
        File tarjeta = null;
        try {
            tarjeta = new File(Environment.getExternalStorageDirectory() + "/MESA_TEMP/");
            File file;
            file = new File(tarjeta.getAbsolutePath(), nombre + ".jpg");
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (Exception ex) {
            Log.e("Ficheros", "Error al leer fichero desde tarjeta SD");
        }
        return null;
    }
}
