/*
 * Holds unrelated static Android helpers: one creates a class loader, one switches off text
 * classification on a single view, and one lets an activity show over the lock screen.
 */
package unnamed;

import ads_mobile_sdk.cy0;

import android.view.textclassifier.TextClassifier;

import androidx.activity.ComponentActivity;

import dalvik.system.DelegateLastClassLoader;

public abstract class WindowUtils {
    public static DelegateLastClassLoader createDelegateClassLoader(ClassLoader parent, String dexPath) {
        // DelegateLastClassLoader checks its own dex path before asking the parent, so classes
        // found at dexPath take precedence over same-named classes in the parent.
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void doNothing() {
    }

    public static void disableTextClassifier(cy0 view) {
        // TextClassifier.NO_OP makes the view's text classification return no results.
        view.setTextClassifier(TextClassifier.NO_OP);
    }

    public static void showWhenLocked(ComponentActivity activity) {
        activity.setShowWhenLocked(true);
    }
}
