/*
 * Runs the Dropbox OAuth2 sign-in. onCreate starts the flow with an app key, and a later onResume,
 * after the user comes back from Dropbox, reads the token and stores it under "ACCESS_KEY", the
 * key DropboxV2 checks to decide whether it is linked. The first onResume follows onCreate
 * directly and is skipped through isFirstOpen. A static field exposes the most recently created
 * instance to other code.
 */
package com.jalrora.gastosdiarios4.dropbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dropbox.core.android.Auth;
import com.dropbox.core.v2.filerequests.a_2;
import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.google.DismissClickListener;
import com.jalrora.gastosdiarios4.google.SetAnalytics;
import com.jalrora.gastosdiarios4.utils.Functions;

public class ActivityDropboxLogin extends AppCompatActivity {

    private static final String TAG = "DROPBOX_V2";
    /**
     * Holds the latest created activity so that getInstance can return it.
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity activityLogin;

    private SharedPreferences preferences;

    private TextView textMessage;
    /**
     * True until the first onResume, which comes straight after onCreate and before the user has
     * authorized.
     */
    private boolean isFirstOpen = true;

    public static Activity getInstance() {
        return activityLogin;
    }

    /**
     * A null token is stored too; SharedPreferences treats putString with null as a removal, so
     * DropboxV2 then sees the app as unlinked.
     */
    private void setAccessToken() {
        // Get access key...
        String accessKey = Auth.getOAuth2Token();
        // Save the access key...
        preferences.edit().putString("ACCESS_KEY", accessKey).apply();
        Log.i(TAG, "getAccessToken(): " + (accessKey != null ? "received" : "null"));
        // If the access key isn't null...
        if (accessKey != null) {
            a_2.o(preferences, "dropbox", 1);
            android.support.v4.media.a_2.y(preferences, true, "dropbox_after_saving");
            textMessage.setText(R.string.message_connection_success);
            boolean isMessage = preferences.getBoolean("dropbox_show_message", false);
            // When "dropbox_show_message" is false, which is also the default, the activity closes
            // at once; otherwise it stays open and shows the success text.
            if (!isMessage) {
                finish();
            }
        } else {
            a_2.o(preferences, "dropbox", 0);
            android.support.v4.media.a_2.y(preferences, false, "dropbox_after_saving");
            // On failure the activity stays open and shows the error text.
            textMessage.setText(R.string.message_dropbox_03);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dropbox_login);
        activityLogin = this;

        // View components...
        textMessage = findViewById(R.id.textBody);
        // Shared preferences...
        Functions functions = new Functions(this);
        preferences = functions.getSharedPreferences();

        // Close button
        findViewById(R.id.buttonClose).setOnClickListener(new DismissClickListener(this, 3));

        // Start authorization...
        Log.i(TAG, "Request Dropbox permission.");
        // Starts the authorization process...
        String KEY = "YOUR_DROPBOX_APP_KEY";
        // Opens the Dropbox authorization outside this activity; control comes back here through
        // onResume.
        Auth.startOAuth2Authentication(ActivityDropboxLogin.this, KEY);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Get the access token after login...
        if (isFirstOpen){
            isFirstOpen = false;
        } else {
            // Runs on every resume after the first, so each return to this screen reads the token
            // again.
            setAccessToken();
        }

        // Set analytics screen...
        new SetAnalytics(this);
    }

    public static void finishOnClick(@NonNull ActivityDropboxLogin dropboxLogin, View view) {
        dropboxLogin.finish();
    }
}
