/*
 * Controls the floating action buttons of the current Activity's layout according to a stored
 * floating_button preference. In mode 0 the main button toggles an animated menu that fans the
 * income, expense and transfer buttons and their labels upward, with a dimming overlay that also
 * closes it. In mode 1 the main button opens the income editor directly, and other modes hide the
 * buttons. The open state lives in isFabOpened and flips only when an animation ends; each
 * sub-button starts ActivityEditMovement with its screen number. The Activity's content view must
 * already hold every referenced view ID when this class is constructed.
 */
package com.jalrora.gastosdiarios4.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.database.entity.EntityPreference;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FloatingButtonMenu {

    private final Activity activity;
    private final Context context;
    private final FloatingActionButton fabMenu;
    private final FloatingActionButton fabTransfer;
    private final FloatingActionButton fabIncome;
    private final FloatingActionButton fabExpense;
    private final TextView textFabExpense;
    private final TextView textFabIncome;
    private final TextView textFabTransfer;
    private final FrameLayout layoutFABOpacity;
    /**
     * Becomes true only after an opening animation has finished and false after a closing one, so
     * it reflects the last completed animation.
     */
    private boolean isFabOpened = false;
    /**
     * Stays 0 when no preference row exists, which gives the full expanding menu.
     */
    private int floatingPreferences;

    private static final String TAG = "FLOATING_MENU";
    /**
     * Sent as screen_target to ActivityEditMovement to choose which editor screen opens.
     */
    private static final int BUTTON_INCOME = 0;
    private static final int BUTTON_EXPENSE = 1;
    private static final int BUTTON_TRANSFER = 2;

    public FloatingButtonMenu(Context context) {

        // The context must be an Activity, since the views are looked up in it and it starts the
        // editor.
        this.activity = (Activity) context;
        this.context = context;

        DbQuery dbQuery = new DbQuery(context);
        EntityPreference entityPreference = dbQuery.getEntityPreference();
        if (entityPreference != null) {
            floatingPreferences = entityPreference.getFloating_button();
        }

        //  FLOATING BUTTON MENU ========================================================================================================================================================================================
        fabMenu = activity.findViewById(R.id.fabMenu);
        fabTransfer = activity.findViewById(R.id.fabTransfer);
        fabIncome = activity.findViewById(R.id.fabIncome);
        fabExpense = activity.findViewById(R.id.fabExpense);
        textFabExpense = activity.findViewById(R.id.textFabExpense);
        textFabIncome = activity.findViewById(R.id.textFabIncome);
        textFabTransfer = activity.findViewById(R.id.textFabTransfer);
        layoutFABOpacity = activity.findViewById(R.id.layoutFABOpacity);

        //  Configuration for floating button menu
        fabMenu.setVisibility(View.VISIBLE);
        // Only mode 0 wires the sub-buttons and the overlay; in mode 1 they keep their layout
        // visibility and only the main button reacts.
        if (floatingPreferences == 0) {
            fabIncome.setVisibility(View.VISIBLE);
            fabExpense.setVisibility(View.VISIBLE);
            fabTransfer.setVisibility(View.VISIBLE);
            fabMenu.setOnClickListener(v -> onFabMenuClick((View) v));
            fabIncome.setOnClickListener(v -> onFabIncomeClick((View) v));
            fabExpense.setOnClickListener(v -> onFabExpenseClick((View) v));
            fabTransfer.setOnClickListener(v -> onFabTransferClick((View) v));
            layoutFABOpacity.setOnClickListener(v -> onLayoutOpacityClick((View) v));
        } else if (floatingPreferences == 1) {
            fabMenu.setOnClickListener(v -> onFabMenuExpandedClick((View) v));
        } else {
            // Every value other than 0 and 1 hides all four buttons and removes the main button's
            // click action.
            fabMenu.setVisibility(View.INVISIBLE);
            fabIncome.setVisibility(View.INVISIBLE);
            fabExpense.setVisibility(View.INVISIBLE);
            fabTransfer.setVisibility(View.INVISIBLE);
            fabMenu.setOnClickListener(null);
        }

    }


    /** METHODS FOR FLOATING BUTTON MENU  =============================================================== */
    private void onFabMenuClick(View view) {
        startAnimationFloatingButton();
    }

    private void onFabIncomeClick(View view) {
        startActivityEditMovement(BUTTON_INCOME);
    }

    private void onFabExpenseClick(View view) {
        startActivityEditMovement(BUTTON_EXPENSE);
    }

    private void onFabTransferClick(View view) {
        startActivityEditMovement(BUTTON_TRANSFER);
    }

    private void onLayoutOpacityClick(View view) {
        startAnimationFloatingButton();
    }

    private void onFabMenuExpandedClick(View view) {
        startActivityEditMovement(BUTTON_INCOME);
    }

    private void setTextVisibility(int visibility) {
        textFabExpense.setVisibility(visibility);
        textFabIncome.setVisibility(visibility);
        textFabTransfer.setVisibility(visibility);
    }

    /**
     * Closing also hides the labels, which were made visible when the animation began.
     */
    private void showLayoutFABOpacity(boolean show) {
        if (show) {
            layoutFABOpacity.setVisibility(View.VISIBLE);
        } else {
            setTextVisibility(View.INVISIBLE);
            layoutFABOpacity.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * screen_source 0 tells the editor the request came from this menu. In mode 0 the menu is
     * toggled after launching, so an open menu closes behind the new screen.
     */
    private void startActivityEditMovement(final int VALUE_SCREEN) {
        Bundle b = new Bundle();
        b.putInt("screen_target", VALUE_SCREEN);
        b.putInt("screen_source", 0);
        Intent intent = new Intent(context, ActivityEditMovement.class);
        intent.putExtras(b);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
        if (floatingPreferences == 0) {
            startAnimationFloatingButton();
        }
    }

    private void startAnimationFloatingButton() {

        Log.i(TAG, "startAnimationFloatingButton()");

        // Labels are made visible even when closing, so the alpha animation can fade them out;
        // showLayoutFABOpacity hides them once the animation ends.
        setTextVisibility(View.VISIBLE);

        float EXTRA_SPACE = context.getResources().getDimension(R.dimen.floating_button_menu_space);

        // Target Y values stack each button one height plus spacing above the previous one.
        // Example: main button at Y 1000, heights 56 and spacing 16 give 928 for expense, 856 for
        // income and 784 for transfer.
        float incomeFb2 = fabMenu.getY() - (fabMenu.getHeight() + EXTRA_SPACE);
        float incomeFb1 = incomeFb2 - (fabExpense.getHeight() + EXTRA_SPACE);
        float expenseFb = incomeFb1 - (fabIncome.getHeight() + EXTRA_SPACE);

        // Centres each label vertically against a button. Example: button height 56 and label
        // height 20 give an offset of 18, so the expense label goes to 928 + 18 = 946.
        int paddingTextFB = (fabMenu.getHeight() - textFabExpense.getHeight()) / 2;
        float fbHomeText = fabMenu.getY() - (fabMenu.getHeight() + EXTRA_SPACE) + paddingTextFB;
        float incomeFb2Text = fbHomeText - (fabExpense.getHeight() + EXTRA_SPACE);
        float incomeFb1Text = incomeFb2Text - (fabExpense.getHeight() + EXTRA_SPACE);

        float alpha = 1f;//VISIBLE.
        ObjectAnimator fabIconAnimator =
                ObjectAnimator.ofFloat(fabMenu, "rotation", 0f, 45f);

        // When closing, every button and label animates back to the main button's Y, the labels
        // fade out and the plus icon rotates back from 45 to 0 degrees.
        if (isFabOpened) {//CLOSE MENU
            alpha = 0f;//invisible.
            fabIconAnimator =
                    ObjectAnimator.ofFloat(fabMenu, "rotation", 45f, 0f);

            incomeFb2 = fabMenu.getY();
            incomeFb1 = fabMenu.getY();
            expenseFb = fabMenu.getY();

            fbHomeText = fabMenu.getY();
            incomeFb2Text = fabMenu.getY();
            incomeFb1Text = fabMenu.getY();
        }
        ObjectAnimator fab1_x = ObjectAnimator.ofFloat(fabExpense, "Y", incomeFb2);
        ObjectAnimator fab2_x = ObjectAnimator.ofFloat(fabIncome, "Y", incomeFb1);
        ObjectAnimator fab3_x = ObjectAnimator.ofFloat(fabTransfer, "Y", expenseFb);

        ObjectAnimator fabText1_x = ObjectAnimator.ofFloat(textFabExpense, "Y", fbHomeText);
        ObjectAnimator fabText2_x = ObjectAnimator.ofFloat(textFabIncome, "Y", incomeFb2Text);
        ObjectAnimator fabText3_x = ObjectAnimator.ofFloat(textFabTransfer, "Y", incomeFb1Text);

        ObjectAnimator textFabAlpha_1 = ObjectAnimator.ofFloat(textFabExpense, "alpha", alpha);
        ObjectAnimator textFabAlpha_2 = ObjectAnimator.ofFloat(textFabIncome, "alpha", alpha);
        ObjectAnimator textFabAlpha_3 = ObjectAnimator.ofFloat(textFabTransfer, "alpha", alpha);

        // All ten animations run together for 200 ms with ease-in and ease-out.
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(200);
        set.playTogether(fabIconAnimator,
                fab1_x,
                fab2_x,
                fab3_x,
                fabText1_x,
                fabText2_x,
                fabText3_x,
                textFabAlpha_1,
                textFabAlpha_2,
                textFabAlpha_3);
        set.start();

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The state flips only when the animation ends, so a click during a running
                // animation still sees the previous state.
                isFabOpened = !isFabOpened;
                showLayoutFABOpacity(isFabOpened);
            }
        });
    }


    //  SET MARGIN BOTTOM AT FLOATING BUTTON =================================================
    public void setMarginBottom(int marginBottom) {
        Log.i(TAG, "setMarginBottom(): " + marginBottom);
        ConstraintLayout layoutMain = activity.findViewById(R.id.layoutFloatingButton);
        int layoutId = layoutMain.getId();
        ConstraintSet set = new ConstraintSet();
        set.clone(layoutMain);
        set.connect(fabMenu.getId(), ConstraintSet.BOTTOM, layoutId, ConstraintSet.BOTTOM, marginBottom);
        set.connect(fabIncome.getId(), ConstraintSet.BOTTOM, layoutId, ConstraintSet.BOTTOM, marginBottom);
        set.connect(fabExpense.getId(), ConstraintSet.BOTTOM, layoutId, ConstraintSet.BOTTOM, marginBottom);
        set.connect(fabTransfer.getId(), ConstraintSet.BOTTOM, layoutId, ConstraintSet.BOTTOM, marginBottom);
        set.applyTo(layoutMain);
        layoutMain.requestLayout();
    }


    //  SET VISIBILITY ==========================================================
    public void setVisibility(int visibility) {
        // Mode 2 keeps the buttons hidden whatever the caller asks.
        if (floatingPreferences == 2) visibility = View.INVISIBLE;
        fabExpense.setVisibility(visibility);
        fabIncome.setVisibility(visibility);
        fabTransfer.setVisibility(visibility);
        fabMenu.setVisibility(visibility);
        // Setting the same layout params again makes the button request a new layout pass.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) fabMenu.getLayoutParams();
        fabMenu.setLayoutParams(layoutParams);
    }
}
