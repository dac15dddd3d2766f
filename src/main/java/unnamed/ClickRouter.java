package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalrora.gastosdiarios4.dialogs.CustomDialog;

/**
 * One listener type serves many buttons. action picks the handler, and target and argument are
 * cast to whatever that handler expects. A mismatched pair is not caught at construction; it
 * throws ClassCastException on the first click.
 */
public final class ClickRouter implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object argument;

    /**
     * action is a positional code. Renumbering the cases, or inserting one in the middle, changes
     * the handler behind every existing construction site.
     */
    public ClickRouter(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Every case returns, so a click never reaches more than one handler. Actions 0-10 and
        // 13-29 served screens that now set their own listeners; an action without a case does
        // nothing.
        switch (action) {
            case 11:
                // The target is another click listener rather than a screen, so any
                // View.OnClickListener can be routed through this case.
                CustomDialog.runListenerAndDismiss((View.OnClickListener) target, (Dialog) argument, view);
                return;
            case 12:
                CustomDialog.openAppSettingsAndDismiss((CustomDialog) target, (Dialog) argument, view);
                return;
        }
    }
}
