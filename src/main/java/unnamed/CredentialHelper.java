/*
 * Static wrappers around platform credential and input APIs. Three build credential exceptions
 * from a type string and a message, one sets the origin on a create-credential request builder,
 * and one adds a visible line rectangle to a cursor anchor builder.
 */
package unnamed;

import android.credentials.ClearCredentialStateException;
import android.credentials.CreateCredentialException;
import android.credentials.CreateCredentialRequest;
import android.credentials.GetCredentialException;
import android.view.inputmethod.CursorAnchorInfo;

public abstract class CredentialHelper {
    public static CreateCredentialException newCreateException(String type, String message) {
        return new CreateCredentialException(type, message);
    }

    /**
     * The line box edges go through unchanged in the order left, top, right, bottom.
     */
    public static void addVisibleLineBounds(CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
        builder.addVisibleLineBounds(left, top, right, bottom);
    }

    public static void initialize() {
    }

    public static void release() {
    }

    public static void reset() {
    }

    /**
     * The builder is changed in place and nothing is returned, so callers keep using their own
     * builder reference.
     */
    public static void setOrigin(CreateCredentialRequest.Builder builder, String str) {
        builder.setOrigin(str);
    }

    public static ClearCredentialStateException newClearStateException(String type, String message) {
        return new ClearCredentialStateException(type, message);
    }

    public static GetCredentialException newGetException(String type, String message) {
        return new GetCredentialException(type, message);
    }
}
