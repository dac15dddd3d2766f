/*
 * Provides the registration screen's click listener for four buttons, each instance bound to the
 * activity and to one action by mode: continue with Google, save email, save with Google, or
 * close.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.login.ActivityRegister;

public final class RegisterClickHandler implements View.OnClickListener
{
    public final ActivityRegister register;
    public final int mode;

    public RegisterClickHandler(ActivityRegister register, int mode)
    {
        this.register = register;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view)
    {
        // Mode 3 and every value outside 0 to 2 close the screen.
        switch (mode)
        {
            case 0:
                ActivityRegister.onContinueGoogleClicked(register, view);
                break;
            case 1:
                ActivityRegister.onSaveEmailClicked(register, view);
                break;
            case 2:
                ActivityRegister.onSaveWithGoogleClicked(register, view);
                break;
            default:
                ActivityRegister.onCloseClicked(register, view);
                break;
        }
    }
}
