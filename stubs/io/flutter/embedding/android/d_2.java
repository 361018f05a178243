// Stand-in for Flutter's activity: onCreate makes the engine and hands it to E, as Flutter's
// configure-engine hook; the Dart side's stand-in reaches the engine through the field.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.a_2;

public class d_2 extends Activity {
    public a_2 engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new a_2();
        E(engine);
    }

    public void E(a_2 flutterEngine) {
    }
}
