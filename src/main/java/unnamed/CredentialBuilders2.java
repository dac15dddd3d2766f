/*
 * Static helpers that construct android.service.credentials objects and set entries on their
 * builders, each in a single call. The four no-op methods have empty bodies.
 */
package unnamed;

import android.app.slice.Slice;
import android.os.Bundle;
import android.service.credentials.Action;
import android.service.credentials.BeginCreateCredentialResponse;
import android.service.credentials.BeginGetCredentialOption;
import android.service.credentials.BeginGetCredentialRequest;
import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.CallingAppInfo;
import android.service.credentials.CreateEntry;
import android.service.credentials.RemoteEntry;

public abstract class CredentialBuilders2 {
    /**
     * Action, CreateEntry and RemoteEntry are each built by wrapping a Slice that carries the
     * entry's content.
     */
    public static Action newAction(Slice s) { return new Action(s); }
    public static BeginCreateCredentialResponse.Builder newCreateResponseBuilder() { return new BeginCreateCredentialResponse.Builder(); }
    /**
     * Arguments pass straight to the BeginGetCredentialOption constructor in the same order: id,
     * type, then the bundle.
     */
    public static BeginGetCredentialOption newGetOption(String id, String type, Bundle b) { return new BeginGetCredentialOption(id, type, b); }
    public static CreateEntry newCreateEntry(Slice s) { return new CreateEntry(s); }
    public static RemoteEntry newRemoteEntry(Slice s) { return new RemoteEntry(s); }
    /**
     * These four methods have empty bodies, so calling them has no effect.
     */
    public static void firstNoOp() {}
    public static void secondNoOp() {}
    public static void thirdNoOp() {}
    public static void fourthNoOp() {}

    /**
     * The attach methods change the builder they are given and return nothing, so the caller still
     * has to call build on it afterwards.
     */
    public static void attachCallingAppInfo(BeginGetCredentialRequest.Builder b, CallingAppInfo c) { b.setCallingAppInfo(c); }
    public static void attachRemoteCreateEntry(BeginCreateCredentialResponse.Builder b, RemoteEntry r) { b.setRemoteCreateEntry(r); }
    public static void attachAction(BeginGetCredentialResponse.Builder b, Action a) { b.addAction(a); }
    /**
     * A setter holds a single value while addAction appends to a list. Repeated calls here
     * therefore replace the earlier entry, whereas repeated attachAction calls accumulate.
     */
    public static void attachRemoteCredentialEntry(BeginGetCredentialResponse.Builder b, RemoteEntry r) { b.setRemoteCredentialEntry(r); }
}
