package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.talnora.stubserver.StubServer;

import org.cocos2dx.cpp.efun.EfunBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (not a test): builds the cocos game's stand-in AppActivity under Robolectric, calls the
 * EfunBridge method named by -Dbridge (default login), runs the main looper, saves a PNG of the top
 * window under target/ and prints what the native callbacks got. Compiled only by the "start" profile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartRunner {

    @Test
    public void start() throws Exception {
        // Started first, so the server is already running before the activity is built or any
        // bridge call is made.
        StubServer.ensureStarted();
        String method = System.getProperty("bridge", "login");
        // the signing certificate a device would report for the app
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // This is set on the package info before the activity is built, so anything that reads the
        // app's signatures during setup sees it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature("308201a2")};
        Activity top = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("[start] EfunBridge." + method + "()");
        // The method is looked up with no parameter types and called with a null receiver. So
        // -Dbridge must name a public static no-argument method of EfunBridge, or
        // NoSuchMethodException ends the run.
        EfunBridge.class.getMethod(method).invoke(null);
        // 60 rounds, each an idle plus a 50 ms sleep, give background work about 3 s to post back
        // to the main looper. Each newly started activity becomes the top whose window is saved.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each start is built only
            // once. Intents without a component are passed over.
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("[start] started " + cls.getName());
                top = Robolectric.buildActivity(cls, next).setup().get();
            }
            Thread.sleep(50);
        }
        View root = top.getWindow().getDecorView();
        // A window that was never laid out reports a size of 0. Falling back to 1080×1920 keeps
        // createBitmap from getting a zero width or height.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        // Measuring and laying out at exactly the bitmap size makes the draw cover the whole
        // image.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-" + method + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] top window " + top.getClass().getName() + " saved as " + png.getPath());
        System.out.println("[start] native callbacks got: " + AppActivity.RECEIVED);
    }
}
