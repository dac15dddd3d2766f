/*
 * Static wrappers that keep calls to newer Android APIs in separate methods: setting the display
 * shape on window insets, sending broadcasts with an options Bundle, and creating web trigger
 * registration builders. Each one delegates directly, and none checks the running SDK level
 * itself.
 */
package unnamed;

import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.DisplayShape;
import android.view.WindowInsets;

import java.util.List;

public abstract class SdkCompatHelpers {
    public static void setDisplayShape(WindowInsets.Builder windowInsetsCompatBuilder, DisplayShape shape) {
        windowInsetsCompatBuilder.setDisplayShape(shape);
    }

    public static void sendBroadcastWithBundle(Context context, Intent intent, Bundle options) {
        // Passes null as the receiver permission, so receivers need no permission to get the
        // broadcast. Only the options Bundle is added.
        context.sendBroadcast(intent, null, options);
    }

    public static void noop() {
        // no-op
    }

    public static WebTriggerRegistrationRequest.Builder newWebTriggerBuilder(List registrations, Uri destination) {
        return new WebTriggerRegistrationRequest.Builder(registrations, destination);
    }
}
