/*
 * Runnable that defers one no-argument action on a single captured target, chosen by an integer
 * kind, so it can be posted to a handler, view or executor. The kinds cover app screens
 * (navigation, refresh, sync and animation steps), Compose and animation internals, credential
 * controllers and Guava closing helpers. The target is stored as Object and is cast only when run.
 * Whoever constructs it must therefore pair the kind with the right target type; a mismatch
 * surfaces as a ClassCastException on the thread that runs it.
 */
package unnamed;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentDialog;
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.app.ActivityCompat;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.dynamicanimation.animation.AnimationHandler;

import com.jalrora.gastosdiarios4.ActivitySplash;
import com.jalrora.gastosdiarios4.ads_next_gen.BannerManager;
import com.jalrora.gastosdiarios4.ads_next_gen.BannerManager$loadBannerAdMob$1;
import com.jalrora.gastosdiarios4.classes.home.ActivityEditCards;
import com.jalrora.gastosdiarios4.classes.movements.ActivityListMovements;
import com.jalrora.gastosdiarios4.classes.movements.ActivitySavingMovement;
import com.jalrora.gastosdiarios4.classes.profile.ActivityProfile;
import com.jalrora.gastosdiarios4.classes.settings.ActivityPassword;
import com.jalrora.gastosdiarios4.classes.settings.ActivityPassword$startBiometricScanner$1;
import com.jalrora.gastosdiarios4.classes.settings.ActivityPlans;
import com.jalrora.gastosdiarios4.classes.settings.ActivitySecurity;
import com.jalrora.gastosdiarios4.classes.sync.ActivitySync;
import com.jalrora.gastosdiarios4.classes.sync.ActivitySyncImages;
import com.jalrora.gastosdiarios4.onboarding.ActivityOnboardingComplete;
import com.jalrora.gastosdiarios4.views.animations.AnimateEditMovements;
import com.jalrora.gastosdiarios4.views.animations.AnimateTutorial;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.common.io.CharSource;
import com.google.common.util.concurrent.ClosingFuture;

import java.io.BufferedReader;

public final class DispatchRunnable3 implements Runnable {

    /**
     * The listed range is 0 to 29; 29 and any value outside that range reach the final
     * credential-controller branch.
     */
    public final int kind;
    public final Object target;

    /**
     * Stores the parameter as target without any check; its type is tested only by the cast in
     * run.
     */
    public DispatchRunnable3(Object runnableField, int kind) {
        this.kind      = kind;
        this.target = runnableField;

    }

    @Override public final void run() {
        int kind = this.kind;
        Object target = this.target;
        // Cases 1 to 11 pass an app screen to a static step on its own class. Kind 4 is the
        // exception: its step sits on the biometric-scanner callback class. For example, kind 9
        // calls ActivitySplash.routeToStartScreen.
        switch (kind) {
            case 0:
                // Kind 0 accepts any Activity, not only the app's own screens.
                ActivityCompat.b((Activity) target);
                return;
            case 1:
                ActivityEditCards.refreshAdapter((ActivityEditCards) target);
                return;
            case 2:
                ActivityListMovements.loadMovementsInBackground((ActivityListMovements) target);
                return;
            case 3:
                ActivityOnboardingComplete.runKonfettiStep((ActivityOnboardingComplete) target);
                return;
            case 4:
                ActivityPassword$startBiometricScanner$1.navigateToMain((ActivityPassword) target);
                return;
            case 5:
                ActivityPlans.refreshButtons((ActivityPlans) target);
                return;
            case 6:
                ActivityProfile.runCounterSync((ActivityProfile) target);
                return;
            case 7:
                ActivitySavingMovement.onScreenFinished((ActivitySavingMovement) target);
                return;
            case 8:
                ActivitySecurity.runValidateBiometric((ActivitySecurity) target);
                return;
            case 9:
                ActivitySplash.routeToStartScreen((ActivitySplash) target);
                return;
            case 10:
                ActivitySync.runDelayedStartNextActivity((ActivitySync) target);
                return;
            case 11:
                ActivitySyncImages.onAllUploadsDone((ActivitySyncImages) target);
                return;
            case 12:
                // Kinds 12 to 14 forward Compose platform objects to their own static members; the
                // library targets below follow the same pattern.
                AndroidComposeView.b((AndroidComposeView) target);
                return;
            case 13:
                AndroidComposeViewAccessibilityDelegateCompat.d((AndroidComposeViewAccessibilityDelegateCompat) target);
                return;
            case 14:
                AndroidContentCaptureManager.a((AndroidContentCaptureManager) target);
                return;
            case 15:
                // Kinds 15 and 16 pass app animation helpers to their own static steps.
                AnimateEditMovements.resetCircleScale((AnimateEditMovements) target);
                return;
            case 16:
                AnimateTutorial.onSyncTutorialStart((AnimateTutorial) target);
                return;
            case 17:
                AnimationHandler.a((AnimationHandler) target);
                return;
            case 18:
                // The target here is the BannerManager itself, even though the static method sits
                // on its banner-loading callback class.
                BannerManager$loadBannerAdMob$1.refreshFloatingButton((BannerManager) target);
                return;
            case 19:
                Carousel.f((Carousel) target);
                return;
            case 20:
                CarouselLayoutManager.j((CarouselLayoutManager) target);
                return;
            case 21:
                // Kinds 21 and 22 take plain resources (a BufferedReader, any AutoCloseable)
                // rather than an owning object, so the target need not be an instance of the class
                // whose member is called.
                CharSource.a((BufferedReader) target);
                return;
            case 22:
                ClosingFuture.c((AutoCloseable) target);
                return;
            case 23:
                ClosingFuture.d((ClosingFuture) target);
                return;
            // This is the only branch that calls an instance method directly; it requires a
            // ComponentActivity and throws NullPointerException if target is null.
            case 24:
                ((ComponentActivity) target).invalidateMenu();
                return;
            case 25:
                ComponentDialog.a((ComponentDialog) target);
                return;
            case 26:
                CreateDigitalCredentialController.p((CreateDigitalCredentialController) target);
                return;
            case 27:
                CredentialProviderBeginSignInController.k((CredentialProviderBeginSignInController) target);
                return;
            case 28:
                CredentialProviderCreatePasswordController.l((CredentialProviderCreatePasswordController) target);
                return;
            default:
                // Reached for kind 29 and for any unlisted kind, so an out-of-range kind fails
                // with a ClassCastException unless the target is this controller type or null.
                CredentialProviderGetSignInIntentController.q((CredentialProviderGetSignInIntentController) target);
                return;
        }
    }

}
