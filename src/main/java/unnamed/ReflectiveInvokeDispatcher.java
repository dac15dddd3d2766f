/*
 * A single class stands in for many unrelated two-argument Kotlin functions. The constructor fixes
 * classId, and invoke casts its two Object arguments to what the chosen target expects and returns
 * that target's result. The targets include result callbacks taking a Boolean and a String,
 * comparison methods over files, backups and report rows, methods in the Kotlin coroutine context
 * classes, sign-in cancellation hooks, and serializer cache lookups. An argument of the wrong type
 * fails with ClassCastException at the cast, before the target runs.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.credentials.playservices.controllers.ResponseUtils;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;

import com.jalrora.gastosdiarios4.MainApplication;
import com.jalrora.gastosdiarios4.classes.login.ActivityFirstCurrency;
import com.jalrora.gastosdiarios4.classes.login.ActivityLoginInitial;
import com.jalrora.gastosdiarios4.classes.login.ActivityLoginMail;
import com.jalrora.gastosdiarios4.classes.reports.dates.FragmentReportDate;
import com.jalrora.gastosdiarios4.classes.settings.DialogSyncService;
import com.jalrora.gastosdiarios4.classes.settings.database.DialogBackupsServer;
import com.jalrora.gastosdiarios4.files.FileManager;
import com.jalrora.gastosdiarios4.google.DriveV3;
import com.jalrora.gastosdiarios4.models.ModelBackupFile;
import com.jalrora.gastosdiarios4.models.ModelFile;
import com.jalrora.gastosdiarios4.models.ModelReportByDate;
import com.jalrora.gastosdiarios4.onboarding.OnboardingTracker;
import com.jalrora.gastosdiarios4.utils.dropbox.DropboxV7;

import java.io.File;
import java.util.List;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.ThreadContextElement;
import kotlinx.coroutines.debug.internal.ConcurrentWeakMap;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.serialization.SerializersCacheKt;

public final class ReflectiveInvokeDispatcher implements Function2 {
    // Selects which two-argument function this instance stands for.
    public final int classId;

    public ReflectiveInvokeDispatcher(int i) {
        this.classId = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0: {
                // In the result callbacks (cases 0, 1, 2, 12, 18, 19) the Boolean is the first
                // invoke argument but is passed after the String. A null first argument throws
                // NullPointerException when it is unboxed.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return ActivityFirstCurrency.onFirstLoginIgnored((String) obj2, booleanValue);
            }
            case 1: {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return ActivityLoginInitial.onLoginError((String) obj2, booleanValue);
            }
            case 2: {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return ActivityLoginMail.onLoginMessage((String) obj2, booleanValue);
            }
            case 3:
                // Cases 3, 6, 7, 8, 21, 24 and the default take a CoroutineContext.Element second.
                // The first argument varies: a String, CoroutineContext, Boolean, Integer, plain
                // Object or ThreadContextElement.
                return CombinedContext.b((String) obj, (CoroutineContext.Element) obj2);
            case 4:
                // Both arguments reach ConcurrentWeakMap uncast, so no ClassCastException can come
                // from this case itself.
                return ConcurrentWeakMap.a(obj, obj2);
            case 5:
                return ConcurrentWeakMap.b(obj, obj2);
            case 6:
                return CoroutineContext.DefaultImpls.a((CoroutineContext) obj, (CoroutineContext.Element) obj2);
            case 7:
                // The Boolean stays boxed here, unlike in the result callbacks, so a null is
                // passed on rather than failing at unboxing.
                return CoroutineContextKt.c((Boolean) obj, (CoroutineContext.Element) obj2);
            case 8:
                return CoroutineContextKt.b((CoroutineContext) obj, (CoroutineContext.Element) obj2);
            case 9:
                // Cases 9 and 10 take a CancellationSignal and a Function0 and differ only in
                // which sign-in controller receives them.
                return CredentialProviderBeginSignInController.u((CancellationSignal) obj, (Function0) obj2);
            case 10:
                return CredentialProviderGetSignInIntentController.k((CancellationSignal) obj, (Function0) obj2);
            case 11:
                // Cases 11 and 13 to 17 pass two values of one model or file type to a comparison
                // method and return its result unchanged.
                return DialogBackupsServer.Companion.compareByDateDescending((ModelBackupFile) obj, (ModelBackupFile) obj2);
            case 12: {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return DialogSyncService.onSaveFinished((String) obj2, booleanValue);
            }
            case 13:
                return DriveV3.compareByName((ModelFile) obj, (ModelFile) obj2);
            case 14:
                return DropboxV7.compareByNameDesc((ModelFile) obj, (ModelFile) obj2);
            case 15:
                return DropboxV7.compareByDateDesc((ModelFile) obj, (ModelFile) obj2);
            case 16:
                return FileManager.compareByLastModifiedDesc((File) obj, (File) obj2);
            case 17:
                return FragmentReportDate.compareByDateInitial((ModelReportByDate) obj, (ModelReportByDate) obj2);
            case 18: {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return MainApplication.logResult((String) obj2, booleanValue);
            }
            case 19: {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return OnboardingTracker.ignoreSendResult((String) obj2, booleanValue);
            }
            case 20:
                return ((ResponseUtils.Companion) null).a((CancellationSignal) obj, (Function0) obj2);
            case 21:
                return SafeCollector.a((Integer) obj, (CoroutineContext.Element) obj2);
            case 22:
                // Cases 22 and 23 take a KClass and a List of arguments and differ only in which
                // SerializersCacheKt method runs.
                return SerializersCacheKt.e((KClass) obj, (List) obj2);
            case 23:
                return SerializersCacheKt.d((KClass) obj, (List) obj2);
            case 24:
                return ThreadContextKt.b(obj, (CoroutineContext.Element) obj2);
            default:
                // Every classId above 24, and any negative one, reaches this branch and needs a
                // ThreadContextElement first.
                return ThreadContextKt.a((ThreadContextElement) obj, (CoroutineContext.Element) obj2);
        }
    }
}
