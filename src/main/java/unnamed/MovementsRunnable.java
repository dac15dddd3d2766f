/*
 * Runs work on a FragmentMovements instance as a Runnable: code 0 reloads the fragment's data and
 * any other code runs its movements-updated handler.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.movements.FragmentMovements;

public final class MovementsRunnable implements Runnable {
    public final int operation;
    public final FragmentMovements movements;

    public MovementsRunnable(FragmentMovements fragmentMovements, int i) {
        this.operation = i;
        this.movements = fragmentMovements;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.operation;
        FragmentMovements fragment = this.movements;
        switch (i) {
            case 0:
                FragmentMovements.reloadData(fragment);
                return;
            // All non-zero codes, negatives included, take this branch.
            default:
                FragmentMovements.onMovementsUpdated(fragment);
                return;
        }
    }
}
