/*
 * Turns a picked or captured photo into a MediaVO whose path points to a downsampled, upright copy
 * on disk. Gallery picks go through photoProcessing, which resolves the content URI to a file path
 * and rejects files over 5 MB. Camera captures go through handleBigCameraPhoto, which broadcasts a
 * media scan, applies fixRotate, saves again through DiskUtil and, when given a view, calls setPic
 * to show the image. Both paths share decodeFile for power-of-two downsampling and RotateBitmap
 * for rotation driven by EXIF. createImageFile, helped by getAlbumDir and an
 * AlbumStorageDirFactory, creates a timestamped empty file in the album directory.
 */
package pe.selriza.app.util.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtil {

    public static final String JPEG_FILE_PREFIX = "IMG_";
    public static final String JPEG_FILE_SUFFIX = ".jpg";//ya se le agrega el punto tbm

    /**
     * Queries the DATA column for the URI and returns the value in the first row, or null when no
     * cursor comes back; managedQuery ties the cursor to the activity's lifecycle, and an empty
     * result makes getString throw, which photoProcessing catches.
     */
    public static String getPathFragment(Activity actividad, Uri selectedImageUri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = actividad.managedQuery(selectedImageUri, projection, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        }
        return null;
    }

    /**
     * Uses 1024 bytes per KB, so 5,242,880 bytes gives 5.0; a missing file gives 0.
     */
    public static double getFileSizeinMb(String ruta) {
        File file = new File(ruta);
        return file.exists() ? file.length() / 1024.0 / 1024.0 : 0;
    }

    /**
     * Returns null when the file cannot be decoded; if reading the bounds fails, outWidth and
     * outHeight are -1, so the loop below exits at once with scale 1.
     */
    public static Bitmap decodeFile(String filePath) {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;//decodificamos solo dimensiones
        //Carga bitmap
        BitmapFactory.decodeFile(filePath, o);
        //Limites deseados
        final int REQUIRED_SIZE = 1200;
        //obtiene ancho y alto actuales
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        // Each pass halves both sides and doubles scale until both sides are under 1200; for
        // example 4000x3000 becomes 2000x1500 and then 1000x750, ending with scale 4.
        int scale = 1;
        //Reducimos la imagen si ancho o alto son mayores a los límites
        while (true) {
            if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        //Configura las nuevas opciones y decodifica
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // scale is always a power of two, so the decoder can apply it directly.
        o2.inSampleSize = scale;//rduccion exacta = scale
        return BitmapFactory.decodeFile(filePath, o2);
    }

    /**
     * Rotates clockwise by angle degrees; createBitmap sizes the result to the rotated bounds, so
     * a 90-degree turn swaps width and height, and the filter flag smooths the resampling.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);
    }

    /**
     * Returns null when no path resolves, the file is over 5 MB, the file cannot be decoded, or
     * any exception is thrown; the decoded bitmap only shows that the file is an image and is not
     * kept.
     */
    public static MediaVO photoProcessing(Activity activity, Uri selectedImageUri) {
        try {
            String photoPath = selectedImageUri.getPath();//Primero busca el nuevo patho "/storage/emulated....."
            // A path from the DATA column takes precedence over the URI's own path.
            String documentPath = getPathFragment(activity, selectedImageUri);//Se busca el path con"_data" de internalStorage
            if (documentPath != null)
                photoPath = documentPath;
            else if (photoPath == null)
                photoPath = null;//Si no se obtiene null

            if (photoPath != null) {
                double imgSize = ImageUtil.getFileSizeinMb(photoPath);
                Log.i("imgSize", "imgSize = " + imgSize);
                // A missing file measures 0 MB and passes this check, which leaves the decode to
                // reject it.
                if (imgSize > 5) return null;
                Bitmap bitmap = ImageUtil.decodeFile(photoPath);
                if (bitmap != null) {
                    MediaVO media = new MediaVO();
                    media.setType(MediaVO.TYPE_MEDIA.PHOTO);
                    media.setPath(photoPath);
                    return media;
                }
            }
        } catch (Exception e) {
            Log.i("ERROR", e.getMessage());
        }
        return null;
    }

    /**
     * Escala la imagen al tamaño del imageView y la rota según su orientación EXIF,
     * se guarda con el nombre foto_2
     * inserta en imageView la imagen procesada
     * guarda la ruta procesada de la imagen en media
     *
     * @param media
     * @param imageView
     */
    public static void setPic(ImageView imageView, MediaVO media) {
        // Before layout the view reports 0 for width and height, and then scaleFactor falls back
        // to 1 so the full image is decoded.
        int targetW = imageView.getWidth();
        int targetH = imageView.getHeight();
        Bitmap bitmap = null;
        /*extraemos info de imagen*/
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(media.getPath(), bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        /*Calculo de dimensiones*/
        int scaleFactor = (targetW <= 0 || targetH <= 0) ? 1 : Math.min(photoW / targetW, photoH / targetH);
        bmOptions.inJustDecodeBounds = false;
        // The factor is the smaller integer ratio of photo size to view size: a 4000x3000 photo in
        // an 800x600 view gives min(5, 5) = 5, while a photo smaller than the view gives 0, which
        // the decoder treats as 1.
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        bitmap = BitmapFactory.decodeFile(media.getPath(), bmOptions);

        /*Procesar rotacion*/
        android.media.ExifInterface exif = null;
        try {
            exif = new android.media.ExifInterface(media.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        //obtenemos la angulo Horario de aplicación
        int orientation = exif != null ? exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, 1) : 1;
        Bitmap bitmap1 = null;
        // Orientations other than these two leave bitmap1 null, so the decoded bitmap is saved and
        // shown without rotation.
        switch (orientation) {
            case android.media.ExifInterface.ORIENTATION_ROTATE_90:
                Log.i("rotacion", "90");
                bitmap1 = RotateBitmap(bitmap, 90);
                break;
            case android.media.ExifInterface.ORIENTATION_ROTATE_180:
                Log.i("rotacion", "180");
                bitmap1 = RotateBitmap(bitmap, 180);
                break;

        }

        // The copy replaces any earlier foto_2.jpg, and media then points at it, or gets an empty
        // path if storage is not writable.
        String ruta_guardada = DiskUtil.guardarImagen("foto_2", bitmap1 != null ? bitmap1 : bitmap);
        media.setPath(ruta_guardada);
        if (bitmap1 == null) {
            Log.i("si", "null");
            imageView.setImageBitmap(bitmap);
        } else {
            Log.i("no", "null");
            imageView.setImageBitmap(bitmap1);
        }
    }

    /*creamos archivo temporal en el directorio del álbum*/
    public static File setUpPhotoFile(final AlbumStorageDirFactory mAlbumStorageDirFactory, final String ALBUM_NAME) throws IOException {
        // When getAlbumDir returns null, File.createTempFile falls back to the system's default
        // temporary directory.
        File f = createImageFile(mAlbumStorageDirFactory, ALBUM_NAME);
        return f;
    }

    //f= "IMG_" + fecha (yyyyMMdd_HHmmss) + "_" + sufijo aleatorio + ".jpg"
    public static File createImageFile(final AlbumStorageDirFactory mAlbumStorageDirFactory, final String ALBUM_NAME) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";//IMG_<fecha>_
        //Obtenemos el directorio del álbum ALBUM_NAME
        File albumF = getAlbumDir(mAlbumStorageDirFactory, ALBUM_NAME);
        //crea archivo temporal,creamos archivo con prefijo, sufijo y subdirectorio de almbun
        File imageF = File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, albumF);
        return imageF;
    }

    //creamos el directorio del álbum
    public static File getAlbumDir(final AlbumStorageDirFactory mAlbumStorageDirFactory, final String ALBUM_NAME) {
        // Returns null when storage is not mounted read-write, when the factory returns null, or
        // when the directory could neither be created nor found.
        File storageDir = null;
        //si hay memoria externa
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            //obtenemos el directorio del álbum
            storageDir = mAlbumStorageDirFactory.getAlbumStorageDir(ALBUM_NAME);
            //file.mkdirs
            if (storageDir != null) {
                // mkdirs returns false for a directory that already exists, so exists() separates
                // that case from a real failure.
                if (!storageDir.mkdirs()) {
                    if (!storageDir.exists()) {
                        Log.d("console", " ImageUtils GetAlbumDir" + "failed to create directory");
                        return null;
                    }
                }
            }
        } else {
            Log.v("console", "ImageUtils GetAlbumDir " + "External storage is not mounted READ/WRITE.");
        }
        return storageDir;
    }

    /**
     * Returns null when the path is null or the photo cannot be decoded. The image may be written
     * up to three times: as temp_rotate when EXIF asks for rotation, as temp_save from a
     * downsampled decode, and as foto_2 in setPic when a view is given; media ends up holding the
     * last path written.
     */
    public static MediaVO handleBigCameraPhoto(String mCurrentPhotoPath, Activity activity, ImageView imageView) {
        MediaVO media;
        if (mCurrentPhotoPath != null) {
            //obtenemos uri por ruta de memoria publica :(mandar a galleria)
            galleryAddPic(mCurrentPhotoPath, activity);
            Bitmap bitmap = null;
            // This decode only checks that the file is an image; the bitmap is not reused.
            bitmap = decodeFile(mCurrentPhotoPath);
            Log.i("imgSize", "imgSize = " + getFileSizeinMb(mCurrentPhotoPath));
            if (bitmap != null) {
                media = new MediaVO();
                media.setType(MediaVO.TYPE_MEDIA.PHOTO);
                media.setPath(mCurrentPhotoPath);
                fixRotate(media);
                Log.i("imgSizeB", "imgSizeB = " + getFileSizeinMb(mCurrentPhotoPath));
                // Bitmap.compress writes no EXIF orientation, so when setPic reads this copy it
                // does not rotate it a second time.
                String ruta_guardada = DiskUtil.guardarImagen("temp_save", decodeFile(media.getPath()));
                Log.i("gallery", "ruta_guardada = " + ruta_guardada);
                Log.i("imgSize", "imgSize2 = " + getFileSizeinMb(ruta_guardada));
                media.setPath(ruta_guardada);
                if (imageView != null) {
                    setPic(imageView, media);
                }
                return media;
            }
        }
        return null;
    }


    /**
     * Decodes the downsampled image, rotates it according to its EXIF orientation and, only when a
     * rotation applies, saves it as temp_rotate and points media at it; otherwise media is left
     * unchanged. Unlike setPic, this also handles 270 degrees.
     */
    public static void fixRotate(MediaVO media) {
        Bitmap bitmap = decodeFile(media.getPath());
        File f = new File(media.getPath());
        android.media.ExifInterface exif = null;
        try {
            exif = new android.media.ExifInterface(f.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing or unreadable EXIF block yields orientation 1, which means no rotation.
        int orientation = exif != null ? exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, 1) : 1;
        Log.i("orientation", "orientation = " + orientation);
        Bitmap bitmap1 = null;
        switch (orientation) {
            case android.media.ExifInterface.ORIENTATION_ROTATE_90:
                Log.i("rotacion", "90");
                bitmap1 = RotateBitmap(bitmap, 90);
                break;
            case android.media.ExifInterface.ORIENTATION_ROTATE_180:
                Log.i("rotacion", "180");
                bitmap1 = RotateBitmap(bitmap, 180);
                break;
            case android.media.ExifInterface.ORIENTATION_ROTATE_270:
                bitmap1 = RotateBitmap(bitmap, 270);
                break;

        }
        if (bitmap1 != null) {
            String ruta_guardada = DiskUtil.guardarImagen("temp_rotate", bitmap1);
            media.setPath(ruta_guardada);
        }
    }

    /**
     * Applies the same orientation rules to a bitmap the caller has already decoded, returning it
     * unchanged when no rotation applies and a new rotated bitmap otherwise.
     */
    public static Bitmap fixRotate(String ruta, Bitmap bitmap) {
        File f = new File(ruta);
        android.media.ExifInterface exif = null;
        try {
            exif = new android.media.ExifInterface(f.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        int orientation = exif != null ? exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, 1) : 1;
        Log.i("orientation", "orientation = " + orientation);
        Bitmap bitmap1 = null;
        switch (orientation) {
            case android.media.ExifInterface.ORIENTATION_ROTATE_90:
                Log.i("rotacion", "90");
                bitmap1 = RotateBitmap(bitmap, 90);
                break;
            case android.media.ExifInterface.ORIENTATION_ROTATE_180:
                Log.i("rotacion", "180");
                bitmap1 = RotateBitmap(bitmap, 180);
                break;
            case android.media.ExifInterface.ORIENTATION_ROTATE_270:
                bitmap1 = RotateBitmap(bitmap, 270);
                break;

        }
        if (bitmap1 != null)
            return bitmap1;
        else
            return bitmap;
    }

    //mandamos a la galeria(obtenemos uri publica :'()
    private static Uri galleryAddPic(String mCurrentPhotoPath, Activity activity) {
        Log.v("console", "handleBigCameraPhoto 4 galleryaddPic ");
        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the file so it shows up
        // in the gallery; handleBigCameraPhoto ignores the URI returned.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mCurrentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        activity.sendBroadcast(mediaScanIntent);


        return contentUri;
    }

}
