package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.material.button.MaterialButton;

/**
 * Runnable: délègue à une méthode statique de MaterialButton avec le drawable.
 * <p>
 * NOTE: le switch sur le type de runnable reste à l'intérieur de la méthode run().
 */
public final class ButtonDrawableRunnable implements Runnable {

    // Sélectionne l'appel selon runnableType.
    @Override
    public final void run() {
        // 0 calls MaterialButton.c and any other value calls MaterialButton.a. Both get the button
        // and drawable captured at construction, whenever the Runnable is run.
        switch (runnableType) {
            case 0:
                MaterialButton.c(button, drawable);
                return;
            default:
                MaterialButton.a(button, drawable);
                return;
        }
    }

    public final MaterialButton button;
    public final Drawable drawable;
    public final int runnableType;

    public ButtonDrawableRunnable(MaterialButton button, Drawable drawable, int runnableType) {
        this.runnableType = runnableType;
        this.button = button;
        this.drawable = drawable;
    }
}
