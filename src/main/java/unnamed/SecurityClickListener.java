/*
 * Forwards clicks on the security settings screen to ActivitySecurity's static handlers, with the
 * action code picked at construction selecting the handler.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.settings.ActivitySecurity;

public final class SecurityClickListener implements View.OnClickListener {
    public final int action;
    public final ActivitySecurity security;

    public SecurityClickListener(ActivitySecurity security, int action) {
        this.action = action;
        this.security = security;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ActivitySecurity security = this.security;
        // Only 0 reaches the close handler; 1 or any other value saves, so an unexpected code
        // saves rather than closes.
        switch (action) {
            case 0:
                ActivitySecurity.onCloseClick(security, view);
                return;
            default:
                ActivitySecurity.onSaveClick(security, view);
                return;
        }
    }
}
