/*
 * Application subclass whose static fields hold process-wide state shared between screens, such as
 * default language codes and the favorite list that FavoriteActivity fills.
 */
package com.brinerex.languagetranslator;

import android.app.Application;

import java.util.ArrayList;

public class Global extends Application {

    public static String lan1 = "en";
    public static String lan2 = "es";
    public static String moreapp = "Sample Studio";

    public static int fontsize;

    public static int count = 2;

    public static ArrayList<Message> favoritelist;
    public static ArrayList<Message> historylist;
}
