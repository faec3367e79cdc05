/*
 * Launches the app through MainActivityTest.launch and then walks the content view tree depth
 * first. Every TextView, which includes buttons and edit texts, is printed with its text and any
 * hint. Other view groups are only descended into.
 */
package com.brinerex.languagetranslator;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. Starts the app as a tap on its icon does, through the
 * launcher activity that the manifest names, and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws ClassNotFoundException {
        Activity activity = MainActivityTest.launch();
        System.out.println("Started " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // TextView is tested before ViewGroup, so text views are printed and never descended into.
        // Views that are neither print nothing.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The hint is added only when one is set.
            System.out.println("  " + view.getClass().getSimpleName() + " \"" + text.getText() + "\""
                    + (text.getHint() != null ? " (hint \"" + text.getHint() + "\")" : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
