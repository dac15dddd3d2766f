/*
 * Supplies a Compose window recomposer factory whose createRecomposer passes the given view to the
 * Companion's a method and returns the resulting Recomposer.
 */
package unnamed;

import android.view.View;

import androidx.compose.runtime.Recomposer;
import androidx.compose.ui.platform.WindowRecomposerFactory;

public final class ComposeRecomposerFactory implements WindowRecomposerFactory
{
    public final Recomposer createRecomposer(final View view) {
        return WindowRecomposerFactory.Companion.a(view);
    }
}
