/*
 * Builds MainActivity, drains the main looper so startup work runs, then prints the action bar
 * title, each TextView's text and each options menu title. Nothing is asserted, so it fails only
 * if something throws.
 */
package com.evvino;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the launcher activity in Robolectric and prints what the home screen shows. No test. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // Unlike AppTest.home, launchCount and the stored count are left as they are.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        print(activity.findViewById(android.R.id.content));
        // A PopupMenu supplies an empty Menu for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu item: " + menu.getItem(i).getTitle());
        }
    }

    /**
     * Depth-first walk; every TextView, buttons included, is printed as Button, and views that are
     * neither TextView nor ViewGroup are skipped.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("Button: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
