package unnamed;

import com.jalrora.gastosdiarios4.views.SegmentedGroup;

/**
 * Runnable: délègue à SegmentedGroup.initializeAfterFirstResize ou updateSelectorLayoutAfterResize.
 * <p>
 * NOTE: le switch sur le type de runnable reste à l'intérieur de la méthode.
 */
public final class SegmentedGroupRunnable implements Runnable {

    // Sélectionne l'appel selon runnableType.
    @Override
    public final void run() {
        // 0 runs the first-resize setup. Any other value updates the selector layout. Both act on
        // the group captured at construction.
        switch (runnableType) {
            case 0:
                SegmentedGroup.initializeAfterFirstResize(group);
                return;
            default:
                SegmentedGroup.updateSelectorLayoutAfterResize(group);
                return;
        }
    }

    public final SegmentedGroup group;
    public final int runnableType;

    public SegmentedGroupRunnable(SegmentedGroup group, int runnableType) {
        this.runnableType = runnableType;
        this.group = group;
    }
}
