package sands9.shoppinglist_free;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the camera app, the gallery and the media store do on a phone: the run hands their
 * answers back to the screen that asked.
 */
class Photos {

    /**
     * Creates the folder under the public DCIM directory. mkdirs returns false when the folder
     * already exists, and that result is ignored.
     */
    static File dcim(String folder) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder);
        dir.mkdirs();
        return dir;
    }

    static File imageDir() {
        return RuntimeEnvironment.getApplication().getDir("imageDir", 0);
    }

    static void writeJpeg(File file, int colour) throws Exception {
        // The bitmap is a solid 60x40 image saved at quality 90. The colour only tells the camera
        // photo (red) and the gallery photo (blue) apart.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Answers the camera request that the activity made last with a photo written where it asked. */
    static void camera(Activity activity, File cameraFile) throws Exception {
        // Takes the last intent started for a result. The result is delivered against that same
        // intent, so it reaches the request the screen made.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output must be a content URI of the app's own provider, pointing at a file in
        // DCIM/Camera.
        assertEquals("sands9.shoppinglist_free.provider", output.getAuthority());
        assertTrue(cameraFile.getParentFile().equals(dcim("Camera")));
        // The file is written before the result arrives, so it exists when the screen handles
        // RESULT_OK. The result data is null.
        writeJpeg(cameraFile, Color.RED);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /**
     * Answers the gallery request that the activity made last with a picture at this path, or,
     * for null, with one that the media store gives no path for.
     */
    static void gallery(Activity activity, File picture) throws Exception {
        if (picture != null) writeJpeg(picture, Color.BLUE);
        // The path is static so that the provider instance Robolectric builds can see it. It is
        // set before registration.
        MediaStoreStandIn.path = picture == null ? null : picture.getPath();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }

    /** The media store's answer to a query for a picked image's DATA column. */
    public static class MediaStoreStandIn extends ContentProvider {
        static String path;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Exactly one row is always returned. For a null path the picked image has a row but
            // no path.
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes to the provider do nothing.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
