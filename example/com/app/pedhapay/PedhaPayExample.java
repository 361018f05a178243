/*
 * Drives MainActivity through a scripted run of msf100 calls and prints each reply, started intent
 * and toast to standard output. The system property "calls" gives the method names,
 * comma-separated and in order. For each name, any activity started for a result is answered with
 * RESULT_OK. A capture gets its PID_DATA from the "pidData" property. A gallery pick gets the
 * media-store Uri of the file named by "image", or a reply with no data when that property is
 * unset.
 */
package com.app.pedhapay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric runs MainActivity, and this plays the Dart side on msf100 and the two
 * outside apps (the RD service and the gallery) that answer its intents. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class PedhaPayExample {
    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity android = shadowOf(activity);
        for (String name : System.getProperty("calls", "startActivityForIntent,ekycAesp,getImageFromGallery").split(",")) {
            System.out.println("Dart calls " + name);
            // Clears toasts from earlier calls, so the check after the reply only reports a toast
            // raised during this call's round trip.
            ShadowToast.reset();
            activity.engine.getDartExecutor().getBinaryMessenger().send("msf100", new MethodCall(name), new MethodChannel.Result() {
                public void success(Object result) { System.out.println("  Dart gets success: " + result); }
                public void error(String code, String message, Object details) { System.out.println("  Dart gets error: " + code + ", " + message); }
                public void notImplemented() { System.out.println("  Dart gets: not implemented"); }
            });
            // This is null when the call started no activity for a result. The loop then moves on,
            // and only the line printed by the Result callback shows.
            IntentForResult started = android.getNextStartedActivityForResult();
            if (started != null) {
                System.out.println("  started " + started.intent.getAction() + ", request code " + started.requestCode);
                Intent reply = new Intent();
                String image = System.getProperty("image");
                // Any action other than ACTION_PICK is treated as a capture.
                if (!Intent.ACTION_PICK.equals(started.intent.getAction())) {
                    System.out.println("  PID_OPTIONS " + started.intent.getStringExtra("PID_OPTIONS"));
                    reply.putExtra("PID_DATA", System.getProperty("pidData", "<PidData/>"));
                } else if (image != null) {
                    reply.setData(copyToMediaStore(activity, Paths.get(image)));
                }
                // Delivers the reply with the original request code, so the activity's answer to
                // Dart for this call is printed by the callback above.
                android.receiveResult(started.intent, Activity.RESULT_OK, reply);
            }
            if (ShadowToast.shownToastCount() > 0) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    /** Puts a copy of the image in the media store, as a picture on the phone, and gives its Uri. */
    private static Uri copyToMediaStore(Activity activity, Path image) throws Exception {
        // The inserted row holds only metadata. Its "_data" column names the path where the file
        // is expected, so the image bytes are copied there after creating the parent directories.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, image.getFileName().toString());
        // Files.probeContentType can return null for an unrecognised file, and the MIME type is
        // then stored as null.
        values.put(MediaStore.Images.Media.MIME_TYPE, Files.probeContentType(image));
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[] {"_data"}, null, null, null)) {
            cursor.moveToFirst();
            Path copy = Paths.get(cursor.getString(0));
            Files.createDirectories(copy.getParent());
            // Without copy options this throws FileAlreadyExistsException if a file already sits
            // at that path.
            Files.copy(image, copy);
        }
        return uri;
    }
}
