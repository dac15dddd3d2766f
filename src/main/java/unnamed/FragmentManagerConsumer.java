/*
 * An androidx Consumer that forwards four kinds of events to FragmentManager, selected by the
 * code: 0 Configuration, 1 Integer, 2 multi-window mode changes, any other code picture-in-picture
 * mode changes. Each event goes, with the captured FragmentManager, to a static FragmentManager
 * method after the accepted object is cast to the type that branch expects.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.core.app.MultiWindowModeChangedInfo;
import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class FragmentManagerConsumer implements Consumer {
    public final int type;
    public final FragmentManager fragmentManager;

    public FragmentManagerConsumer(FragmentManager fragmentManager, int i) {
        this.type = i;
        this.fragmentManager = fragmentManager;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        int type = this.type;
        FragmentManager fragmentManager = this.fragmentManager;
        switch (type) {
            case 0:
                FragmentManager.e(fragmentManager, (Configuration) obj);
                break;
            case 1:
                FragmentManager.a(fragmentManager, (Integer) obj);
                break;
            case 2:
                FragmentManager.d(fragmentManager, (MultiWindowModeChangedInfo) obj);
                break;
            default:
                FragmentManager.c(fragmentManager, (PictureInPictureModeChangedInfo) obj);
                break;
        }
    }
}
