/*
 * Routes clicks from onboarding-complete views to one of two static handlers on the activity,
 * passing both the activity and the clicked view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.onboarding.ActivityOnboardingComplete;

public final class OnboardingClickListener2 implements android.view.View.OnClickListener {
    // Selects which handler of the activity receives the click
    public final int kind;
    public final ActivityOnboardingComplete activity;

    public OnboardingClickListener2(ActivityOnboardingComplete activityOnboardingComplete, int i) {
        this.kind = i;
        this.activity = activityOnboardingComplete;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 goes to the close handler; any other value, not only 1, goes to the confetti
        // handler.
        switch (this.kind) {
            case 0:
                ActivityOnboardingComplete.onCloseClick(this.activity, view);
                return;
            default:
                ActivityOnboardingComplete.onKonfettiClick(this.activity, view);
                return;
        }
    }
}
