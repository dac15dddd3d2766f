package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.dialogs.DialogSendCode;

/**
 * Click listener shared by the send-code dialog. Kind 0 requests a code, 1 handles the sent
 * action, and any other value closes. The clicked view is forwarded.
 */
public final class SendCodeClickListener implements View.OnClickListener {
    // Selects which click handler is called.
    public final int kind;
    public final DialogSendCode dialog;

    public SendCodeClickListener(DialogSendCode dialogSendCode, int i) {
        this.kind = i;
        this.dialog = dialogSendCode;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        DialogSendCode dialogSendCode = this.dialog;
        switch (i) {
            case 0:
                DialogSendCode.onRequestCodeClick(dialogSendCode, view);
                return;
            case 1:
                DialogSendCode.onSentClick(dialogSendCode, view);
                return;
            default:
                DialogSendCode.onSendCodeCloseClick(dialogSendCode, view);
                return;
        }
    }
}
