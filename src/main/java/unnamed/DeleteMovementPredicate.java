/*
 * An IntPredicate that tests each int against a captured Integer, List and String by delegating to
 * one of two static DeleteMovement matchers. This makes it usable wherever an IntPredicate filter
 * is accepted.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.movements.DeleteMovement;

import java.util.List;
import java.util.function.IntPredicate;

public final class DeleteMovementPredicate implements IntPredicate {
    public final int kind;
    public final String text;
    public final Integer number;
    public final List list;

    public DeleteMovementPredicate(Integer num, List list, String str, int i) {
        this.kind = i;
        this.number = num;
        this.list = list;
        this.text = str;
    }

    @Override // java.util.function.IntPredicate
    public final boolean test(int i) {
        int i2 = this.kind;
        String str = this.text;
        List list = this.list;
        Integer num = this.number;
        // Kind 0 uses matchesEntityTransfer and every other kind uses matchesOtherTransfer. The
        // list is held by reference, so changes to it between tests change the results.
        switch (i2) {
            case 0:
                return DeleteMovement.matchesEntityTransfer(num, list, str, i);
            default:
                return DeleteMovement.matchesOtherTransfer(num, list, str, i);
        }
    }
}
