/*
 * When the pooling container reports a release, this listener hands the AbstractComposeView it
 * captured at construction to
 * ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool.a. It does nothing else.
 */
package unnamed;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.customview.poolingcontainer.PoolingContainerListener;

public final class ComposeViewReleaseListener implements PoolingContainerListener {
    public final AbstractComposeView view;

    public ComposeViewReleaseListener(AbstractComposeView abstractComposeView) {
        this.view = abstractComposeView;
    }

    @Override // androidx.customview.poolingcontainer.PoolingContainerListener
    public final void onRelease() {
        ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool.a(this.view);
    }
}
