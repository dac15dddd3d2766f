/*
 * Holds an AdapterHome and a list until processing ends. On onEnd it passes both to a static
 * AdapterHome method: onListProcessed when classId is 0, and onItemsProcessed for any other value.
 * The stored list reference is handed over as it is.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.home.AdapterHome;
import com.jalrora.gastosdiarios4.server.Services;

import java.util.List;

public final class HomeEndListener implements Services.OnProcessed {
    public final int classId;
    public final AdapterHome adapter;
    public final List list;

    public HomeEndListener(AdapterHome adapterHome, List list, int classId) {
        this.classId = classId;
        this.adapter = adapterHome;
        this.list = list;
    }

    @Override
    public final void onEnd() {
        switch(this.classId) {
            case 0:
                AdapterHome.onListProcessed(this.adapter, this.list);
                break;
            default:
                AdapterHome.onItemsProcessed(this.adapter, this.list);
        }

    }
}
