/*
 * Runs one of three DialogCategories actions on the dialog captured at construction, so that work
 * can be posted as a Runnable.
 */
package unnamed;

import com.jalrora.gastosdiarios4.dialogs.DialogCategories;

public final class CategoriesRunnable implements Runnable {
    public final int mode;
    public final DialogCategories categories;

    public CategoriesRunnable(
            DialogCategories categories,
            int type
    ) {
        this.mode = type;
        this.categories = categories;
    }

    @Override
    public void run() {
        // Modes 0 and 1 pick the first two actions. Every other value, negatives included, runs
        // the third.
        switch (mode) {
            case 0:
                DialogCategories.runFirstAction(this.categories);
                break;
            case 1:
                DialogCategories.runSecondAction(this.categories);
                break;
            default:
                DialogCategories.runThirdAction(this.categories);
                break;
        }
    }
}
