/*
 * Routes the onboarding screen's two buttons to static handlers. Kind 0 advances to the next step,
 * and any other kind skips, both with the stored activity and the clicked view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.onboarding.ActivityOnboarding;

public final class OnboardingClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityOnboarding onboarding;

    public OnboardingClickListener(ActivityOnboarding activityOnboarding, int i) {
        this.kind = i;
        this.onboarding = activityOnboarding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        ActivityOnboarding activityOnboarding = this.onboarding;
        switch (i) {
            case 0:
                ActivityOnboarding.onNextClicked(activityOnboarding, view);
                return;
            default:
                // Reached by every kind except 0.
                ActivityOnboarding.onSkipClicked(activityOnboarding, view);
                return;
        }
    }
}
