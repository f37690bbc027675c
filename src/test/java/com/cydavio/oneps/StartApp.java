package com.cydavio.oneps;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): Android's part only. It launches the manifest's launcher activity,
 * then follows the screens the app opens by itself, printing each one's visible text and writing
 * a PNG of it to target/screens/. Not named *Test, so `mvn -B test` leaves it out. Drawn with
 * Robolectric's native graphics where its native runtime ships (x86_64 Linux: see pom.xml).
 */
@RunWith(AppTestRunner.class)
public class StartApp {
    private static final int MAX_SCREENS = 5;
    private static final long WAIT_MS = 5000;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As a user would when asked.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, info.activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (File old : dir.listFiles()) old.delete();
        for (int n = 1; launch != null && n <= MAX_SCREENS; n++) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup();
            Activity activity = controller.get();
            launch = null;
            long end = System.currentTimeMillis() + WAIT_MS;
            while (launch == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                launch = shadowOf(app).getNextStartedActivity();
                if (launch == null) Thread.sleep(50);
            }
            show(activity, n, dir);
            // Android destroys a screen that finished itself.
            if (activity.isFinishing()) controller.pause().stop().destroy();
        }
        System.out.println(launch == null ? "No new screen opened: the app waits for the user."
                : "Stopped after " + MAX_SCREENS + " screens.");
    }

    /** Prints the screen's visible text and writes its PNG. */
    private static void show(Activity activity, int n, File dir) throws Exception {
        String name = String.format("%02d-%s", n, activity.getClass().getSimpleName());
        System.out.println("== Screen " + name + (activity.isFinishing() ? " (finished)" : ""));
        View root = activity.getWindow().getDecorView();
        if (!printText(root)) System.out.println("   (no text)");
        if (root.getWidth() == 0) {
            System.out.println("   (no window to draw)");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getPath());
    }

    /** Prints the text of each shown TextView; true when there was any. */
    private static boolean printText(View view) {
        boolean any = false;
        if (!view.isShown()) return false;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
            any = true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) any |= printText(group.getChildAt(i));
        }
        return any;
    }
}
