/*
 * Routes three separate callbacks to static handlers on one edit-extras fragment held for the
 * listener's lifetime: a date pick, a time pick and an activity result. A single instance can be
 * registered with all three sources at once.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.jalrora.gastosdiarios4.classes.movements.FragmentEditExtras;
import com.jalrora.gastosdiarios4.dialogs.DialogDate;
import com.jalrora.gastosdiarios4.dialogs.DialogTime;

public final class EditExtrasListener implements DialogDate.OnChangeDateListener, ActivityResultCallback, DialogTime.OnChangeTimeListener {
    public final FragmentEditExtras fragment;

    public EditExtrasListener(FragmentEditExtras fragmentEditExtras) {
        this.fragment = fragmentEditExtras;
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogDate.OnChangeDateListener
    public final void onChange(String str) {
        // The chosen date arrives as a string and is passed on unchanged, together with the stored
        // fragment.
        FragmentEditExtras.onDateSelected(this.fragment, str);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // The generic activity-result payload is cast to Boolean before it is handed on, so the
        // result source must deliver a Boolean.
        FragmentEditExtras.onLocationPermissionResult(this.fragment, (Boolean) obj);
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogTime.OnChangeTimeListener
    public final void onChange(String str, int hour, int minute, int second) {
        // The formatted time string goes on together with its hour, minute and second parts, so
        // the handler does not need to parse the string.
        FragmentEditExtras.onTimeSelected(this.fragment, str, hour, minute, second);
    }
}
