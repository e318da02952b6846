/* Stand-in for the answer-module support library (com.support): init only records that it ran. */
package com.support;

import android.app.Application;

public class Answer {

    public static boolean initialised;

    public static void init(Application application) {
        initialised = true;
    }
}
