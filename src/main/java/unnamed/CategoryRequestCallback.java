/*
 * Adapts a two-argument Kotlin callback to one of three RequestCategories response handlers,
 * chosen by actionType: 0 goes to onUpdateResponse, 1 to onDisableResponse, and any other value to
 * onInsertResponse. The owner, category and finished listener are fixed at construction. They are
 * passed unchanged, together with the response and the success flag, so one class serves all three
 * request kinds.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.entity.EntityCategory;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestCategories;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * Fonction de rappel: délègue à RequestCategories.onUpdateResponse/onDisableResponse/onInsertResponse.
 * <p>
 * NOTE: le switch sur le type d'action reste à l'intérieur de la méthode.
 */
public final class CategoryRequestCallback implements Function2 {

    @Override
    // Transmet la réponse JSON et l'indicateur de succès selon actionType.
    public final Object invoke(Object response, Object success) {
        // No index is rejected: any value other than 0 or 1, such as 2 or -1, falls through to the
        // insert handler.
        switch (actionType) {
            case 0:
                // The casts require a JSONObject and a Boolean. Any other type throws
                // ClassCastException before the handler runs, while null passes both casts.
                return RequestCategories.onUpdateResponse(requestOwner, category, finished, (JSONObject) response, (Boolean) success);
            case 1:
                return RequestCategories.onDisableResponse(requestOwner, category, finished, (JSONObject) response, (Boolean) success);
            default:
                return RequestCategories.onInsertResponse(requestOwner, category, finished, (JSONObject) response, (Boolean) success);
        }
    }

    public final RequestCategories requestOwner;
    public final EntityCategory category;
    public final Services.OnFinished finished;
    /**
     * Final and read on every call, so one instance always routes to the same handler.
     */
    public final int actionType;

    public CategoryRequestCallback(RequestCategories requestOwner, EntityCategory category, Services.OnFinished finished, int actionType) {
        this.actionType = actionType;
        this.requestOwner = requestOwner;
        this.category = category;
        this.finished = finished;
    }
}
