/*
 * Implements three callback interfaces at once, so one small object can carry two references and
 * an int into a delete-confirmation press, a server-finished result or a synchronized
 * transport-upload step. onFinish and onPressed each switch on mode and cast source and target to
 * the types their branch expects, while execute ignores mode entirely. onFinish has explicit cases
 * 0, 2, 4, 5 and 6 and onPressed has 1, 3 and 8; each sends every other value to its own default
 * handler.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrora.gastosdiarios4.classes.accounts.FragmentAccounts;
import com.jalrora.gastosdiarios4.classes.categories.ActivitySubcategories;
import com.jalrora.gastosdiarios4.classes.categories.FragmentCategories;
import com.jalrora.gastosdiarios4.classes.debts.ActivityDebtRecords;
import com.jalrora.gastosdiarios4.classes.goals.ActivityGoalRecords;
import com.jalrora.gastosdiarios4.classes.movements.DeleteMovement;
import com.jalrora.gastosdiarios4.classes.profile.ActivityEditShared;
import com.jalrora.gastosdiarios4.classes.profile.ActivityGroupUsers;
import com.jalrora.gastosdiarios4.classes.settings.currency.ActivityCurrencyList;
import com.jalrora.gastosdiarios4.database.entity.EntityAccount;
import com.jalrora.gastosdiarios4.database.entity.EntityCategory;
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency;
import com.jalrora.gastosdiarios4.dialogs.DialogDelete;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.models.ModelPermission;
import com.jalrora.gastosdiarios4.models.ModelUser;
import com.jalrora.gastosdiarios4.server.Services;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class SwitchingCallback
        implements Services.OnFinished, DialogDelete.OnPressedDeleteButton, SynchronizationGuard.CriticalSection
{
    /**
     * First reference; depending on mode it is a loading dialog, an activity, a fragment, an
     * entity, a movement deleter or an uploader.
     */
    public final Object source;
    /**
     * Second reference: an activity, a model, an entity, a delete listener or, for execute, a
     * TransportContext.
     */
    public final Object target;
    /**
     * Passed unchanged as the int parameter of every handler.
     */
    public final int argument;
    public final int mode;

    /**
     * Stores the activity as target, whereas the other two constructors map their first reference
     * to source.
     */
    public SwitchingCallback(AppCompatActivity activity, Object source, int argument, int mode)
    {
        this.target = activity;
        this.source = source;
        this.argument = argument;
        this.mode = mode;
    }

    /**
     * Same field layout as the next constructor, but the int sits between the two references; the
     * two overloads are told apart by that position.
     */
    public SwitchingCallback(Object source, int credentialId, Object target, int mode)
    {
        this.source = source;
        this.argument = credentialId;
        this.target = target;
        this.mode = mode;
    }

    public SwitchingCallback(Object source, Object target, int argument, int mode)
    {
        this.source = source;
        this.target = target;
        this.argument = argument;
        this.mode = mode;
    }

    @Override
    public void onFinish(boolean success, String error)
    {
        // Modes 0, 4 and 6 pass source, target, int; mode 2 passes target before source; mode 5
        // and the default pass the int between the two references.
        switch (mode)
        {
            case 0:
                ActivityCurrencyList.onDeleteCurrencyFinished((DialogLoading) source, (ActivityCurrencyList) target, argument, success, error);
                break;
            case 2:
                ActivityDebtRecords.onDeleteRecordResult((ActivityDebtRecords) target, (DialogLoading) source, argument, success, error);
                break;
            case 4:
                ActivityGoalRecords.onDeleteGoalRecordResult((DialogLoading) source, (ActivityGoalRecords) target, argument, success, error);
                break;
            case 5:
                ActivityGroupUsers.onDeleteSharedUserResult((ActivityGroupUsers) source, argument, (ModelUser) target, success, error);
                break;
            case 6:
                ActivitySubcategories.onDeleteResponse((DialogLoading) source, (ActivitySubcategories) target, argument, success, error);
                break;
            default:
                DeleteMovement.onMovementDeleteResult((DeleteMovement) source, argument, (DeleteMovement.OnDeleteListener) target, success, error);
                break;
        }
    }

    @Override
    public void onPressed()
    {
        // Any mode other than 1, 3 or 8, including the onFinish modes, reaches the category-delete
        // confirmation.
        switch (mode)
        {
            case 1:
                ActivityCurrencyList.onDeleteCurrencyPressed((ActivityCurrencyList) target, (EntityCurrency) source, argument);
                break;
            case 3:
                ActivityEditShared.onRevokeConfirmed((ActivityEditShared) source, (ModelPermission) target, argument);
                break;
            case 8:
                FragmentAccounts.requestDeleteAccount((FragmentAccounts) source, (EntityAccount) target, argument);
                break;
            default:
                FragmentCategories.confirmDeleteCategory((FragmentCategories) source, (EntityCategory) target, argument);
                break;
        }
    }

    @Override
    public Object execute()
    {
        // Ignores mode; this works only when source is an Uploader and target a TransportContext.
        return Uploader.f((Uploader) source, (TransportContext) target, argument);
    }
}
