/*
 * Packs either a tutorial-arrow placement or a share-finished notification into a Runnable so it
 * can be posted and run later. Each constructor fixes kind and fills the shared target, extra and
 * flag fields, and run casts them back to the types that constructor stored.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.share.ShareManager;
import com.jalrora.gastosdiarios4.views.animations.AnimateTutorial;

public final class DeferredAction implements Runnable {
    // 0: tutorial arrow positioning, 1: share finished notification
    public final int kind;
    public final Object target;
    public final Object extra;
    public final boolean flag;

    public DeferredAction(RecyclerView recyclerView, AnimateTutorial animateTutorial, boolean z) {
        this.kind = 0;
        this.target = recyclerView;
        this.extra = animateTutorial;
        this.flag = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The casts hold only because kind is set by the matching constructor: kind 1 keeps the
        // listener in target and a String in extra.
        switch (this.kind) {
            case 0:
                AnimateTutorial.positionArrowAtRow((RecyclerView) this.target, (AnimateTutorial) this.extra, this.flag);
                return;
            default:
                ShareManager.notifyShareFinished((ShareManager.OnShareFinished) this.target, this.flag, (String) this.extra);
                return;
        }
    }

    public DeferredAction(ShareManager.OnShareFinished onShareFinished, boolean z, String str) {
        this.kind = 1;
        this.target = onShareFinished;
        this.flag = z;
        this.extra = str;
    }
}
