/*
 * Starts the local weather server, points the JVM's HTTPS proxy settings at it, and launches
 * Launcher the way Android starts a home app. It then lets the main looper run for three seconds
 * of virtual time, draws the whole window into a bitmap and writes it as a PNG.
 */
package com.cyroza.nextgenerationlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import weatherservice.WeatherServer;

// The start (README): Launcher started as Android starts a home app, the weather service replacement
// behind the HTTPS proxy setting; what the screen shows is written to target/launcher.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, and port() reports the one it chose.
        WeatherServer server = WeatherServer.start(0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            Launcher launcher = Robolectric.buildActivity(Launcher.class, intent).setup().get();
            // Runs due tasks and delayed tasks up to three virtual seconds, so work that setup
            // posted lands before the window is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            View screen = launcher.getWindow().getDecorView();
            // The decor view's size comes from the config qualifiers: 360dp by 640dp at xhdpi
            // (density 2) gives a 720 by 1280 pixel bitmap.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so a missing target folder makes
            // FileOutputStream throw.
            try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            // Stops the proxy and the HTTPS server even when the launch or the file write fails.
            server.stop();
        }
    }
}
