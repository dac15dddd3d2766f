/*
 * Bridges a Kotlin two-argument function to the platform Layout.TextInclusionStrategy, handing the
 * function and each segment and line rectangle pair to AndroidLayoutApi34.a, whose answer is
 * returned unchanged.
 */
package unnamed;

import android.graphics.RectF;
import android.text.Layout;

import androidx.compose.ui.text.android.AndroidLayoutApi34;

import kotlin.jvm.functions.Function2;

public final class TextInclusionWrapper implements Layout.TextInclusionStrategy
{
    public final Function2 predicate;

    public final boolean isSegmentInside(RectF segment, RectF line)
    {
        return AndroidLayoutApi34.a(predicate, segment, line);
    }

    public TextInclusionWrapper(Function2 predicate)
    {
        this.predicate = predicate;
    }
}
