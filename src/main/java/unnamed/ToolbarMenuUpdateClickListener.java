/*
 * Click listener with two untyped captures whose meaning depends on type. With 0 they are a
 * ToolbarMenu and the ModelMenuPeriod clicked, and onPeriodClicked runs. With any other value they
 * are an AppUpdateManager and its Dialog, and onUpdateClicked runs. The constructor cannot check
 * the pairing, so a wrong combination fails with ClassCastException on the first click.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalrora.gastosdiarios4.models.ModelMenuPeriod;
import com.jalrora.gastosdiarios4.utils.UpdateManager;
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu;
import com.google.android.play.core.appupdate.AppUpdateManager;

public final class ToolbarMenuUpdateClickListener implements View.OnClickListener
{
    public final int type;
    public final Object first;
    public final Object second;
    
    public ToolbarMenuUpdateClickListener(final int type, final Object first, final Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }
    
    public final void onClick(final View view) {
        switch (this.type) {
            default: {
                UpdateManager.onUpdateClicked((AppUpdateManager)this.first, (Dialog)this.second, view);
                break;
            }
            case 0: {
                ToolbarMenu.onPeriodClicked((ToolbarMenu)this.first, (ModelMenuPeriod)this.second, view);
                break;
            }
        }
    }
}
