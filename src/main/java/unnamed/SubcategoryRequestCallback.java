/*
 * Adapts a two-argument Kotlin callback to one of three RequestSubcategories response handlers,
 * chosen by actionType: 0 goes to onInsertResponse, 1 to onUpdateResponse, and any other value to
 * onDisableResponse. The owner, subcategory entity and finished listener are fixed at
 * construction. They are passed unchanged, together with the response and the success flag, on
 * each call.
 */
package unnamed;

import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestSubcategories;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * Fonction de rappel: délègue à RequestSubcategories.onInsertResponse/onUpdateResponse/onDisableResponse.
 * <p>
 * NOTE: le switch sur le type d'action reste à l'intérieur de la méthode.
 */
public final class SubcategoryRequestCallback implements Function2 {

    @Override
    // Transmet la réponse JSON et l'indicateur de succès selon actionType.
    public final Object invoke(Object response, Object success) {
        // The numbering differs from CategoryRequestCallback: here 0 is insert and the default is
        // disable, so the same actionType value triggers a different operation in the two classes.
        switch (actionType) {
            case 0:
                // The casts require a JSONObject and a Boolean; other types throw
                // ClassCastException, while null passes through to the handler.
                return RequestSubcategories.onInsertResponse(requestOwner, category, finished, (JSONObject) response, (Boolean) success);
            case 1:
                return RequestSubcategories.onUpdateResponse(requestOwner, category, finished, (JSONObject) response, (Boolean) success);
            default:
                return RequestSubcategories.onDisableResponse(requestOwner, category, finished, (JSONObject) response, (Boolean) success);
        }
    }

    public final RequestSubcategories requestOwner;
    /**
     * Typed EntitySubCategory; it is passed unchanged as the second argument of whichever handler
     * runs.
     */
    public final EntitySubCategory category;
    public final Services.OnFinished finished;
    public final int actionType;

    public SubcategoryRequestCallback(RequestSubcategories requestOwner, EntitySubCategory category, Services.OnFinished finished, int actionType) {
        this.actionType = actionType;
        this.requestOwner = requestOwner;
        this.category = category;
        this.finished = finished;
    }
}
