/*
 * Login step of the bank flow. It shows the drawable resource id received as the "image_bank"
 * extra, and the login button opens ActivityBankSelect, forwarding that same id under the same
 * key. The back key and the close icon finish with a fade-in/bottom-out transition, while the next
 * screen enters with bottom-in/fade-out.
 */
package com.jalrora.gastosdiarios4.classes.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.google.SetAnalytics;

public class ActivityBankLogin extends AppCompatActivity {

    @Override
    public void onResume() {
        super.onResume();

        setAnalytic();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            closeActivity();
        }

        return super.onKeyDown(keyCode, e);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_login);

        //region GETTERS
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the key is absent.
        int bank = bundle.getInt("image_bank");
        //endregion

        //region INIT
        ImageView imageBank = findViewById(R.id.imageBank);
        Button buttonLogin = findViewById(R.id.buttonLogin);
        //endregion

        //region SETTERS
        imageBank.setImageResource(bank);
        // The lambda captures the received id so the next screen shows the same bank image.
        buttonLogin.setOnClickListener(v -> onLoginClick(bank,v));
        //endregion

        //region LISTENERS
        View imageClose = findViewById(R.id.imageClose);
        imageClose.setOnClickListener(this::onCloseClick);
        //endregion
    }

    private void onLoginClick(int image,View view) {

        startActivityBankSelect(image);
    }

    private void onCloseClick(View view) {

        closeActivity();
    }

    private void closeActivity() {

        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out);
    }

    private void startActivityBankSelect(int image) {

        Bundle bundle = new Bundle();
        // This key must match the one ActivityBankSelect reads.
        bundle.putInt("image_bank",image);
        Intent intent = new Intent(this,ActivityBankSelect.class);
        intent.putExtras(bundle);
        startActivity(intent);

        // Set animation for next activity
        overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
    }

    /**
     * Runs on every resume, so a SetAnalytics is constructed each time the screen returns to the
     * foreground.
     */
    private void setAnalytic() {
        new SetAnalytics(this);
    }
}
