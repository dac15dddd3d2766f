/*
 * Zero-argument function bound to an ActivityEditCards. classId 0 calls
 * lambda$createDialogConfirmDiscard$9 and any other value calls
 * lambda$createDialogConfirmDiscard$8, each receiving the activity; the helper's result is
 * returned.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.home.ActivityEditCards;

import kotlin.jvm.functions.Function0;

public final class EditCardsSupplier implements Function0 {
    public final int classId;
    public final ActivityEditCards activity;

    public EditCardsSupplier(ActivityEditCards activityEditCards, int i) {
        this.classId = i;
        this.activity = activityEditCards;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        ActivityEditCards activityEditCards = this.activity;
        switch (i) {
            case 0:
                return ActivityEditCards.lambda$createDialogConfirmDiscard$9(activityEditCards);
            default:
                return ActivityEditCards.lambda$createDialogConfirmDiscard$8(activityEditCards);
        }
    }
}
