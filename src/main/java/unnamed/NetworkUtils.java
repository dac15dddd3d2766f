/*
 * Two static helpers over newer platform APIs: one turns on TLS session tickets for an SSLSocket,
 * and one builds an accessibility TouchDelegateInfo from a map of delegates.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

import javax.net.ssl.SSLSocket;

public abstract class NetworkUtils {

    static public void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    /**
     * The map goes straight to the platform constructor without any checks here.
     */
    static public AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(
            Map delegates
    ) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(delegates);
    }

}
