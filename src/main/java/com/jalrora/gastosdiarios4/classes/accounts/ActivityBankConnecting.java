/*
 * Shows a "connecting" screen that animates six circle images as a repeating wave. Each circle
 * scales from 1x up to 3.5x over 250 ms and then back down. When a growing circle passes 2x, the
 * circle at index next starts growing. After the last circle (index 5) has shrunk, a handler
 * restarts the wave from circle 0 after a one-second pause. The shared next index, each circle's
 * isAnimating flag, listAnimators and the destroyed flag coordinate this chain and let onDestroy
 * stop it.
 */
package com.jalrora.gastosdiarios4.classes.accounts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.google.SetAnalytics;
import com.jalrora.gastosdiarios4.models.ModelCircle;

import java.util.ArrayList;
import java.util.List;

public class ActivityBankConnecting extends AppCompatActivity {

    /**
     * Scale factors applied to both axes: circles grow from 1x to 3.5x and shrink back.
     */
    private static final float DIAMETER_MAX = 3.5f;
    private static final float DIAMETER_MIN = 1f;

    /**
     * Duration in ms of each single grow or shrink animation.
     */
    private static final int DELAY_SCALE = 250;
    /**
     * Pause in ms after the last circle shrinks before the wave restarts at circle 0.
     */
    private static final int DELAY_PAUSE = 1000;

    private final List<ModelCircle> listImageCircles = new ArrayList<>();

    /**
     * Animators still running; onDestroy cancels them and each one removes itself when it ends
     * normally.
     */
    private final List<ValueAnimator> listAnimators = new ArrayList<>();
    private final Handler handler = new Handler();
    private boolean destroyed = false;

    /**
     * Index of the next circle to start growing; it advances 1..5 and then wraps to 0 as growing
     * animations finish.
     */
    private int next = 1;

    @Override
    public void onResume() {

        super.onResume();

        setAnalytic();
    }

    @Override
    protected void onDestroy() {

        // cancel() below also fires onAnimationEnd; setting this flag first makes those callbacks
        // return before they can start or post another animation.
        destroyed = true;
        // A null token removes every pending callback, including a delayed restart of the wave.
        handler.removeCallbacksAndMessages(null);
        for (ValueAnimator animator : new ArrayList<>(listAnimators)) {
            animator.cancel();
        }
        listAnimators.clear();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {

        // The back key closes with the same transition as the close button, and the event is still
        // passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            closeActivity();
        }

        return super.onKeyDown(keyCode, e);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_connecting);

        TextView textTitle = findViewById(R.id.textTitle);

        textTitle.setText(getString(R.string.account_connect_bank_1) + " " +
                "Citibanamex " + getString(R.string.account_connect_bank_2));

        ImageView imageCircle1 = findViewById(R.id.imageCircle1);
        ImageView imageCircle2 = findViewById(R.id.imageCircle2);
        ImageView imageCircle3 = findViewById(R.id.imageCircle3);
        ImageView imageCircle4 = findViewById(R.id.imageCircle4);
        ImageView imageCircle5 = findViewById(R.id.imageCircle5);
        ImageView imageCircle6 = findViewById(R.id.imageCircle6);

        listImageCircles.add(new ModelCircle(imageCircle1));
        listImageCircles.add(new ModelCircle(imageCircle2));
        listImageCircles.add(new ModelCircle(imageCircle3));
        listImageCircles.add(new ModelCircle(imageCircle4));
        listImageCircles.add(new ModelCircle(imageCircle5));
        listImageCircles.add(new ModelCircle(imageCircle6));

        View buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(this::onCloseClicked);

        // Starts the wave by growing circle 0; the other circles are started in turn from
        // onScaleUpdate.
        startAnimationAlignedCircles(0, true);
    }

    private void onCloseClicked(View view) {
        closeActivity();
    }

    private void closeActivity() {

        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out);
    }

    private void onScaleUpdate(ImageView view, boolean increase,
            ValueAnimator animation) {

        // Get progress values from animator
        float value = Float.parseFloat(animation.getAnimatedValue().toString());

        // Set subsequent scale
        view.setScaleX(value);
        view.setScaleY(value);

        // Example: while circle 1 grows and its scale reaches 2.0 (2 * DIAMETER_MIN), circle
        // next=2 starts if it is not already growing. The next != 0 guard stops the wave from
        // wrapping back to circle 0; the delayed restart handles that instead.
        if (increase && value >= (2 * DIAMETER_MIN) &&
                !listImageCircles.get(next).isAnimating && next != 0) {

            startAnimationAlignedCircles(next, true);
        }
    }

    /**
     * Builds and starts a grow (1 to 3.5) or shrink (3.5 to 1) animation for one circle. A
     * finished grow advances next and shrinks the same circle. A finished shrink of index 5
     * schedules the next wave.
     */
    private void startAnimationAlignedCircles(int index, boolean increase) {

        ModelCircle circle = listImageCircles.get(index);
        ImageView view = circle.imageCircle;

        float from = DIAMETER_MIN;
        float to = DIAMETER_MIN;

        if (increase) {

            // Marked before starting so that onScaleUpdate does not start this same circle a
            // second time.
            circle.isAnimating = true;
            to = DIAMETER_MAX;

        } else {

            from = DIAMETER_MAX;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(DELAY_SCALE);

        animator.addUpdateListener(animation -> {
            onScaleUpdate(view, increase, animation);
        });

        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {

                super.onAnimationEnd(animation);

                if (destroyed) {
                    return;
                }
                listAnimators.remove(animation);

                if (increase) {

                    circle.isAnimating = false;

                    // Wraps from 5 to 0, so once the last circle has grown, no further circle is
                    // chained until the restart.
                    if (next < 5) {
                        next++;
                    } else {
                        next = 0;
                    }

                    // The same circle shrinks right after it finishes growing.
                    startAnimationAlignedCircles(index, false);

                } else if (index >= 5) {

                    // Only the last circle's shrink schedules the restart, after DELAY_PAUSE;
                    // onDestroy removes it if it is still pending.
                    handler.postDelayed(() -> {

                        startAnimationAlignedCircles(0, true);

                    }, DELAY_PAUSE);
                }
            }
        });

        // Tracked so onDestroy can cancel it.
        listAnimators.add(animator);
        animator.start();
    }

    private void setAnalytic() {

        new SetAnalytics(this);
    }
}
