package com.dorvivia.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.StandInServer;

/**
 * The README's start command (mvn -B test -Dtest=LauncherStart): Robolectric as the device. Installs a few apps,
 * starts the launcher as the HOME activity, prints what is on screen (on the first run the terms view, then, past
 * it and the skipped setup wizard, the desktop) and writes target/launcher-start.png, then
 * taps the first dock icon and prints the activity that started. The stand-in server answers the SDKs meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherStart {
    private static final String[][] APPS = {
            {"com.android.dialer", "Phone"}, {"com.android.contacts", "Contacts"},
            {"com.android.messaging", "Messages"}, {"com.android.camera2", "Camera"},
            {"com.android.deskclock", "Clock"}, {"com.android.calendar", "Calendar"},
            {"com.android.settings", "Settings"}, {"com.android.calculator2", "Calculator"},
            {"com.android.documentsui", "Files"}, {"com.android.email", "Email"}};

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        for (String[] app : APPS) {
            TestApps.install(app[0], app[1]);
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Activity launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        TestApps.idle();
        View root = launcher.getWindow().getDecorView();
        // First run: the terms view; the user taps Start, then skips the setup wizard.
        View go = launcher.findViewById(com.welrovan.atop.launcher.R.id.terms_go);
        if (go != null && go.isShown()) {
            print(root, 0);
            go.performClick();
            TestApps.idle();
            Intent wizard = shadowOf(launcher).getNextStartedActivityForResult().intent;
            System.out.println("Tapped \"Start\": started " + wizard.getComponent() + ", skipped\n");
            shadowOf(launcher).receiveResult(wizard, Activity.RESULT_OK, null);
        }
        // The launcher binds the desktop and dock on the main thread after its loader; let both finish first.
        TestApps.idle();
        TestApps.idle();
        print(root, 0);

        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        screen.eraseColor(0xFF37474F); // the device's wallpaper, which shows through the launcher's window
        root.draw(new Canvas(screen));
        File png = new File("target/launcher-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());

        View first = ((Launcher) launcher).getHotseat().getCurLayout().getChildAt(0);
        first.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        System.out.println("Tapped \"" + ((TextView) first).getText() + "\": started "
                + (started == null ? null : started.getComponent()));
    }

    private static void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), depth + 1);
            }
        }
    }
}
