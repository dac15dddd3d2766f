/*
 * Defers one of many unrelated calls behind a single Runnable. The constructor fixes an integer
 * kind and two references, and run picks the branch for that kind, casts both references to the
 * types that branch expects, and forwards them to a static helper. Nothing is checked at
 * construction, so a kind paired with mismatched objects fails only when run executes. The class
 * holds no other state, and each instance makes the same call every time it runs.
 */
package unnamed

import android.view.View
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.playservices.controllers.CredentialProviderController
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.viewpager2.widget.ViewPager2
import com.jalrora.gastosdiarios4.ads_next_gen.AdSlot
import com.jalrora.gastosdiarios4.ads_next_gen.`BannerManager$getItemBanner$3`
import com.jalrora.gastosdiarios4.classes.home.AdapterHome
import com.jalrora.gastosdiarios4.classes.home.holders.HolderButtons
import com.jalrora.gastosdiarios4.classes.home.holders.HolderLastTenMovements
import com.jalrora.gastosdiarios4.classes.home.holders.HolderSummaryCategories
import com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement
import com.jalrora.gastosdiarios4.classes.movements.ActivityListMovements
import com.jalrora.gastosdiarios4.classes.settings.ActivityPlans
import com.jalrora.gastosdiarios4.classes.settings.DialogNotifications
import com.jalrora.gastosdiarios4.dialogs.BaseDialogFragment
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.models.ModelCard
import com.jalrora.gastosdiarios4.models.ModelListSummary
import com.google.common.base.Supplier
import com.google.common.util.concurrent.Callables
import com.google.common.util.concurrent.ClosingFuture
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import kotlin.jvm.internal.Ref

/**
 * The three fields are public JVM fields and never change after construction. Kind must agree with
 * the runtime classes of target and argument, because each branch casts both; for example, kind 1
 * needs an ActivityListMovements target and a list or null argument.
 */
class ActionRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
): Runnable {
    /**
     * Any result of the chosen helper is dropped, and a failed cast or an exception from the
     * helper propagates out of run to whatever executes it.
     */
    override fun run() {
        val argument = this.argument
        val target = this.target
        // Kinds 0 through 28 each have their own branch. Any other value, negative ones included,
        // falls to the else branch, which treats target as DialogLoading and argument as
        // DialogNotifications.
        when (this.kind) {
            // A cast to a non-null type, such as ActivityEditMovement here, fails when the field
            // is null. Casts to nullable types, like those for kinds 5 to 7, pass null through to
            // the helper.
            0 -> ActivityEditMovement.playEditViewAnimation(target as ActivityEditMovement, argument as ViewPager2)
            // This cast checks only the raw list class at run time, not the element type.
            1 -> ActivityListMovements.finishLoading(target as ActivityListMovements, argument as MutableList<ModelListSummary?>?)
            2 -> ActivityPlans.querySubscriptionProducts(target as ActivityPlans, argument as ActivityPlans.OnFinished)
            // Unlike kind 2, the ActivityPlans instance arrives as argument and a Ref.BooleanRef
            // as target, so the constructor's pair is ordered differently for these two kinds.
            3 -> ActivityPlans.onPlansTimeout(target as Ref.BooleanRef, argument as ActivityPlans)
            4 -> AdapterHome.applyPendingCards(target as AdapterHome, argument as List<ModelCard?>)
            5 -> AdapterHome.createCategoriesLayout(target as AdapterHome, argument as HolderSummaryCategories?)
            6 -> AdapterHome.showExpenseTooltip(target as AdapterHome, argument as HolderButtons?)
            7 -> AdapterHome.createLastTenMovementsLayout(target as AdapterHome, argument as HolderLastTenMovements?)
            // The cast checks that argument is a function but not its parameter or return types.
            8 -> `BannerManager$getItemBanner$3`.markFailed(target as AdSlot, argument as () -> Unit)
            9 -> BaseDialogFragment.limitRootHeightIfAttached(target as BaseDialogFragment, argument as View?)
            10 -> Callables.b(target as Supplier<*>, argument as Runnable?)
            // This branch passes argument first and target second, the reverse of the other
            // branches.
            11 -> ClosingFuture.b(argument as ClosingFuture.ValueAndCloserConsumer<*>, target as ClosingFuture<*>)
            12 -> CrashlyticsCore.h(target as CrashlyticsCore, argument as MutableMap<String?, String?>)
            13 -> CrashlyticsCore.c(target as CrashlyticsCore, argument as Throwable?)
            14 -> CrashlyticsCore.d(target as CrashlyticsCore, argument as String?)
            15 -> CreateDigitalCredentialController.d(target as CreateDigitalCredentialController, argument as CreateCredentialResponse?)
            16 -> CreatePasswordCredentialController.k(target as CreatePasswordCredentialController, argument as CreateCredentialResponse?)
            // Kinds 17 and 22 expect a CredentialManagerCallback as target rather than a
            // controller instance.
            17 -> CreatePublicKeyCredentialController.g(target as CredentialManagerCallback<*, *>, argument as CreateCredentialException?)
            18 -> CreatePublicKeyCredentialController.f(target as CreatePublicKeyCredentialController, argument as CreateCredentialResponse?)
            19 -> CredentialProviderBeginSignInController.m(target as CredentialProviderBeginSignInController, argument as GetCredentialUnknownException?)
            20 -> CredentialProviderBeginSignInController.g(target as CredentialProviderBeginSignInController, argument as GetCredentialResponse?)
            21 -> CredentialProviderBeginSignInController.n(target as CredentialProviderBeginSignInController, argument as Ref.ObjectRef<Boolean?>)
            // argument is forwarded without a cast, so any value, null included, reaches the
            // helper.
            22 -> CredentialProviderController.a(target as CredentialManagerCallback<*, *>, argument)
            23 -> CredentialProviderCreatePasswordController.g(target as CredentialProviderCreatePasswordController, argument as CreateCredentialResponse?)
            24 -> CredentialProviderCreatePublicKeyCredentialController.j(target as CredentialProviderCreatePublicKeyCredentialController, argument as CreateCredentialResponse?)
            25 -> CredentialProviderGetSignInIntentController.r(target as CredentialProviderGetSignInIntentController, argument as GetCredentialUnknownException?)
            26 -> CredentialProviderGetSignInIntentController.p(target as CredentialProviderGetSignInIntentController, argument as Ref.ObjectRef<Boolean?>)
            27 -> CredentialProviderGetSignInIntentController.v(target as CredentialProviderGetSignInIntentController, argument as GetCredentialResponse?)
            28 -> CredentialProviderGetSignInIntentController.i(target as CredentialProviderGetSignInIntentController, argument as GetCredentialUnsupportedException?)
            else -> DialogNotifications.dismissLoading(target as DialogLoading, argument as DialogNotifications?)
        }
    }
}
