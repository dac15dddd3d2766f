/*
 * Passes a value to one of five DialogTransfer handlers selected by index and returns the
 * handler's result. The value is a web socket response, or an integer change for home, agenda,
 * report by date or report by category.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.settings.DialogTransfer;
import com.jalrora.gastosdiarios4.server.WebSocketResponse;

import kotlin.jvm.functions.Function1;

public final class TransferDialogFunction implements Function1 {
    public final DialogTransfer dialog;
    public final int index;

    public TransferDialogFunction(DialogTransfer dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object value) {
        // Index 0 expects a WebSocketResponse and all others an Integer, and a wrong type throws
        // ClassCastException. 4 or any value outside 0 to 3 reaches the category report handler.
        switch (this.index) {
            case 0:
                return DialogTransfer.onWebSocketResponse(this.dialog, (WebSocketResponse)value);
            case 1:
                return DialogTransfer.onHomeChanged(this.dialog, (Integer)value);
            case 2:
                return DialogTransfer.onAgendaChanged(this.dialog, (Integer)value);
            case 3:
                return DialogTransfer.onReportByDateChanged(this.dialog, (Integer)value);
            default:
                return DialogTransfer.onReportByCategoryChanged(this.dialog, (Integer)value);
        }
    }
}
