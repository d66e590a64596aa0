/*
 * Walks the app's launch path inside Robolectric. Starting from the launcher intent, it builds
 * each activity that gets started and waits through TestHost.nextStarted for the next one. It
 * stops when 20 s pass with no new start and prints the last screen's view tree with ids and
 * texts. Before each new screen the previous one is paused and stopped, and it is destroyed only
 * if it called finish.
 */
package com.cyvevik.trmastergamesspeedly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as its launcher would, follows each activity that it starts until none is, and
 * prints the screen then showing. Not a test: run it as the README says, with the config host up.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> shown = null;
        while (intent != null) {
            // The intent's component names the activity class, which is loaded so Robolectric can
            // build it with this intent.
            Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("starts " + next.getSimpleName());
            if (shown != null) {
                shown.pause().stop();
                // Only a finishing screen is destroyed; one that is still open stays stopped
                // beneath the next.
                if (shown.get().isFinishing()) {
                    shown.destroy();
                }
            }
            shown = Robolectric.buildActivity(next, intent).setup();
            // Null once nothing starts within 20 s, which ends the loop with shown as the final
            // screen.
            intent = TestHost.nextStarted(shown.get());
        }
        System.out.println("showing " + shown.get().getClass().getSimpleName() + ":");
        print(shown.get().findViewById(android.R.id.content), "  ");
    }

    /**
     * Prints one line per view, depth first, with each child indented two spaces deeper; views
     * with no id skip the #name part, and only TextViews get their text.
     */
    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
