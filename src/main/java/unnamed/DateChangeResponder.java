/*
 * Serves both as a date-change listener for the debt editor and as a response callback for two
 * server requests, keeping one owner, one flag and one callback slot whose meaning depends on
 * which path is used. onChange ignores mode and always treats the fields as the debt activity and
 * its button, while onResponse chooses between the email and insert-defaults handlers by mode.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.debts.ActivityEditDebt;
import com.jalrora.gastosdiarios4.dialogs.DialogDate;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.others.RequestEmail;
import com.jalrora.gastosdiarios4.server.others.RequestInsertDefaults;
import com.jalrora.gastosdiarios4.views.ButtonSpinner;

import org.json.JSONObject;

public final class DateChangeResponder
        implements DialogDate.OnChangeDateListener, Services.OnResponse
{
    public final Object callback;
    public final Object owner;
    public final boolean flag;
    public final int mode;

    public DateChangeResponder(boolean isStartDate, ActivityEditDebt activity, ButtonSpinner button)
    {
        this.flag = isStartDate;
        this.owner = activity;
        this.callback = button;
        this.mode = 0;
    }

    /**
     * The owner is stored as Services but cast in onResponse to RequestEmail for mode 1 and to
     * RequestInsertDefaults otherwise, so the service passed must be of the matching subtype.
     */
    public DateChangeResponder(Services service, boolean updatePreferences, Services.OnFinished finishedCallback, int mode)
    {
        this.owner = service;
        this.flag = updatePreferences;
        this.callback = finishedCallback;
        this.mode = mode;
    }

    @Override
    public void onChange(String isoDateResult)
    {
        ActivityEditDebt.onDateChanged(flag, (ActivityEditDebt) owner, (ButtonSpinner) callback, isoDateResult);
    }

    @Override
    public void onResponse(JSONObject resultObject, boolean requestSucceeded, String errorMessage)
    {
        switch (mode)
        {
            case 1:
                RequestEmail.onEmailResponse((RequestEmail) owner, flag, (Services.OnFinished) callback, resultObject, requestSucceeded, errorMessage);
                break;
            default:
                RequestInsertDefaults.onInsertDefaultsResponse((RequestInsertDefaults) owner, flag, (Services.OnFinished) callback, resultObject, requestSucceeded, errorMessage);
                break;
        }
    }
}
