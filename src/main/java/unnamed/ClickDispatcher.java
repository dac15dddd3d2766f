/*
 * Lets one click listener class serve three places: permission saving in the shared-edit activity,
 * card enabling in the home adapter, and header clicks in the trends adapter. The four stored
 * objects are kept untyped and cast only when a click arrives, so the mode must match the kinds of
 * objects given to the constructor.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalrora.gastosdiarios4.classes.home.AdapterHome;
import com.jalrora.gastosdiarios4.classes.profile.ActivityEditShared;
import com.jalrora.gastosdiarios4.classes.reports.trends.AdapterTrends;
import com.jalrora.gastosdiarios4.models.ModelCard;
import com.jalrora.gastosdiarios4.models.ModelPermission;
import com.jalrora.gastosdiarios4.models.ModelTrendHeader;

public final class ClickDispatcher implements View.OnClickListener
{
    public final int mode;
    public final Object dialog;
    public final int position;
    public final Object owner;
    public final Object card;

    /**
     * Fixes mode 1, the home-adapter card confirmation, so this caller does not pass a mode.
     */
    public ClickDispatcher(AdapterHome adapter, int position, ModelCard card, Dialog dialog)
    {
        this.mode = 1;
        this.owner = adapter;
        this.position = position;
        this.card = card;
        this.dialog = dialog;
    }

    public ClickDispatcher(Object owner, Object card, int position, Object dialog, int mode)
    {
        this.mode = mode;
        this.owner = owner;
        this.card = card;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        switch (mode)
        {
            case 0:
                ActivityEditShared.onPermissionSave((ActivityEditShared) owner, (ModelPermission) card, position, (Dialog) dialog, v);
                break;
            case 1:
                AdapterHome.confirmCardEnable((AdapterHome) owner, position, (ModelCard) card, (Dialog) dialog, v);
                break;
            default:
                // In this branch the fields hold other kinds than their names suggest: owner is
                // the header model, card the adapter and dialog the view holder.
                AdapterTrends.handleHeaderClick((ModelTrendHeader) owner, (AdapterTrends) card, position, (AdapterTrends.ViewHolder) dialog, v);
                break;
        }
    }
}
