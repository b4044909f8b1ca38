package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.a_2;

/**
 * Stand-in for the Flutter embedding's activity, which can't be had here: when it is created it
 * makes the engine and hands it to z, where the app registers its channels.
 */
public class d_2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        z(new a_2());
    }

    public void z(a_2 flutterEngine) {
    }
}
