/*
 * Signs the user in with Google and then with Firebase using the returned ID token, and reports
 * the outcome to an OnSignIn listener. The constructor wires the layout's buttonGoogle to start(),
 * builds a sign-in client that asks for an ID token and email, and registers the activity-result
 * launcher. If Firebase already has a current user, the session is marked signed and that email is
 * shown on the button. start() checks connectivity and shows a progress dialog, then either
 * reports the existing user at once or opens the Google sign-in screen. The chosen account then
 * passes through handleSignInResult and authWithGoogle, and Firebase's completion callback
 * handleAuthComplete updates user and isSigned and notifies the listener.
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

public class GoogleLogin {
    private final static String TAG = "GOOGLE_LOGIN";

    private final AppCompatActivity activity;
    private final ActivityResultLauncher<Intent> requestSignInGoogle;
    private final GoogleSignInClient client;
    private final FirebaseAuth auth;
    private final CustomDialog customDialog;
    private final Context context;
    /**
     * user and isSigned are only ever set, in the constructor or after a successful Firebase
     * sign-in; nothing here clears them.
     */
    private FirebaseUser user;
    private boolean isSigned;
    private ProgressDialog progressDialog;
    private final OnSignIn listener;

    public interface OnSignIn {
        /**
         * On failure the listener gets false and an empty email.
         */
        void onSigned(Boolean isSuccessful, String email);
    }

    /**
     * Must be built after setContentView, since it looks up buttonGoogle, and before the activity
     * is started, because registerForActivityResult only accepts registrations made before that
     * point.
     */
    public GoogleLogin(AppCompatActivity activity, Context context, OnSignIn listener) {
        this.activity = activity;
        this.context = context;
        this.listener = listener;

        customDialog = new CustomDialog(context);

        Button buttonGoogle = activity.findViewById(R.id.buttonGoogle);
        buttonGoogle.setOnClickListener(this::handleButtonClick);

        client = GoogleSignIn.getClient(activity, getGoogleSignInOptions());
        auth = FirebaseAuth.getInstance();

        if (auth.getCurrentUser() != null) {
            isSigned = true;
            user = auth.getCurrentUser();
            buttonGoogle.setText(getEmail());
        }

        requestSignInGoogle = activity.registerForActivityResult(new ActivityResultContracts
                .StartActivityForResult(), result -> handleSignInResult(context, result));
    }

    public void start() {
        Log.i(TAG, "start()");
        if (new NetworkState(context).isOnline()) {
            showDialogProgress();
            if (isSigned) {
                listener.onSigned(true, getEmail());
                dismissDialogProgress();
            } else {
                // The progress dialog stays up until handleSignInResult dismisses it when the
                // sign-in screen returns.
                requestSignInGoogle.launch(client.getSignInIntent());
            }
        } else {
            customDialog.showDialogError(R.string.message_not_network);
        }
    }

    private void authWithGoogle(GoogleSignInAccount account) {
        Log.i(TAG, "authWithGoogle()");
        if (account != null) {
            AuthCredential credential =
                    GoogleAuthProvider.getCredential(account.getIdToken(), null);
            auth.signInWithCredential(credential).addOnCompleteListener(activity,
                    this::handleAuthComplete);
        } else {
            // By this point the progress dialog is already dismissed, and the listener is not
            // called.
            customDialog.showDialogError("account is null");
        }
    }

    /**
     * Falls back to "" when no Firebase user is known, so the button text and listener never
     * receive a missing user.
     */
    private String getEmail() {
        if (user != null) {
            return user.getEmail();
        }
        return "";
    }

    private void showDialogProgress() {
        progressDialog = ProgressDialog.show(context,
                context.getString(R.string.message_connecting),
                context.getString(R.string.message_wait));
    }

    private void dismissDialogProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private GoogleSignInOptions getGoogleSignInOptions() {
        // The web client ID string is what makes Google issue an ID token that Firebase can
        // verify.
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
    }

    private void handleButtonClick(View view) {
        start();
    }

    /**
     * A non-OK result, such as the user backing out, or an ApiException only produces a toast; the
     * listener is not called in either case.
     */
    private void handleSignInResult(Context context, ActivityResult result) {
        dismissDialogProgress();
        int resultCode = result.getResultCode();
        Log.i(TAG, "requestSignInGoogle: " + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            Task<GoogleSignInAccount> task = GoogleSignIn
                    .getSignedInAccountFromIntent(result.getData());
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                authWithGoogle(account);
            } catch (ApiException e) {
                String message = "requestSignInGoogle: " + e.getMessage();
                Log.e(TAG, message);
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        } else {
            String message = "requestSignInGoogle -> resultCode: " + resultCode;
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On failure the listener is always called with false, but the error dialog appears only when
     * Firebase supplies an exception.
     */
    private void handleAuthComplete(Task<AuthResult> task) {
        dismissDialogProgress();
        if (task.isSuccessful()) {
            isSigned = true;
            user = auth.getCurrentUser();
            listener.onSigned(true, getEmail());
        } else {
            Exception exception = task.getException();
            if (exception != null) {
                customDialog.showDialogError("authWithGoogle(): " + exception.getMessage());
            }
            listener.onSigned(false, "");
        }
    }

}
