/*
 * Boots the whole app once under Robolectric against a local image-search server and prints the
 * texts its first screen shows. It asserts nothing, so it only fails if something throws. The
 * server starts and its host goes into a system property before the app's content providers and
 * launcher activity are created. The server is stopped only after the view tree has been printed.
 */
package com.torvera.tvmirroring.screenmirroring;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.squareup.picasso.PicassoProvider;

import imagesearch.SearchServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Starts the app under Robolectric, its host here: the stand-in search server runs on
 * localhost:80 with the images of -Dimagesearch.folder (an empty folder by default), the launcher
 * activity opens through the app's MyApplication, and the texts it shows are printed.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String folder = System.getProperty("imagesearch.folder");
        // Without the property, a fresh empty temporary folder is used, so the run needs no images
        // on the machine.
        SearchServer server = new SearchServer(folder != null ? new File(folder)
                : Files.createTempDirectory("images").toFile(), "localhost", 80);
        server.start();
        System.setProperty("imagesearch.host", "localhost");
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the app's content providers as it starts the app; Robolectric leaves
        // that to its host.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The activity is looked up through the package manager's launch intent instead of being
        // named here, so it follows whichever activity the manifest marks as the launcher; a null
        // intent or component throws NullPointerException at the next line.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        System.out.println("Started " + app.getClass().getName() + ", showing " + screen.getClass().getName() + ":");
        print(screen.getWindow().getDecorView());
        server.stop();
    }

    /**
     * Walks the view tree depth-first, in child order, and prints each non-empty TextView, Buttons
     * included; isShown also skips views that sit under a hidden parent.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
