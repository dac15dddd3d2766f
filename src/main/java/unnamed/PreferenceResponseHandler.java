/*
 * Acts as a Kotlin Function2 callback for a preferences server reply. It takes a JSONObject and a
 * Boolean and passes them to one of two RequestPreferences response handlers. Along with them it
 * passes the request, the preference entity and the finish callback captured at construction.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.entity.EntityPreference;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestPreferences;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class PreferenceResponseHandler implements Function2 {
    public final int mode;
    public final Services.OnFinished finished;
    public final EntityPreference preference;
    public final RequestPreferences preferences;
    public PreferenceResponseHandler(RequestPreferences requestPreferences, EntityPreference entityPreference, Services.OnFinished onFinished, int i) {
        this.mode = i;
        this.preferences = requestPreferences;
        this.preference = entityPreference;
        this.finished = onFinished;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Mode 0 handles the preference update response and any other mode handles the theme
        // update. The Boolean is unboxed here, so a null second argument throws
        // NullPointerException.
        switch (this.mode) {
            case 0:
                return RequestPreferences.updateResponse(this.preferences, this.preference, this.finished, (JSONObject) obj, ((Boolean) obj2).booleanValue());
            default:
                return RequestPreferences.updateThemeResponse(this.preferences, this.preference, this.finished, (JSONObject) obj, ((Boolean) obj2).booleanValue());
        }
    }
}
