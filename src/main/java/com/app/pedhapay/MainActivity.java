/*
 * Bridges Dart code to Android activities through a method channel named "msf100": Dart can ask
 * for a fingerprint capture from an external RD service app, or for an image picked from the
 * gallery. handleMethodCall keeps the Dart Result in pendingResult and starts an activity with a
 * request code (100 for capture, 310 for the picker). onActivityResult later completes that same
 * stored Result with the PID_DATA string, the image file path, or an error. Capture options are
 * sent as XML, built by serializing a CaptureOptions object nested in a PidOptions root with
 * Simple XML's Persister.
 */
package com.app.pedhapay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.loader.content.CursorLoader;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import rdservice.CaptureOptions;
import rdservice.PidOptions;

public class MainActivity extends FlutterActivity {
    String pendingAction = null;
    /**
     * Holds one pending Dart reply at a time. It is set in handleMethodCall and answered in
     * onActivityResult, so a second call made before the first activity returns replaces the
     * earlier Result.
     */
    MethodChannel.Result pendingResult = null;
    private Serializer xmlSerializer = null;
    /**
     * Reads the whole file into a buffer sized from file.length() cast to int, then Base64-encodes
     * it. If reading throws, the stack trace is printed and the buffer is encoded with whatever it
     * holds.
     */
    private String readFileAsBase64(String path) {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(file);
            fis.read(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Convert bytes to base64 string
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
    /**
     * Fills a CaptureOptions with fixed values, wraps it in a PidOptions root whose rdSvStr is
     * "1.0", and serializes the pair to an XML string. Any exception is logged and gives null, and
     * handleMethodCall then skips launching the capture.
     */
    private String buildPidOptions() {
        try {
            CaptureOptions pidOptions = new CaptureOptions();
            // String.valueOf gives "1" for format and "2" for pidVer. Every option field is a
            // string, so the values are written into the XML as text.
            pidOptions.format = String.valueOf(1);
            pidOptions.pidVer = String.valueOf(2);

            //Biometric Modality
            pidOptions.fingerPosition = "0";
            pidOptions.irisPosition = "0";
            pidOptions.facePosition = "0";
            pidOptions.veinPointer = "0";

            //Quality score
            pidOptions.qualityThreshold = String.valueOf(0);
            pidOptions.precisionScore = "2.0";
            pidOptions.timeOut = "1000";

            pidOptions.domainUri = "UNKNOWN";
            pidOptions.mode = "P";

            PidOptions pidOptionsRoot = new PidOptions();
            pidOptionsRoot.rdSvStr = "1.0";
            pidOptionsRoot.pidOptionObj = pidOptions;

            // Persister writes the root object, with its nested options, into the in-memory
            // StringWriter. The caller receives the finished XML text.
            Serializer serializer = new Persister();
            StringWriter writer = new StringWriter();
            serializer.write(pidOptionsRoot, writer);
            return writer.toString();
        } catch (Exception e) {
            Log.e("Error", e.toString());
            return null;
        }
    }

    /**
     * Builds the same XML as buildPidOptions, except that the udc field is also set. Only the
     * "ekycAesp" method call uses it.
     */
    private String buildPidOptionsWithKey() {
        try {
            CaptureOptions pidOptions = new CaptureOptions();
            pidOptions.format = String.valueOf(1);
            pidOptions.pidVer = String.valueOf(2);

            //Biometric Modality
            pidOptions.fingerPosition = "0";
            pidOptions.irisPosition = "0";
            pidOptions.facePosition = "0";
            pidOptions.veinPointer = "0";

            //Quality score
            pidOptions.qualityThreshold = String.valueOf(0);
            pidOptions.precisionScore = "2.0";
            pidOptions.timeOut = "1000";

            // udc is the only field whose value differs from the one in buildPidOptions.
            pidOptions.udc = "E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=";
            pidOptions.domainUri = "UNKNOWN";
            pidOptions.mode = "P";

            PidOptions pidOptionsRoot = new PidOptions();
            pidOptionsRoot.rdSvStr = "1.0";
            pidOptionsRoot.pidOptionObj = pidOptions;

            Serializer serializer = new Persister();
            StringWriter writer = new StringWriter();
            serializer.write(pidOptionsRoot, writer);
            return writer.toString();
        } catch (Exception e) {
            Log.e("Error", e.toString());
            return null;
        }


    }

    /**
     * Resolves a content Uri from the picker to a filesystem path so the image can be read as a
     * File.
     */
    private String getPathFromUri(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // Queries only the DATA column of the chosen media item. The returned path is null if
        // the provider has no file path.
        CursorLoader loader = new CursorLoader(getApplicationContext(), uri, projection, null, null, null);
        // loadInBackground runs the query on the calling thread. Here that is the thread that
        // delivers onActivityResult.
        Cursor cursor = loader.loadInBackground();
        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // Reads the first row only; an empty cursor or a missing column gives null.
        String path = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
        cursor.close();
        return path;
    }
    /**
     * Dispatches on the method name sent from Dart. There are three recognised names, and any
     * other name is answered at once with notImplemented.
     */
    private void handleMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if (methodCall.method.equals("startActivityForIntent")) {
            try {
                String pidOptions = buildPidOptions();
                // The Result is stored whether or not the options were built. If they were null,
                // no activity starts, so the Dart call stays unanswered until a later
                // onActivityResult answers it.
                if (pidOptions != null) {
                    Log.e("PidOptions", pidOptions);

                    Intent intent = new Intent();
                    // An implicit intent addressed only by action, so whichever installed app
                    // handles this capture action replies. Request code 100 routes its answer to
                    // the capture branch of onActivityResult.
                    intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                    intent.putExtra("PID_OPTIONS", pidOptions);
                    startActivityForResult(intent, 100);
                }
                // Storing the Result after startActivityForResult still works: the activity's
                // answer arrives later through onActivityResult, after this handler has returned.
                pendingResult = result;

            } catch (Exception e) {
                Log.e("Error", e.toString());
            }

        }else if(methodCall.method.equals("ekycAesp")){
            try {
                String pidOptions = buildPidOptionsWithKey();
                if (pidOptions != null) {
                    Log.e("PidOptions", pidOptions);

                    Intent intent = new Intent();
                    intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                    intent.putExtra("PID_OPTIONS", pidOptions);
                    startActivityForResult(intent, 100);
                }
                pendingResult = result;

            } catch (Exception e) {
                Log.e("Error", e.toString());
            }

        }
        else if (methodCall.method.equals("getImageFromGallery")) {
            // The picker's reply comes back with request code 310 and is resolved to a file path
            // in onActivityResult.
            pickImageFromGallery();
            pendingResult = result;
        }else {
            result.notImplemented();
        }
    }

    private void pickImageFromGallery() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, 310);
    }
    /**
     * Registers the "msf100" channel on the engine's binary messenger. Each incoming call is
     * forwarded to handleMethodCall together with its Result.
     */
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "msf100")
                .setMethodCallHandler((methodCall, result) -> {
                    handleMethodCall(methodCall, result);
                });

    }
    /**
     * Routes each returning activity by request code. Codes 100 and 310 complete pendingResult,
     * while codes 1 and 300 only read extras. The superclass method is not called, and the
     * annotation silences the lint warning for that.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String result = null;
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        String deviceInfo = data.getStringExtra("DEVICE_INFO");
                        String rdServiceInfo = data.getStringExtra("RD_SERVICE_INFO");

                        if (rdServiceInfo != null) {
                            result = "RD Service Info :\n" + rdServiceInfo + "\n\n";
                        }
                    } catch (Exception e) {
                    }

                }
                break;
            case 100:
                // Success needs all three of RESULT_OK, a non-null Intent and a non-null PID_DATA
                // extra. For example, if the user backs out of the capture app, resultCode is
                // RESULT_CANCELED and the flow reaches CAPTURE_ERROR below.
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        String pidData = data.getStringExtra("PID_DATA");
                        if (pidData != null) {
                            Log.d("CaptureData----------", pidData);
                            Toast.makeText(this, "Capture Successfully", Toast.LENGTH_SHORT).show();
                            // This completes the Dart call saved in handleMethodCall when PID_DATA
                            // is present. A cancelled or empty capture gets the error below.
                            pendingResult.success(pidData);
                            return;
                        }
                    } catch (Exception e) {
                        Log.e("Error", "Error while deserialze pid data", e);
                    }
                }
                // Reached for every capture outcome other than the early return above, including
                // an exception thrown while reading the extra.
                pendingResult.error("CAPTURE_ERROR", "Capture failed", null);
                break;
            case 310: // Request code for picking image from gallery
                    // The picker returns a content Uri in data.getData().
                    if (requestCode == 310 && resultCode == RESULT_OK && data != null) {
                        // Get the Uri of the selected image
                        Uri selectedImageUri = data.getData();
                        // A null Uri, or a provider with no DATA path, leaves imagePath null, and
                        // Dart then gets IMAGE_PICK_ERROR.
                        String imagePath = selectedImageUri != null ? getPathFromUri(selectedImageUri) : null;
                        if (imagePath != null) {
                            String base64Image = readFileAsBase64(imagePath);
                            pendingResult.success(imagePath); // Send the image path back to Dart
                        } else {
                            pendingResult.error("IMAGE_PICK_ERROR", "Image pick failed", null);
                        }
                    } else {
                        pendingResult.error("IMAGE_PICK_ERROR", "Image pick failed", null);
                    }
            case 300:
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        String pidData = data.getStringExtra("PID_DATA");
                    } catch (Exception e) {
                        Log.e("Error", "Error while deserialze pid data", e);
                    }
                }
                break;
        }
    }
}
