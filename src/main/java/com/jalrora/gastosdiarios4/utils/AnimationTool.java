/*
 * Animates the account and category buttons of a given screen layout and plays a colored circle
 * scale before opening ActivitySavingMovement. startAnimationButtons stacks the two buttons
 * vertically, and startAnimationTransfer puts them side by side around an arrow. Both clone the
 * current ConstraintLayout state into a ConstraintSet, rewire the constraints, and pass it to
 * beginDelayedTransition, which animates the change and calls OnAnimationFinish at the end.
 * startAnimationSave tints and grows the circle, then starts the saving activity and resets the
 * circle shortly after. The context passed in must be an Activity, and every view id must exist in
 * the given view.
 */
package com.jalrora.gastosdiarios4.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.classes.movements.ActivitySavingMovement;
import com.jalrora.gastosdiarios4.models.ModelSerializable;

public class AnimationTool {
    private static final String TAG = "ANIMATION_BUTTONS";

    /**
     * Duration in milliseconds of the ChangeBounds move. It is public so callers can time their
     * own work against it.
     */
    public static final int DELAY_MOVE_BUTTONS = 250;
    /**
     * Duration in milliseconds of the circle scale-up in startAnimationSave.
     */
    private static final int DELAY_SCALE_CIRCLE = 125;
    /**
     * Wait in milliseconds after launching the saving activity before the circle scale is put back
     * to 1.
     */
    private static final int DELAY_TRANSITION = 25;

    private final Context context;
    private final Activity activity;
    private  final View view;
    private final ConstraintLayout layoutContent;
    private final LinearLayout layoutAccount,layoutCategory, layoutDetail;
    private final TextView textAccount, textCategory;
    private final View viewAnimations,viewStart,viewEnd;
    private final ImageView imageArrow, imageCircle;
    /**
     * Top margin of layoutDetail, read once in the constructor. It is reused as the gap between
     * the stacked buttons and as the space on each side of the arrow.
     */
    private final int margin;

    /**
     * Called once from onTransitionEnd, after the new constraints have finished animating.
     */
    public interface OnAnimationFinish {void onFinish(); }

    public AnimationTool(Context context, View view) {
        // The cast throws ClassCastException for a non-Activity context. The Activity is needed to
        // start ActivitySavingMovement and to override its transition.
        this.activity = (Activity) context;
        this.context = context;
        this.view = view;

        layoutContent = view.findViewById(R.id.layoutContent);
        layoutAccount = view.findViewById(R.id.layoutAccount);
        layoutCategory = view.findViewById(R.id.layoutCategory);
        layoutDetail = view.findViewById(R.id.layoutDetail);

        textAccount = view.findViewById(R.id.textAccount);
        textCategory = view.findViewById(R.id.textCategory);

        viewAnimations = view.findViewById(R.id.viewAnimations);
        viewStart = view.findViewById(R.id.viewStart);
        viewEnd = view.findViewById(R.id.viewEnd);

        imageArrow= view.findViewById(R.id.imageArrow);
        imageCircle= view.findViewById(R.id.imageCircle);

        Functions functions = new Functions(context);
        // The arrow is tinted once here, so both layout modes show the same icon.
        imageArrow.setImageDrawable(functions.getDrawable(R.drawable.icon_arrow_right, R.color.palette_blue, false));

        margin = getMargin();
    }

    private void beginDelayedTransition(int mode, ConstraintSet set, OnAnimationFinish setAnimationFinish) {
        Log.i(TAG, "beginDelayedTransition()");

        // applyTo only changes layout params, and the bounds do not move until the next layout
        // pass. beginDelayedTransition below can therefore still record the old bounds as the
        // start and animate to the new ones.
        set.applyTo(layoutContent);

        Transition transition = new ChangeBounds();
        transition.setDuration(DELAY_MOVE_BUTTONS);
        transition.setInterpolator(new AccelerateDecelerateInterpolator());
        transition.addListener(new Transition.TransitionListener() {
            @Override public void onTransitionStart(Transition transition) { }
            @Override public void onTransitionCancel(Transition transition) { }
            @Override public void onTransitionPause(Transition transition) { }
            @Override public void onTransitionResume(Transition transition) { }
            @Override
            public void onTransitionEnd(Transition transition) {
                // Only mode 2 reveals the arrow, and only once the buttons have stopped moving.
                // For other modes the arrow keeps whatever visibility it had; after
                // startAnimationButtons that is INVISIBLE.
                if (mode == 2) {
                    imageArrow.setVisibility(View.VISIBLE);
                }

                Log.d(TAG, "layoutAccount height: " + layoutAccount.getHeight());
                Log.d(TAG, "layoutCategory height: " + layoutCategory.getHeight());
                Log.d(TAG, "textCategory height: " + textCategory.getHeight());
                setAnimationFinish.onFinish();
            }
        });
        TransitionManager.beginDelayedTransition(layoutContent,transition);
    }

    public void startAnimationButtons(int mode, OnAnimationFinish setAnimationFinish) {
        Log.i(TAG, "startAnimationButtons()");

        // Each button lays out its icon and text in a row in this stacked mode. The transfer mode
        // switches them back to columns.
        layoutAccount.setOrientation(LinearLayout.HORIZONTAL);
        layoutCategory.setOrientation(LinearLayout.HORIZONTAL);
        layoutCategory.setGravity(Gravity.CENTER);

        // Hidden before the move so the arrow does not sit between buttons that are sliding apart.
        // Mode 2 shows it again at the end.
        imageArrow.setVisibility(View.INVISIBLE);

        ConstraintSet set = new ConstraintSet();
        set.clone(layoutContent);

        //  Centers the account button between the start and end views
        set.clear(layoutAccount.getId(), ConstraintSet.BOTTOM);
        set.connect(layoutAccount.getId(), ConstraintSet.START, viewStart.getId(), ConstraintSet.START);
        set.connect(layoutAccount.getId(), ConstraintSet.END, viewEnd.getId(), ConstraintSet.END, 0);
        // WRAP_CONTENT replaces the 0 (match-constraint) width set by transfer mode, so the button
        // shrinks to its content and centers between viewStart and viewEnd.
        set.constrainWidth(layoutAccount.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);

        //  Constraints the top of the category button to the bottom of the account button
        set.clear(layoutCategory.getId(), ConstraintSet.TOP);
        // The margin gap keeps the category button below the account button instead of overlapping
        // it.
        set.connect(layoutCategory.getId(), ConstraintSet.TOP, layoutAccount.getId(), ConstraintSet.BOTTOM, margin);
        set.connect(layoutCategory.getId(), ConstraintSet.START, viewStart.getId(), ConstraintSet.START, 0);
        set.connect(layoutCategory.getId(), ConstraintSet.END, viewEnd.getId(), ConstraintSet.END);
        set.constrainWidth(layoutCategory.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);

        //  Puts back the lines in the text
        textAccount.setMaxLines(2);
        textCategory.setMaxLines(2);

        beginDelayedTransition(mode, set, setAnimationFinish);
    }

    /**
     * 1.- Tints the drawable of the ImageView Circle
     * 2.- Scales the Vector Circle
     */
    public void startAnimationSave(int colorType, ModelSerializable modelSerializable) {
        Log.i(TAG, "startAnimationSave()");

        // On API levels up to N_MR1 the circle animation is skipped and the saving screen opens at
        // once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            try {
                imageCircle.getDrawable().setTint(getDrawableColor(colorType));

                // Both axes grow to 100 times their size in DELAY_SCALE_CIRCLE ms, so the tinted
                // circle covers the content before the next screen appears.
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(imageCircle, "ScaleY", 100f);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(imageCircle, "ScaleX", 100f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setInterpolator(new AccelerateInterpolator());
                animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
                animatorSet.setDuration(DELAY_SCALE_CIRCLE);
                animatorSet.start();

                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Log.i(TAG, "onAnimationEnd()");
                        animatorSet.cancel();
                        // The saving screen opens only after the scale has finished, so the circle
                        // has filled the view first.
                        startActivitySavingMovement(colorType, modelSerializable);
                    }
                });

            }catch (StackOverflowError ex){
                Log.e(TAG,"error: " + ex.getMessage());
                startActivitySavingMovement(colorType, modelSerializable);
            }
        }else {
            startActivitySavingMovement(colorType, modelSerializable);
        }
    }

    /**
     * The colorType from startAnimationSave arrives here as screenTarget, so the same 0–2 value
     * picks both the circle color and the target screen.
     */
    private void startActivitySavingMovement(int screenTarget, ModelSerializable modelSerializable) {
        //  Sends data
        Bundle bundle = new Bundle();
        bundle .putInt("screen_target", screenTarget);
        bundle.putSerializable("model_serializable", modelSerializable);

        Intent intent = new Intent(activity, ActivitySavingMovement.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Zero animations turn off the default activity change animation, so the new screen
        // replaces the filled circle directly.
        activity.overridePendingTransition(0, 0);

        //  Resets the circle scale
        new Handler().postDelayed(() -> {
            resetCircleScale();
        },DELAY_TRANSITION);
    }

    public void shakeAnimation(int id) {
        // Shakes the view with the given id inside the root view for 1500 ms. The view must exist
        // in that root.
        YoYo.with(Techniques.Shake)
                .duration(1500)
                .playOn(view.findViewById(id));
    }

    //-----------------------------------------------------------------------------------------------------------------
    //  Transfer  ----------------------------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------------------------------
    public void startAnimationTransfer(int mode, OnAnimationFinish setAnimationFinish) {
        Log.i(TAG, "startAnimationTransfer()");

        // In the side-by-side layout each button stacks its icon above its text to fit the
        // narrower width.
        layoutAccount.setOrientation(LinearLayout.VERTICAL);
        layoutCategory.setOrientation(LinearLayout.VERTICAL);

        //  Create and clones the Constraint Layout
        ConstraintSet set = new ConstraintSet();
        set.clone(layoutContent);

        //  Adds Displacement from Start to End, to the account button
        set.connect(layoutAccount.getId(), ConstraintSet.TOP, viewAnimations.getId(), ConstraintSet.TOP, 0);
        set.connect(layoutAccount.getId(), ConstraintSet.START, viewStart.getId(), ConstraintSet.END);
        set.connect(layoutAccount.getId(), ConstraintSet.END, imageArrow.getId(), ConstraintSet.START, margin);
        set.connect(layoutAccount.getId(), ConstraintSet.BOTTOM, viewAnimations.getId(), ConstraintSet.BOTTOM);
        // A width of 0 is MATCH_CONSTRAINT, so the account button stretches from viewStart's end
        // to the arrow's start, minus margin.
        set.constrainWidth(layoutAccount.getId(), 0);

        //  Adds Displacement from End to Start, to the category button
        set.clear(layoutCategory.getId(), ConstraintSet.TOP);
        set.connect(layoutCategory.getId(), ConstraintSet.TOP, viewAnimations.getId(), ConstraintSet.TOP);
        set.connect(layoutCategory.getId(), ConstraintSet.BOTTOM, viewAnimations.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(layoutCategory.getId(), ConstraintSet.END, viewEnd.getId(), ConstraintSet.START);
        set.connect(layoutCategory.getId(), ConstraintSet.START, imageArrow.getId(), ConstraintSet.END, margin);
        // The category button mirrors the account button, filling from the arrow's end plus margin
        // to viewStart of viewEnd.
        set.constrainWidth(layoutCategory.getId(), 0);

        //  Sets the lines in the text
        textAccount.setMaxLines(4);
        textCategory.setMaxLines(4);

        beginDelayedTransition(mode, set, setAnimationFinish);
    }

    private void resetCircleScale() {
        imageCircle.setScaleX(1f);
        imageCircle.setScaleY(1f);
    }

    /**
     * Assumes layoutDetail's parent is a ConstraintLayout; otherwise the cast throws.
     */
    private int getMargin() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layoutDetail.getLayoutParams();
        return layoutParams.topMargin;
    }

    private int getDrawableColor(int colorType) {
        // Maps 0, 1 and 2 to green, red and blue.
        switch (colorType) {
            case 0:
                return context.getColor(R.color.palette_green);
            case 1:
                return context.getColor(R.color.palette_red);
            case 2:
                return context.getColor(R.color.palette_blue);
            default:
                return R.color.white;
        }
    }
}
