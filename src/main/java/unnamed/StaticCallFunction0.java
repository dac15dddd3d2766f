/*
 * Puts twenty-six no-argument static calls from the app, Room, Firebase, Kotlin and kotlinx
 * libraries behind one Function0, chosen by the stored integer. invoke makes exactly one call and
 * returns that call's result as is, so the caller must know what type the chosen branch produces.
 * Instances keep no other state, so one instance may be invoked repeatedly and will call the same
 * method each time.
 */
package unnamed;

import androidx.room.TriggerBasedInvalidationTracker;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import com.jalrora.gastosdiarios4.ads_next_gen.BannerManager;
import com.jalrora.gastosdiarios4.classes.login.ActivityRecoveringProgress;
import com.jalrora.gastosdiarios4.classes.movements.ActivitySavingMovement;
import com.jalrora.gastosdiarios4.classes.sync.ActivitySync;
import com.jalrora.gastosdiarios4.google.GoogleCredentialsManager;
import com.jalrora.gastosdiarios4.onboarding.ActivityOnboarding;
import com.jalrora.gastosdiarios4.utils.BackNavigation;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.google.firebase.sessions.SessionData;

import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;

import kotlinx.coroutines.channels.ProduceKt;
import kotlinx.coroutines.debug.internal.DebugProbesImpl;
import kotlinx.serialization.json.JsonElementSerializer;

public final class StaticCallFunction0 implements Function0 {
    // chooses which static function invoke() dispatches to
    public final int selector;

    public StaticCallFunction0(int i) {
        this.selector = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Cases 7 to 9 go through CrashlyticsWorkers.Companion rather than a class-level method.
        // Several targets appear more than once under different methods, so the exact number
        // chosen, not just the class, decides the call.
        switch (this.selector) {
            case 0:
                return ActivityOnboarding.createPages();
            case 1:
                return ActivityRecoveringProgress.buildMessages();
            case 2:
                return ActivitySavingMovement.onBackPressedDuringAnimation();
            case 3:
                return ActivitySync.ignoreBackDuringAnimation();
            case 4:
                return BackNavigation.ignoreBackPress();
            case 5:
                return BannerManager.unitValue();
            case 6:
                return CharDirectionality.a();
            case 7:
                return CrashlyticsWorkers.Companion.c();
            case 8:
                return CrashlyticsWorkers.Companion.a();
            case 9:
                return CrashlyticsWorkers.Companion.b();
            case 10:
                return DebugProbesImpl.a();
            case 11:
                return FrameworkSQLiteDatabase.d();
            case 12:
                return FrameworkSQLiteDatabase.a();
            case 13:
                return GoogleCredentialsManager.doNothing();
            case 14:
                return JsonElementSerializer.b();
            case 15:
                return JsonElementSerializer.c();
            case 16:
                return JsonElementSerializer.d();
            case 17:
                return JsonElementSerializer.e();
            case 18:
                return JsonElementSerializer.f();
            case 19:
                return ProduceKt.a();
            case 20:
                return SessionData.a();
            case 21:
                return TriggerBasedInvalidationTracker.d();
            case 22:
                return TriggerBasedInvalidationTracker.a();
            case 23:
                return TriggerBasedInvalidationTracker.f();
            case 24:
                return TriggerBasedInvalidationTracker.e();
            // Any selector of 25 or more, and any negative one, calls
            // TriggerBasedInvalidationTracker.b.
            default:
                return TriggerBasedInvalidationTracker.b();
        }
    }
}
