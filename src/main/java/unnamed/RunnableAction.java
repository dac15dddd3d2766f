/*
 * Runnable that calls one of two no-argument methods on a qm1, b for type 0 and c for any other
 * type. Either call can then be posted to an executor or handler.
 */
package unnamed;

import ads_mobile_sdk.qm1;

public final class RunnableAction implements Runnable {

    public final int type;

    public final qm1 target;

    public RunnableAction(qm1 target, int i) {
        this.type = i;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.type;
        qm1 target = this.target;
        switch (i) {
            case 0:
                target.b();
                return;
            default:
                target.c();
                return;
        }
    }
}
