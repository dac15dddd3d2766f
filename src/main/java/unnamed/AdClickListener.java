/*
 * Forwards a view click to one of two static handlers on the stored owner, chosen by the id fixed
 * at construction.
 */
package unnamed;

import ads_mobile_sdk.xu;

import android.view.View;

public final class AdClickListener implements View.OnClickListener {
    public final int id;
    public final xu owner;

    public AdClickListener(xu owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Id 0 calls a and any other id calls b; both get the owner and the clicked view.
        switch (this.id) {
            case 0:
                xu.a(this.owner, view);
                break;
            default:
                xu.b(this.owner, view);
                break;
        }
    }
}
