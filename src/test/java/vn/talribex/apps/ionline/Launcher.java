package vn.talribex.apps.ionline;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.GameServer;

/**
 * The start command (mvn -q test -Dtest=Launcher; not a *Test, so the test run leaves it out): the
 * stand-in server on its fixed ports, the app from its launcher iVG with its own Application and
 * manifest, run for some seconds. It prints each activity reached and the texts on screen, and saves
 * the window as target/launcher.png. It clicks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        AppDriver app = AppDriver.start(GameServer.GAME_PORT);
        Activity shown = null;
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end;) {
            app.pump(100);
            if (app.top() != shown) {
                shown = app.top();
                System.out.println("Activity: " + shown.getComponentName().getClassName());
            }
        }
        System.out.println("On screen: " + app.texts());
        View window = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/launcher.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Window saved: " + png.getAbsolutePath());
        app.stop();
    }
}
