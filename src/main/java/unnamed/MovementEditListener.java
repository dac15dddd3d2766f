/*
 * Routes callbacks from the movement editor's dialogs, keyboard and animation to static
 * FragmentEditMovement methods, passing the stored fragment first and the callback's arguments
 * unchanged. Only onFinish and onPressed read mode; every other callback ignores it. A mode that a
 * switch does not match falls to that switch's default, so an instance should be registered only
 * for the callbacks its mode was built for. For example, an instance with mode 4 that reaches
 * onFinish runs onAnimationFinished.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.movements.DialogCurrencyConverter;
import com.jalrora.gastosdiarios4.classes.movements.DialogSelectCategory;
import com.jalrora.gastosdiarios4.classes.movements.FragmentEditMovement;
import com.jalrora.gastosdiarios4.classes.movements.Keyboard;
import com.jalrora.gastosdiarios4.dialogs.DialogDate;
import com.jalrora.gastosdiarios4.dialogs.DialogTime;
import com.jalrora.gastosdiarios4.models.ModelItem;
import com.jalrora.gastosdiarios4.views.animations.AnimateEditMovements;

// Implements eight listener interfaces of FragmentEditMovement in one class;
// the mode selects the handler where one interface has several.
public final class MovementEditListener implements
        DialogCurrencyConverter.OnAmountConvertedListener,
        Keyboard.OnAmountInputListener,
        AnimateEditMovements.OnAnimationFinish,
        Keyboard.OnPressedButtonDetail,
        DialogSelectCategory.OnSelectedListener,
        DialogDate.OnChangeDateListener,
        DialogTime.OnChangeTimeListener,
        Keyboard.OnChangeResultListener {

    /**
     * onFinish uses 2 and 3, and onPressed uses 4 and 5; any other value takes each switch's
     * default branch.
     */
    public final int mode;
    public final FragmentEditMovement movement;

    public MovementEditListener(FragmentEditMovement movement, int mode) {
        this.mode = mode;
        this.movement = movement;
    }

    /**
     * Java tells the four onChange overloads apart by parameter types: double, ModelItem, String,
     * and String with three ints.
     */
    @Override
    public void onChange(double amount) {
        FragmentEditMovement.saveWithAmount(movement, amount);
    }

    @Override
    public void onFinish() {
        switch (mode) {
            case 2:
                FragmentEditMovement.refreshAccountAndCategory(movement);
                break;
            case 3:
                FragmentEditMovement.updateTransfer(movement);
                break;
            default:
                FragmentEditMovement.onAnimationFinished(movement);
                break;
        }
    }

    @Override
    public void onInput(double amount) {
        FragmentEditMovement.onAmountEntered(movement, amount);
    }

    @Override
    public void onPressed() {
        switch (mode) {
            case 4: FragmentEditMovement.openDetailFromKeyboard(movement);      break;
            case 5: FragmentEditMovement.openDetailFromButton(movement);        break;
            default: FragmentEditMovement.openDetailFragmentFromViews(movement); break;
        }
    }

    @Override
    public void onSelected(double toCents, double fromCents) {
        // toCents and fromCents keep their order in the forwarded call.
        FragmentEditMovement.onCurrencyConverted(movement, toCents, fromCents);
    }

    @Override
    public void onChange(ModelItem item) {
        FragmentEditMovement.selectCategoryItem(movement, item);
    }

    @Override
    public void onChange(String date) {
        FragmentEditMovement.updateDateText(movement, date);
    }

    @Override
    public void onChange(String time, int h24, int h12, int minute) {
        // The time string is forwarded together with its h24, h12 and minute values.
        FragmentEditMovement.updateTimeText(movement, time, h24, h12, minute);
    }
}
