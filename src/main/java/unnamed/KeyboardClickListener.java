/*
 * Maps taps on an on-screen keypad of digits and arithmetic operators to Keyboard's static press
 * handlers. Each button gets its own listener instance with a fixed type code. onClick dispatches
 * that code to the matching handler and passes the tapped view along.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.movements.Keyboard;

public final class KeyboardClickListener implements View.OnClickListener {
    /**
     * Code 0 goes to pressPoint, codes 1 to 8 to pressKey2 through pressKey9, and 9 to pressKey0.
     * Codes 10 to 13 reach divide, multiply, subtract and add, then 14 delete, 15 detail and 16
     * save.
     */
    public final int type;
    public final Keyboard keyboard;

    public KeyboardClickListener(Keyboard keyboard, int type) {
        this.type = type;
        this.keyboard = keyboard;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        Keyboard keyboard = this.keyboard;
        switch (type) {
            case 0:
                Keyboard.pressPoint(keyboard, view);
                return;
            case 1:
                Keyboard.pressKey2(keyboard, view);
                return;
            case 2:
                Keyboard.pressKey3(keyboard, view);
                return;
            case 3:
                Keyboard.pressKey4(keyboard, view);
                return;
            case 4:
                Keyboard.pressKey5(keyboard, view);
                return;
            case 5:
                Keyboard.pressKey6(keyboard, view);
                return;
            case 6:
                Keyboard.pressKey7(keyboard, view);
                return;
            case 7:
                Keyboard.pressKey8(keyboard, view);
                return;
            case 8:
                Keyboard.pressKey9(keyboard, view);
                return;
            case 9:
                Keyboard.pressKey0(keyboard, view);
                return;
            case 10:
                Keyboard.pressDivide(keyboard, view);
                return;
            case 11:
                Keyboard.pressMultiply(keyboard, view);
                return;
            case 12:
                Keyboard.pressSubtract(keyboard, view);
                return;
            case 13:
                Keyboard.pressAdd(keyboard, view);
                return;
            case 14:
                Keyboard.pressDelete(keyboard, view);
                return;
            case 15:
                Keyboard.pressDetail(keyboard, view);
                return;
            case 16:
                Keyboard.pressSave(keyboard, view);
                return;
            // pressKey1 has no case of its own. Any code outside 0 to 16 ends up here, so an
            // unexpected code acts as the 1 key without error.
            default:
                Keyboard.pressKey1(keyboard, view);
                return;
        }
    }
}
