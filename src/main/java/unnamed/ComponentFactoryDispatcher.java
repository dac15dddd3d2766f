/*
 * Supplies a Firebase ComponentFactory whose create call forwards the container, together with a
 * stored owner object, to one of two static helpers chosen by mode.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

public final class ComponentFactoryDispatcher implements ComponentFactory
{
    public final int mode;
    public final Object owner;

    public ComponentFactoryDispatcher(Object owner, int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object create(ComponentContainer container)
    {
        // Mode 0 needs a CrashlyticsRegistrar owner and any other mode a Qualified owner; a
        // mismatched owner fails with ClassCastException only when create runs.
        switch (mode)
        {
            case 0:
                return CrashlyticsRegistrar.a((CrashlyticsRegistrar) owner, container);
            default:
                return DefaultHeartBeatController.c((Qualified) owner, container);
        }
    }
}
