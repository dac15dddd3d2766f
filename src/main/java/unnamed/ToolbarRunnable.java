/*
 * Runnable that performs one deferred Toolbar action: classId 0 collapses the expanded action
 * view, and any other value invalidates the menu so it is rebuilt.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarRunnable implements Runnable {
    public final int classId;
    public final Toolbar toolbar;

    public ToolbarRunnable(Toolbar toolbar, int i) {
        this.classId = i;
        this.toolbar = toolbar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                this.toolbar.collapseActionView();
                return;
            default:
                this.toolbar.invalidateMenu();
                return;
        }
    }
}
