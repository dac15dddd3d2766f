/*
 * Wraps a session and a handler behind the he3 interface so one class can stand for six different
 * callbacks, with an integer fixed at construction choosing which one runs. Calling a() passes
 * both stored references to the static a method of the chosen handler type.
 */
package unnamed;

import ads_mobile_sdk.di1;
import ads_mobile_sdk.he3;
import ads_mobile_sdk.ko1;
import ads_mobile_sdk.ly2;
import ads_mobile_sdk.ow2;
import ads_mobile_sdk.q61;
import ads_mobile_sdk.sx2;
import ads_mobile_sdk.xi1;

public final class ActionDispatcher implements he3 {
    /**
     * Chooses the branch in a(): 0 to 2 cast the session to ko1, and 3, 4 and any other value cast
     * it to ly2. Negative or unlisted values reach the default, the yh branch.
     */
    public final int classId;
    public final q61 session;
    public final ads_mobile_sdk.cc handler;

    public ActionDispatcher(q61 session, ads_mobile_sdk.cc handler, int classId) {
        this.classId = classId;
        this.session = session;
        this.handler = handler;
    }

    @Override
    public final void a() {
        // Both fields are cast only here, so a session or handler of the wrong runtime type for
        // the chosen case throws ClassCastException when a() runs, not when the object is built.
        switch (this.classId) {
            case 0:
                di1.a((ko1) this.session, (di1) this.handler);
                return;
            case 1:
                ads_mobile_sdk.gh.a((ko1) this.session, (ads_mobile_sdk.gh) this.handler);
                return;
            case 2:
                ow2.a((ko1) this.session, (ow2) this.handler);
                return;
            case 3:
                sx2.a((ly2) this.session, (sx2) this.handler);
                return;
            case 4:
                xi1.a((ly2) this.session, (xi1) this.handler);
                return;
            default:
                ads_mobile_sdk.yh.a((ly2) this.session, (ads_mobile_sdk.yh) this.handler);
        }
    }
}
