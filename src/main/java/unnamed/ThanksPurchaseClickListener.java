/*
 * Forwards the clicked view and the stored ActivityThanksPurchase to its check or continue
 * handler.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.settings.ActivityThanksPurchase;

public final class ThanksPurchaseClickListener implements android.view.View.OnClickListener {
    public final ActivityThanksPurchase activity;
    public final int index;

    public ThanksPurchaseClickListener(ActivityThanksPurchase activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 runs the check handler, and every other index runs continue.
        switch (this.index) {
            case 0:
                ActivityThanksPurchase.onCheckClick(this.activity, view);
                return;
            default:
                ActivityThanksPurchase.onContinueClick(this.activity, view);
        }
    }
}
