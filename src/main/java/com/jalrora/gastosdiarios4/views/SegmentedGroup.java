/*
 * A horizontal segmented control. addButton finds buttons among the group's own children and
 * strips their backgrounds. On the first global layout, the buttons are re-parented into
 * equal-width slots inside a FrameLayout, with a rounded, coloured selector Button laid over them.
 * A click notifies the listener, then animates the selector's X and background colour to that slot
 * and shows that slot's text. addButton and setPosition must be called before that first layout
 * pass, because init runs only once and reads the position then.
 */
package com.jalrora.gastosdiarios4.views;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.jalrora.gastosdiarios4.R;

import java.util.ArrayList;
import java.util.List;

public class SegmentedGroup extends LinearLayout {
    private static final String TAG = "SEGMENTED_GROUP";
    private final Context context;

    private Button buttonSelector;
    private GradientDrawable backgroundDrawable;
    private OnChangeListener changePositionListener;

    /**
     * Parallel lists: index i in buttons, texts and colors describes segment i, in the order
     * addButton was called.
     */
    private final List<Button> buttons = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    private final List<Integer> texts = new ArrayList<>();

    /**
     * Start colour of the next colour animation; it starts at 0 and is updated by setPosition and
     * selectPosition.
     */
    private int lastColor;
    private int textSizeDime = R.dimen.text_size_4;

    private int position = 0;
    private int animationDuration = 300;

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Init view with position after loading completes
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int position = getPosition();
                        init(position);
                        ViewTreeObserver obs = getViewTreeObserver();
                        obs.removeOnGlobalLayoutListener(this);
                    }
                });
    }

    // //////////////////////////////
    //           PUBLIC API
    // /////////////////////////////

    /**
     * Add a button to the group
     *
     * @param resourceId the resource id of the button
     *
     * */
    public void addButton(int resourceId, int stringId, int colorId) {
        // findViewById searches only this group's descendants, so each id must be a view declared
        // inside it. Clearing the background leaves the selector as the only coloured element.
        Button button = findViewById(resourceId);
        button.setBackgroundResource(0);
        buttons.add(button);

        texts.add(stringId);
        colors.add(ContextCompat.getColor(context, colorId));
    }

    /**
     * @return the selected button position
     */
    public int getPosition() {
        return position;
    }

    /**
     * @param animationDuration the animation duration between
     *                          {@link Button}s
     */
    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    /**
     * @param listener: setup interface to listen click events
     */
    public void setChangePositionListener(OnChangeListener listener) {
        this.changePositionListener = listener;
    }

    /**
     * @param enabled set true to enable all buttons and otherwise
     */
    public void setEnable(boolean enabled) {
        // Touches only the registered buttons; the selector itself is never disabled.
        for (int index = 0; index < buttons.size(); index++) {
            buttons.get(index).setEnabled(enabled);
        }
    }

    /**
     * @param resourceId the background resource of the layout
     */
    public void setLayoutResource(int resourceId) {
        setBackgroundResource(resourceId);
    }

    /**
     * @param position set default position of {@link SegmentedGroup}
     */
    public void setPosition(int position) {
        this.position = position;
        // An out-of-range index falls back to palette_purple but is still stored. For example,
        // with 3 segments, setPosition(5) keeps position 5, and setButtonSelector later catches
        // the same index error and skips sizing the selector.
        try {
            lastColor = colors.get(position);
        } catch (IndexOutOfBoundsException exception) {
            lastColor = ContextCompat.getColor(context, R.color.palette_purple);
            Log.e(TAG, "setPosition: " + exception.getMessage());
        }
    }

    /**
     * @param textSizeDime dimension resource of the selector text size
     * */
    public void setTextSizeSelector(int textSizeDime) {
        this.textSizeDime = textSizeDime;
    }

    /**
     * Animate the selector to the given position
     *
     * @param position selected position
     *
     * */
    public void selectPosition(int position) {
        Log.i(TAG, "selectPosition()");

        int[] coords = new int[2];
        buttons.get(position).getLocationInWindow(coords);

        // getX cancels out, so this is the button's window x minus the first button's window x.
        // With the first button at 40 and the third at 280, the selector moves to X = 240.
        float translateX = coords[0] - getX() - getMargin();

        buttonSelector.setText(texts.get(position));

        int color = colors.get(position);

        // ObjectAnimator drives GradientDrawable.setColor through the "color" property, blending
        // in ARGB from lastColor to the segment's colour.
        ObjectAnimator colorAnimation = ObjectAnimator.ofObject(backgroundDrawable, "color", new ArgbEvaluator(), lastColor, color);

        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(buttonSelector, "X", translateX);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(colorAnimation, xAnimator);
        animatorSet.setDuration(animationDuration);
        animatorSet.start();

        // position and lastColor are updated as the animation starts, so a second quick click
        // animates from the new target colour.
        this.position = position;
        lastColor = color;
    }

    private float getMargin() {
        int[] coords = new int[2];

        buttons.get(0).getLocationInWindow(coords);

        return coords[0] - getX();
    }

    private void init(int position) {
        // With no buttons, nothing is built, and because the layout listener is already gone,
        // buttons added later are never placed.
        if (buttons.isEmpty()) return;

        // Detaches the direct children; buttons nested deeper keep their old parent and are
        // removed in the loop below.
        removeAllViews();

        // Base container
        FrameLayout baseContainer = new FrameLayout(context);
        baseContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        addView(baseContainer);

        // Button container
        LinearLayout buttonContainer = new LinearLayout(context);
        buttonContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        buttonContainer.setOrientation(HORIZONTAL);
        baseContainer.addView(buttonContainer);

        // Width 0 with weight 1 gives each button an equal share; one params object is reused for
        // all buttons.
        LinearLayout.LayoutParams params =
                new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);

        for (int i = 0; i < buttons.size(); i++) {
            Button button = buttons.get(i);
            // The tag holds the segment index that onButtonClick reads back.
            button.setTag(i);
            button.setOnClickListener(view -> onButtonClick(button, view));

            if (button.getParent() != null) {
                ViewGroup parent = (ViewGroup) button.getParent();
                parent.removeView(button);
            }

            // addView throws IllegalStateException if the button still has a parent; the button is
            // then logged and left out.
            try {
                buttonContainer.addView(button, params);
            } catch (IllegalStateException exception) {
                Log.e(TAG, "init: ", exception);
            }
        }

        setButtonSelector(position);
        // Added after the button row, so the selector is drawn on top of the buttons.
        baseContainer.addView(buttonSelector);
    }

    // //////////////////////////////
    //        DELEGATE METHODS
    // //////////////////////////////

    private void onButtonClick(Button button, View view) {
        // The listener is called without a null check, so setChangePositionListener must run
        // before any click. It is notified before the animation starts.
        int position = (int) button.getTag();
        // Inner listener
        changePositionListener.onChange(position);
        selectPosition(position);
    }

    private void setButtonSelector(int position) {
        Log.i(TAG, "setButtonSelector(): " + position);
        // These defaults remain when the lists are empty or the position is out of range.
        int colorId = context.getColor(R.color.palette_purple);
        int textId = R.string.empty;

        try {
            if (!colors.isEmpty()) {
                colorId = colors.get(position);
            }
            if (!texts.isEmpty()) {
                textId = texts.get(position);
            }
        } catch (IndexOutOfBoundsException exception) {
            Log.e(TAG, "setButtonSelector(): " + exception);
        }

        float radius = context.getResources().getDimension(R.dimen.button_corner_radius);

        // Background
        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setCornerRadius(radius);
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(colorId);

        ContextThemeWrapper contextThemeWrapper =
                new ContextThemeWrapper(context, R.style.ButtonSegmented);
        // defStyleAttr 0, so the look comes from the ButtonSegmented theme on the wrapper.
        buttonSelector = new Button(contextThemeWrapper, null, 0);
        buttonSelector.setText(textId);
        buttonSelector.setTextColor(Color.WHITE);
        buttonSelector.setBackground(backgroundDrawable);
        // COMPLEX_UNIT_PX uses the resolved dimension's pixel value unchanged.
        buttonSelector.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSizeDime));

        // Layout
        if (!buttons.isEmpty()) {
            if (position < buttons.size()) {
                int[] coords = new int[2];
                buttons.get(position).getLocationInWindow(coords);

                // Slot width is the group width divided by the segment count: 300 px with 3
                // buttons gives 100 px, and position 2 sits at X 200 at full group height.
                int buttonWidth = getWidth() / buttons.size();
                ViewGroup.LayoutParams params = new ConstraintLayout.LayoutParams(buttonWidth, getHeight());
                buttonSelector.setLayoutParams(params);
                buttonSelector.setX(position * buttonWidth);
                buttonSelector.setY(0);
            }
        }
    }

    /**
     * Change position listener
     */
    public interface OnChangeListener {
        void onChange(int position);
    }
}
