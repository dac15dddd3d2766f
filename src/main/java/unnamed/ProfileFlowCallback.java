/*
 * Implements six callback interfaces in one class: a list item click, a task failure, a
 * report-by-date result, and three Services events. Four Object slots hold the captured values,
 * and their types are fixed only by the method that ends up being called. Only onFailure reads
 * classId; every other method casts the slots directly. The four-argument constructor sets classId
 * to 1 and fills the slots in its own order, and onFinish(boolean, String) relies on that order
 * when it unpacks them.
 */
package unnamed;

import android.app.Dialog;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.EditText;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identitycredentials.getdigitalcredential.CredentialProviderGetDigitalCredentialController;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.classes.profile.ActivityProfile;
import com.jalrora.gastosdiarios4.classes.reports.dates.FragmentReportDate;
import com.jalrora.gastosdiarios4.classes.settings.ActivityContact;
import com.jalrora.gastosdiarios4.database.entity.EntityMovement;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestMovements;
import com.jalrora.gastosdiarios4.utils.BalanceCalculator;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.List;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import org.json.JSONArray;
import org.json.JSONObject;

// The meaning of each stored object depends on which callback the instance is used for.
public final class ProfileFlowCallback implements ItemTouch.OnItemClickListener, Services.OnFinished, OnFailureListener, BalanceCalculator.OnReportByDateListener, Services.OnTimeOut, Services.OnResponse {
    public final int classId;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Callers must put each object in the slot that the intended callback method casts it from;
     * nothing checks this until that method is invoked.
     */
    public ProfileFlowCallback(int i, Object obj, Object obj2, Object obj3, Object obj4) {
        this.classId = i;
        this.target = obj;
        this.first = obj2;
        this.second = obj3;
        this.third = obj4;
    }

    /**
     * For example, the Function0 goes to target and the Dialog to third, which matches the casts
     * in onFinish(boolean, String). Swapping them would throw ClassCastException when the callback
     * fires.
     */
    public ProfileFlowCallback(Dialog dialog, Function0 function0, EditText editText, ActivityProfile activityProfile) {
        this.classId = 1;
        this.target = function0;
        this.first = activityProfile;
        this.second = editText;
        this.third = dialog;
    }

    @Override // com.jalrora.gastosdiarios4.utils.BalanceCalculator.OnReportByDateListener
    public void onFinish(double d, double d2, double d3) {
        // Casts target to FragmentReportDate, first and second to String and third to Integer,
        // then appends the three doubles received.
        FragmentReportDate.lambda$getReportYearInBackground$8((FragmentReportDate) this.target, (String) this.first, (String) this.second, (Integer) this.third, d, d2, d3);
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        int i = this.classId;
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        Object obj4 = this.target;
        // classId 2 sends the failure to CredentialProviderGetDigitalCredentialController.g. Every
        // other value, including the 1 set by the four-argument constructor, goes to the
        // CredentialProviderPlayServicesImpl handler, with the same slot layout in both branches.
        switch (i) {
            case 2:
                CredentialProviderGetDigitalCredentialController.g((CredentialProviderGetDigitalCredentialController) obj4, (CancellationSignal) obj3, (Executor) obj2, (CredentialManagerCallback) obj, exc);
                return;
            default:
                CredentialProviderPlayServicesImpl.$r8$lambda$KPnyPsbzUo0kEQwputkdgA68I1Y((CredentialProviderPlayServicesImpl) obj4, (CancellationSignal) obj3, (Executor) obj2, (CredentialManagerCallback) obj, exc);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemClickListener
    public void onItemClicked(RecyclerView recyclerView, int i, View view) {
        // The activity, list, EditText and Dialog come from the four slots in order, followed by
        // the clicked RecyclerView, position and view.
        ActivityContact.lambda$showDateDialog$3((ActivityContact) this.target, (List) this.first, (EditText) this.second, (Dialog) this.third, recyclerView, i, view);
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnResponse
    public void onResponse(JSONObject jSONObject, boolean z, String str) {
        // second is passed on as a plain Object, so this path accepts any type in that slot.
        Services.lambda$deleteMovements$2((Services) this.target, (Function3) this.first, this.second, (Services.OnFinished) this.third, jSONObject, z, str);
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnTimeOut
    public void onTimeOut(String str) {
        // Keeps the same slot order but expects a JSONArray in first, an EntityMovement in second
        // and the completion callback in third.
        RequestMovements.lambda$insertRemote$0((RequestMovements) this.target, (JSONArray) this.first, (EntityMovement) this.second, (Services.OnFinished) this.third, str);
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnFinished
    public void onFinish(boolean z, String str) {
        // Unpacks the slots in the order the four-argument constructor filled them: third as
        // Dialog, target as Function0, second as EditText and first as ActivityProfile.
        ActivityProfile.lambda$changePassword$5((Dialog) this.third, (Function0) this.target, (EditText) this.second, (ActivityProfile) this.first, z, str);
    }
}
