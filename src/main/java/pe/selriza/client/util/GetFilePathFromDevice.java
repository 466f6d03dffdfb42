/*
 * Resolves a picked Uri to a filesystem path in three stages: document Uris are routed by provider
 * authority, other content Uris are queried directly, and file Uris give their own path. Each
 * media-store lookup goes through getDataColumn, which reads the DATA column of the first matching
 * row.
 */
package pe.selriza.client.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns an image Uri picked from the gallery into a file path: a file Uri gives its path, a
 * document or content Uri the file behind it in the media store. Null when no path is known.
 */
public class GetFilePathFromDevice {

    public static String getPath(Context context, Uri uri) {
        // Checked before the scheme tests, because a document Uri also has the content scheme and
        // would otherwise be queried as it stands.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form "type:rest"; for example "image:42" splits into {"image",
            // "42"}.
            String[] split = docId.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Only the primary volume maps to a path: "primary:DCIM/a.jpg" becomes the
                    // external storage directory plus "/DCIM/a.jpg", and any other volume gives
                    // null.
                    if ("primary".equalsIgnoreCase(split[0])) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                    return null;
                case "com.android.providers.downloads.documents":
                    try {
                        // The whole download id must parse as a long to be appended; a non-numeric
                        // id ends in null.
                        Uri downloads = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                        return getDataColumn(context, downloads, null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                case "com.android.providers.media.documents":
                    // Any type other than video or audio falls back to the images table.
                    Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // The part after the colon is the row _id, so "image:42" queries the images
                    // table for _id 42.
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                default:
                    return null;
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // The cursor is closed when the block ends; a null cursor is skipped by the check below
        // and by the automatic close.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (IllegalArgumentException e) {
            // getColumnIndexOrThrow raises this when the provider has no DATA column, which then
            // yields null just like an empty result.
            return null;
        }
        return null;
    }
}
