/*
 * Packs several Android credential provider conversions into one Kotlin Function1, with the kind
 * chosen at construction deciding which helper invoke calls on its argument. Kinds 0 to 3 use
 * BeginCreateCredentialUtil or BeginGetCredentialUtil on create entries, actions and credential
 * entries. Any other kind converts a CredentialOption through PendingIntentHandler.
 */
package unnamed;

import android.credentials.CredentialOption;
import android.service.credentials.Action;
import android.service.credentials.CreateEntry;
import android.service.credentials.CredentialEntry;

import androidx.credentials.provider.PendingIntentHandler;
import androidx.credentials.provider.utils.BeginCreateCredentialUtil;
import androidx.credentials.provider.utils.BeginGetCredentialUtil;

import kotlin.jvm.functions.Function1;

public final class CredentialFunctionMapper implements Function1 {
    public final int kind;

    public CredentialFunctionMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return ((BeginCreateCredentialUtil.Companion) null).b((CreateEntry) value);
            case 1:
                // Kinds 1 and 3 both take an Action but call different helpers, so the two kinds
                // are not interchangeable.
                return ((BeginGetCredentialUtil.Companion) null).g((Action) value);
            case 2:
                return ((BeginGetCredentialUtil.Companion) null).o((CredentialEntry) value);
            case 3:
                return ((BeginGetCredentialUtil.Companion) null).l((Action) value);
            default:
                return ((PendingIntentHandler.Api34Impl.Companion) null).a((CredentialOption) value);
        }
    }
}
