/*
 * Routes ActivityProfile's result launchers, request completions, location lookup and dialog
 * events to static ActivityProfile methods, passing the stored activity first. Only
 * onActivityResult and the two-argument onFinish read mode; onClosed, onEnd and the three-argument
 * onFinish ignore it. A mode that a switch does not match falls to that switch's default, so each
 * instance must be registered only where its mode is meant to be used.
 */
package unnamed;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.jalrora.gastosdiarios4.classes.profile.ActivityProfile;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.dialogs.DialogSaved;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.others.RequestLocation;

// Callbacks of ActivityProfile in one class; the mode selects the handler
// where one interface has several.
public final class ProfileCallbacks implements
        Services.OnFinished,
        ActivityResultCallback,
        RequestLocation.OnFinished,
        DialogSaved.OnPressedButtonClosed,
        DialogLoading.OnAnimationEnd {

    public final int mode;
    public final ActivityProfile profile;

    public ProfileCallbacks(int mode, ActivityProfile profile) {
        this.mode = mode;
        this.profile = profile;
    }

    @Override
    public void onActivityResult(Object result) {
        // Modes 3 and 4 need a Boolean result, 5 and 6 need an ActivityResult, and every other
        // mode needs a Uri; any other result type throws ClassCastException.
        switch (mode) {
            case 3:  ActivityProfile.onCameraPermissionResult(profile, (Boolean) result);  break;
            case 4:  ActivityProfile.onGalleryPermissionResult(profile, (Boolean) result); break;
            case 5:  ActivityProfile.onCameraResult(profile, (ActivityResult) result);     break;
            case 6:  ActivityProfile.onGalleryResult(profile, (ActivityResult) result);    break;
            default: ActivityProfile.onPhotoPicked(profile, (Uri) result);                 break;
        }
    }

    @Override
    public void onClosed() {
        ActivityProfile.onDialogSavedClosed(profile);
    }

    @Override
    public void onEnd() {
        ActivityProfile.onDialogLoadingEnd(profile);
    }

    @Override
    public void onFinish(boolean success, String message) {
        // 0, 1, 2 and 9 have their own handlers; 3 to 8 and every other value go to
        // onRequestFinished.
        switch (mode) {
            case 0:  ActivityProfile.onUserUpdated(profile, success, message);         break;
            case 1:  ActivityProfile.onSubscriptionUpdated(profile, success, message); break;
            case 2:  ActivityProfile.onLogoutFinished(profile, success, message);      break;
            case 9:  ActivityProfile.onAccountDisabled(profile, success, message);     break;
            default: ActivityProfile.onRequestFinished(profile, success, message);     break;
        }
    }

    @Override
    public void onFinish(boolean success, String first, String second) {
        // Both strings reach onLocationFinished in the order they were received.
        ActivityProfile.onLocationFinished(profile, success, first, second);
    }
}
