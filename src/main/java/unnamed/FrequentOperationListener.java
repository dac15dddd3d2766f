/*
 * Serves two unrelated callback roles through one class, and target holds a different kind of
 * object in each role. As an accounts-dialog listener it forwards the selection and the stored
 * flag to ActivityEditFrequentOperation. As a CheckedRunnable it casts target to
 * JavaUploadDataSinkBase and calls one of two static methods with the flag, chosen by type.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.frequents.ActivityEditFrequentOperation;
import com.jalrora.gastosdiarios4.dialogs.DialogAccounts;

import java.io.IOException;
import java.util.List;

import org.chromium.net.impl.JavaUploadDataSinkBase;
import org.chromium.net.impl.JavaUrlRequestUtils;

public final class FrequentOperationListener implements JavaUrlRequestUtils.CheckedRunnable, DialogAccounts.OnChangeAccountListener {
    public final int type;
    public final Object target;
    public final boolean flag;

    public FrequentOperationListener(int i, Object obj, boolean z) {
        this.type = i;
        this.target = obj;
        this.flag = z;
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogAccounts.OnChangeAccountListener
    public void onChange(List list, List checkedAccounts) {
        // This path ignores type. Target must be an ActivityEditFrequentOperation here, or the
        // cast throws ClassCastException.
        ActivityEditFrequentOperation.onAccountsSelected((ActivityEditFrequentOperation) this.target, this.flag, list, checkedAccounts);
    }

    @Override // org.chromium.net.impl.JavaUrlRequestUtils.CheckedRunnable
    public void run() throws IOException {
        int i = this.type;
        boolean z = this.flag;
        // The cast runs before the switch, so a target of the wrong class throws
        // ClassCastException for every type.
        JavaUploadDataSinkBase sink = (JavaUploadDataSinkBase) this.target;
        switch (i) {
            case 0:
                JavaUploadDataSinkBase.f(sink, z);
                break;
            default:
                JavaUploadDataSinkBase.b(sink, z);
                break;
        }
    }
}
