package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.requests.RequestUsers;

import org.json.JSONObject;

/**
 * Kind is fixed by which constructor is called. Both constructors take the same two types in
 * swapped order: callback first gives search, request first gives insert.
 */
public final class UsersResponseHandler2 implements Services.OnResponse {
    // Set by the constructor used: 0 for search results, 1 for insert results.
    public final int kind;
    public final Services.OnSearchFinished onSearchFinished;
    public final RequestUsers requestUsers;

    public UsersResponseHandler2(Services.OnSearchFinished onSearchFinished, RequestUsers requestUsers) {
        this.kind = 0;
        this.onSearchFinished = onSearchFinished;
        this.requestUsers = requestUsers;
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnResponse
    public final void onResponse(JSONObject jSONObject, boolean z, String str) {
        switch (this.kind) {
            case 0:
                RequestUsers.onSearchResult(this.onSearchFinished, this.requestUsers, jSONObject, z, str);
                return;
            default:
                RequestUsers.onInsertResult(this.onSearchFinished, this.requestUsers, jSONObject, z, str);
                return;
        }
    }

    /**
     * Swapping the arguments at a call site switches between the search and insert handlers with
     * no compile error.
     */
    public UsersResponseHandler2(RequestUsers requestUsers, Services.OnSearchFinished onSearchFinished) {
        this.kind = 1;
        this.requestUsers = requestUsers;
        this.onSearchFinished = onSearchFinished;
    }
}
