/*
 * Tests MainActivity's msf100 handler under Robolectric. Each test sends calls as the Dart side
 * would, plays the outside app by feeding results back on the started intent, and compares the
 * replies recorded in order. call() sends one method and returns what it started. capture() reuses
 * call() for both capture methods and checks their shared error and success answers. Replies
 * accumulate across every result within a test, so each expected list counts all answers in the
 * order they arrived.
 */
package com.app.pedhapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own activity and
     * an empty replies list.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * Each callback appends one string: "ok " plus the value, the error code and message joined by
     * a space, or "not implemented".
     */
    private final List<String> replies = new ArrayList<>();

    /** Sends a call on msf100 as the Dart side does and returns the intent the activity started. */
    private IntentForResult call(String method) {
        activity.engine.getDartExecutor().getBinaryMessenger().send("msf100", new MethodCall(method), new MethodChannel.Result() {
            public void success(Object result) { replies.add("ok " + result); }
            public void error(String code, String message, Object details) { replies.add(code + " " + message); }
            public void notImplemented() { replies.add("not implemented"); }
        });
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Checks a capture call: its intent, an error when cancelled or empty, PID_DATA back on success; gives its options. */
    private String capture(String method) {
        IntentForResult started = call(method);
        assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", started.intent.getAction());
        assertEquals(100, started.requestCode);
        // The three results below all answer the same started intent: cancelled with PID_DATA, OK
        // without it, then OK with it. The expected list requires the first two to produce
        // CAPTURE_ERROR and only the third to succeed.
        Intent reply = new Intent().putExtra("PID_DATA", "<PidData/>");
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, reply);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, reply);
        assertEquals(List.of("CAPTURE_ERROR Capture failed", "CAPTURE_ERROR Capture failed", "ok <PidData/>"), replies);
        assertEquals("Capture Successfully", ShadowToast.getTextOfLatestToast());
        return started.intent.getStringExtra("PID_OPTIONS");
    }

    @Test
    public void captureSendsOptionsWithoutUdcAndRepliesWithPidData() {
        String options = capture("startActivityForIntent");
        // (?s) lets the whitespace match span newlines. The pattern fixes the root with ver="1.0"
        // and a single self-closing Opts child. Attribute order is not fixed, so each attribute is
        // checked with contains.
        assertTrue(options, options.matches("(?s)<PidOptions ver=\"1.0\">\\s*<Opts [^>]*/>\\s*</PidOptions>"));
        for (String attribute : new String[] {"format=\"1\"", "pidVer=\"2\"", "fingerPosition=\"0\"",
                "irisPosition=\"0\"", "facePosition=\"0\"", "veinPointer=\"0\"", "qualityThreshold=\"0\"",
                "precisionScore=\"2.0\"", "timeOut=\"1000\"", "domainUri=\"UNKNOWN\"", "mode=\"P\""}) {
            assertTrue(attribute, options.contains(attribute));
        }
        // CaptureOptions marks udc as not required, so leaving it null omits the attribute
        // entirely.
        assertTrue(options, !options.contains("udc"));
    }

    @Test
    public void ekycSendsOptionsWithUdc() {
        // Runs the same capture checks, then requires udc with exactly this value in the options.
        assertTrue(capture("ekycAesp").contains("udc=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\""));
    }

    @Test
    public void galleryRepliesWithThePickedFilePathOrAnError() throws Exception {
        // Makes a picture row and writes a one-byte file at its "_data" path, so the picked Uri
        // resolves to a real file. The expected success reply is that path.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "a.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri picture = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor cursor = activity.getContentResolver().query(picture, new String[] {"_data"}, null, null, null)) {
            cursor.moveToFirst();
            path = cursor.getString(0);
        }
        Files.createDirectories(Paths.get(path).getParent());
        Files.write(Paths.get(path), new byte[] {1});
        IntentForResult started = call("getImageFromGallery");
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, started.intent.getData());
        assertEquals(310, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // The next three results each expect the IMAGE_PICK_ERROR reply: OK with no Uri, cancelled
        // with a null intent, and a Uri for row 0, which was never inserted.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        Uri gone = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "0");
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(gone));
        String error = "IMAGE_PICK_ERROR Image pick failed";
        assertEquals(List.of("ok " + path, error, error, error), replies);
    }

    @Test
    public void otherCallsAreNotImplemented() {
        // Null means no activity was started, and the only reply is "not implemented".
        assertNull(call("scan"));
        assertEquals(List.of("not implemented"), replies);
    }
}
