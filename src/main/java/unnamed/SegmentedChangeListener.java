/*
 * Forwards a SegmentedGroup selection change to one of eighteen screens. The constructor stores a
 * screen object and a classId. onChange casts that object to the screen type the classId names and
 * calls that screen's static handler with the new segment index. The pairing of object and classId
 * is fixed only by whoever creates the listener. A mismatch is not caught at construction; it
 * shows up as ClassCastException on the first change.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.categories.ActivityEditCategory;
import com.jalrora.gastosdiarios4.classes.categories.ActivityEditSubcategory;
import com.jalrora.gastosdiarios4.classes.categories.FragmentCategories;
import com.jalrora.gastosdiarios4.classes.debts.ActivityDebtRecords;
import com.jalrora.gastosdiarios4.classes.debts.ActivityEditDebt;
import com.jalrora.gastosdiarios4.classes.debts.ActivityEditDebtRecords;
import com.jalrora.gastosdiarios4.classes.frequents.FragmentFrequentOperations;
import com.jalrora.gastosdiarios4.classes.goals.ActivityEditGoal;
import com.jalrora.gastosdiarios4.classes.goals.FragmentGoals;
import com.jalrora.gastosdiarios4.classes.movements.FragmentEditMovement;
import com.jalrora.gastosdiarios4.classes.reports.categories.FragmentReportCategory;
import com.jalrora.gastosdiarios4.classes.reports.dates.FragmentReportDate;
import com.jalrora.gastosdiarios4.classes.settings.DialogDropbox;
import com.jalrora.gastosdiarios4.classes.settings.DialogFloatingButton;
import com.jalrora.gastosdiarios4.classes.settings.DialogNotifications;
import com.jalrora.gastosdiarios4.classes.settings.DialogSyncService;
import com.jalrora.gastosdiarios4.classes.settings.DialogTheme;
import com.jalrora.gastosdiarios4.share.DialogShare;
import com.jalrora.gastosdiarios4.views.SegmentedGroup;

public final class SegmentedChangeListener implements SegmentedGroup.OnChangeListener {
    /**
     * Held as Object because it may be any of the eighteen screen types, and its real type must
     * match classId.
     */
    public final Object callback;
    // Selects which screen the segment change is forwarded to.
    public final int classId;

    public SegmentedChangeListener(Object callback, int i) {
        this.classId = i;
        this.callback = callback;
    }

    @Override // com.jalrora.gastosdiarios4.views.SegmentedGroup.OnChangeListener
    public final void onChange(int i) {
        // The index is passed through unchanged. What it means (an order, visibility, sign,
        // status, mode, theme, format or filter) depends on the receiving screen's handler.
        switch (this.classId) {
            case 0:
                ActivityDebtRecords.onOrderSelected((ActivityDebtRecords) this.callback, i);
                return;
            case 1:
                ActivityEditCategory.onVisibilityChanged((ActivityEditCategory) this.callback, i);
                return;
            case 2:
                ActivityEditDebt.setStatus((ActivityEditDebt) this.callback, i);
                return;
            case 3:
                ActivityEditDebtRecords.onSignChanged((ActivityEditDebtRecords) this.callback, i);
                return;
            case 4:
                ActivityEditGoal.applyStatus((ActivityEditGoal) this.callback, i);
                return;
            case 5:
                ActivityEditSubcategory.onVisibilityChanged((ActivityEditSubcategory) this.callback, i);
                return;
            case 6:
                DialogDropbox.setActive((DialogDropbox) this.callback, i);
                return;
            case 7:
                DialogFloatingButton.onFloatingButtonModeSelected((DialogFloatingButton) this.callback, i);
                return;
            case 8:
                DialogNotifications.onSegmentChanged((DialogNotifications) this.callback, i);
                return;
            case 9:
                DialogShare.setFormatAndUpdateFileName((DialogShare) this.callback, i);
                return;
            case 10:
                DialogSyncService.onServiceModeSelected((DialogSyncService) this.callback, i);
                return;
            case 11:
                DialogTheme.applyThemeSelection((DialogTheme) this.callback, i);
                return;
            case 12:
                FragmentCategories.onSignChanged((FragmentCategories) this.callback, i);
                return;
            case 13:
                FragmentEditMovement.switchScreen((FragmentEditMovement) this.callback, i);
                return;
            case 14:
                FragmentFrequentOperations.setStatusFilter((FragmentFrequentOperations) this.callback, i);
                return;
            case 15:
                FragmentGoals.onSegmentPositionChanged((FragmentGoals) this.callback, i);
                return;
            case 16:
                FragmentReportCategory.onOrderChanged((FragmentReportCategory) this.callback, i);
                return;
            default:
                // Every classId from 17 upward, and any negative one, casts to FragmentReportDate.
                // A listener built with a wrong classId for another screen therefore fails here.
                FragmentReportDate.saveOrder((FragmentReportDate) this.callback, i);
                return;
        }
    }
}
