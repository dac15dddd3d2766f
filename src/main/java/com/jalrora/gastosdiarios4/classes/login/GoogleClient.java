/*
 * Runs Google sign-in for an activity and trades the Google ID token for a Firebase session. The
 * constructor builds the Google client and registers the result launcher. setButtonLogIn stores
 * the listener, and it must run before start, because start and the auth callbacks call the
 * listener directly. A click calls start, which either reports an existing user or launches the
 * Google picker. The picker result then goes through handleSignInResult, authWithGoogle and
 * handleAuthResult. The isSigned and user fields are set on success and cleared by logout.
 */
package com.jalrora.gastosdiarios4.classes.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.server_3.Services;
import com.jalrora.gastosdiarios4.utils.CustomDialog;
import com.jalrora.gastosdiarios4.utils.NetworkState;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

public class GoogleClient {
    private static final String TAG = "GOOGLE_LOGIN";
    private final AppCompatActivity activity;
    private final Context context;
    private final FirebaseAuth auth;
    private final GoogleSignInClient client;
    private final CustomDialog customDialog;
    private FirebaseUser user;
    /**
     * True when Firebase already has a current user or after a successful credential sign-in;
     * start uses it to skip the Google picker.
     */
    private boolean isSigned;
    private OnSignIn listener;
    private ProgressDialog progressDialog;
    /**
     * registerForActivityResult must be called before the activity is started, so this object has
     * to be built while the activity is being created.
     */
    private final ActivityResultLauncher<Intent> requestSignInGoogle;

    public interface OnSignIn {
        /**
         * result is the success flag; name holds the user's email, or "" on failure.
         */
        void onSigned(Boolean result, String name);
    }

    public GoogleClient(AppCompatActivity activity, Context context) {
        this.activity = activity;
        this.context = context;

        customDialog = new CustomDialog(context);
        // Configure Google SignIn
        client = GoogleSignIn.getClient(activity, getGoogleSignInOptions());
        // Firebase
        auth = FirebaseAuth.getInstance();

        requestSignInGoogle = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> handleSignInResult(context, result));
    }

    /**
     * Requesting the ID token with the web client id is what makes account.getIdToken() usable for
     * the Firebase credential in authWithGoogle.
     */
    private GoogleSignInOptions getGoogleSignInOptions() {
        return new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
    }

    public void setButtonLogIn(OnSignIn listener) {
        this.listener = listener;
        // Set Button
        Button btnLogIn = activity.findViewById(R.id.buttonGoogle);
        btnLogIn.setOnClickListener(this::handleButtonClick);

        // Change text if the user is already signed in
        if (auth.getCurrentUser() != null) {
            isSigned = true;
            user = auth.getCurrentUser();
            // An already signed-in user sees their email on the button instead of the default
            // text.
            btnLogIn.setText(getEmail());
        }
    }

    /**
     * Start the sign in
     */
    public void start() {
        Log.i(TAG, "start()");
        NetworkState networkState = new NetworkState(context);
        if (networkState.isOnline()) {
            // The dialog is shown for both branches; the signed-in branch closes it at once, the
            // picker branch in handleSignInResult.
            showDialogProgress();

            if (isSigned) {
                listener.onSigned(true, getEmail());
                dismissDialogProgress();
            } else {
                Intent signInIntent = client.getSignInIntent();
                requestSignInGoogle.launch(signInIntent);
            }
        } else {
            // Offline, no progress dialog is shown and the listener is not called.
            customDialog.showDialogError(R.string.message_not_network);
        }
    }

    private void handleButtonClick(View v) {
        start();
    }

    private void authWithGoogle(GoogleSignInAccount account) {
        Log.i(TAG, "authWithGoogle()");
        if (account != null) {
            // Only the ID token is passed; the access-token argument is left null.
            AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
            auth.signInWithCredential(credential)
                    .addOnCompleteListener(activity, this::handleAuthResult);
        } else {
            customDialog.showDialogError("account is null");
        }
    }

    private void handleSignInResult(Context context, ActivityResult result) {
        // The dialog closes as soon as the picker returns, before the Firebase exchange starts.
        dismissDialogProgress();
        int resultCode = result.getResultCode();
        Log.i(TAG, "requestSignInGoogle: " + resultCode);

        if (resultCode == Activity.RESULT_OK) {
            Intent data = result.getData();
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult(ApiException.class) throws the picker's failure as an ApiException
                // instead of returning an account.
                authWithGoogle(task.getResult(ApiException.class));
            } catch (ApiException e) {
                Log.e(TAG, "requestSignInGoogle: " + e.getMessage());
                Toast.makeText(context, "requestSignInGoogle: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            // A cancelled or failed picker only shows a toast; the listener is not told.
            Toast.makeText(context, "requestSignInGoogle -> resultCode: " + resultCode, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleAuthResult(Task<AuthResult> task) {
        dismissDialogProgress();
        if (task.isSuccessful()) { // credential was successfully authenticated with Firebase
            isSigned = true;
            user = auth.getCurrentUser();
            listener.onSigned(true, getEmail());
        } else { // error
            Exception exception = task.getException();
            if (exception != null) {
                String log = "authWithGoogle(): " + exception.getMessage();
                customDialog.showDialogError(log);
            }
            // The listener always gets false here, even when the task carries no exception to
            // show.
            listener.onSigned(false, "");
        }
    }

    /**
     * Revokes the app's Google access; Firebase sign-out, state reset and onEnd run in the
     * completion callback whether or not the revoke succeeded.
     */
    public void logout(Services.OnProcessed listener) {
        client.revokeAccess().addOnCompleteListener(activity, task -> {
            FirebaseAuth.getInstance().signOut();
            isSigned = false;
            user = null;
            listener.onEnd();
        });
    }

    private String getEmail() {
        // Returns "" when no Firebase user is held, so callers never get a null from a missing
        // user.
        return user != null ? user.getEmail() : "";
    }

    private void showDialogProgress() {
        progressDialog = ProgressDialog.show(context, context.getString(R.string.message_connecting),
                context.getString(R.string.message_wait));
    }

    private void dismissDialogProgress() {
        // progressDialog is null until showDialogProgress has run once.
        if (progressDialog != null) progressDialog.dismiss();
    }
}
