/*
 * One callback object implementing four interfaces. It holds a target and a position that are
 * handed to static handlers across several screens. The delete-button and server-finished
 * callbacks switch on type. The accessibility and account-selection callbacks ignore type and
 * always use their one handler. Each type only works with a target of the class its branch casts
 * to.
 */
package unnamed;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.jalrora.gastosdiarios4.classes.accounts.FragmentAccounts;
import com.jalrora.gastosdiarios4.classes.budgets.FragmentBudgets;
import com.jalrora.gastosdiarios4.classes.categories.ActivitySubcategories;
import com.jalrora.gastosdiarios4.classes.categories.FragmentCategories;
import com.jalrora.gastosdiarios4.classes.movements.ActivityListMovements;
import com.jalrora.gastosdiarios4.classes.movements.DialogSelectAccount;
import com.jalrora.gastosdiarios4.classes.movements.FragmentEditMovement;
import com.jalrora.gastosdiarios4.classes.movements.FragmentMovements;
import com.jalrora.gastosdiarios4.classes.profile.ActivityGroupUsers;
import com.jalrora.gastosdiarios4.classes.reports.ActivityReportMovements;
import com.jalrora.gastosdiarios4.dialogs.DialogDelete;
import com.jalrora.gastosdiarios4.models.ModelItem;
import com.jalrora.gastosdiarios4.server.Services;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class MultiActionListener implements DialogDelete.OnPressedDeleteButton, Services.OnFinished, DialogSelectAccount.OnSelectedListener, AccessibilityViewCommand {

    /**
     * Delete-confirm branches use 0–4 and 6. Server-finished branches use 5. Other values fall to
     * each switch's default.
     */
    public final int type;

    public final Object target;
    /**
     * Forwarded unchanged to every handler. For list screens it is the item index the action
     * applies to.
     */
    public final int position;

    public MultiActionListener(Object obj, int position, int type) {
        this.type = type;
        this.target = obj;
        this.position = position;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // Accessibility actions always forward to SideSheetBehavior's static helper a, with the
        // target cast to SideSheetBehavior. The type is ignored here.
        return SideSheetBehavior.a((SideSheetBehavior) this.target, this.position, view, commandArguments);
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogDelete.OnPressedDeleteButton
    public void onPressed() {
        int type = this.type;
        int position = this.position;
        Object obj = this.target;
        switch (type) {
            case 0:
                ActivityGroupUsers.confirmDeleteSharedUser((ActivityGroupUsers) obj, position);
                break;
            case 1:
                ActivityListMovements.openDeleteDialog((ActivityListMovements) obj, position);
                break;
            case 2:
                // This ActivityListMovements is the budgets class, a different class from the one
                // used in case 1.
                com.jalrora.gastosdiarios4.classes.budgets.ActivityListMovements.onDeleteMovementConfirmed((com.jalrora.gastosdiarios4.classes.budgets.ActivityListMovements) obj, position);
                break;
            case 3:
                ActivityReportMovements.onDeleteRequested((ActivityReportMovements) obj, position);
                break;
            case 4:
                ActivitySubcategories.confirmDeleteSubcategory((ActivitySubcategories) obj, position);
                break;
            case 6:
                FragmentBudgets.onDeleteConfirmed((FragmentBudgets) obj, position);
                break;
            // Type 5 and any value above 6 land here, so the target must then be a
            // FragmentMovements.
            default:
                FragmentMovements.onDeleteConfirmed((FragmentMovements) obj, position);
                break;
        }
    }

    @Override // com.jalrora.gastosdiarios4.classes.movements.DialogSelectAccount.OnSelectedListener
    public void onChange(ModelItem modelItem) {
        // The target must be a FragmentEditMovement. The chosen account item goes to that fragment
        // together with the stored position.
        FragmentEditMovement.selectAccountItem((FragmentEditMovement) this.target, this.position, modelItem);
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnFinished
    public void onFinish(boolean success, String message) {
        int type = this.type;
        int position = this.position;
        Object obj = this.target;
        // Only type 5 reaches FragmentAccounts. Every other type reports to FragmentCategories.
        switch (type) {
            case 5:
                FragmentAccounts.onDeleteResult((FragmentAccounts) obj, position, success, message);
                break;
            default:
                FragmentCategories.onDeleteCategoryResult((FragmentCategories) obj, position, success, message);
                break;
        }
    }
}
