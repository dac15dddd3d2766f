/*
 * Function1 that receives a chosen day number and applies it to the captured account editor. The
 * stored type decides whether the value sets the credit payment day or the credit cut day.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.accounts.ActivityEditAccount;

import kotlin.jvm.functions.Function1;

public final class EditAccountCallback implements Function1 {
    public final int type;

    public final ActivityEditAccount activityEditAccount;

    public EditAccountCallback(ActivityEditAccount activityEditAccount, int type) {
        this.type = type;
        this.activityEditAccount = activityEditAccount;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int type = this.type;
        ActivityEditAccount activityEditAccount = this.activityEditAccount;
        // The argument must be a non-null Integer. A null argument throws NullPointerException on
        // unboxing, before either handler runs.
        int value = ((Integer) obj).intValue();
        switch (type) {
            case 0:
                return ActivityEditAccount.applyCreditPaymentDay(activityEditAccount, value);
            default:
                return ActivityEditAccount.applyCreditCutDay(activityEditAccount, value);
        }
    }
}
