/*
 * Links a bottom sheet with a handle image, a floating action button and two dimming overlays. A
 * click on the sheet's layout toggles it between expanded and collapsed. expand shows both
 * overlays and lets the panel overlay collapse the sheet on click; collapse hides them and removes
 * that click listener. startAnimationPanel, given a slide offset, rotates the handle image and
 * animates the button's tint and icon. setBottomSheetBehavior must be called before any toggle,
 * because doActions, collapse and expand all use the behavior.
 */
package com.jalrora.gastosdiarios4.utils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jalrora.gastosdiarios4.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AnimationPanel {

    final private Context context;
    final private FloatingActionButton fab;

    final private ImageView imagePanel;
    final private FrameLayout layoutOpacityPanel;
    /**
     * Stays null until setBottomSheetBehavior is called.
     */
    private BottomSheetBehavior<View> bottomSheetBehavior;

    /**
     * Both icons stay 0 until setIcons is called.
     */
    private int iconResourceExpanded;
    private int iconResourceCollapsed;
    /**
     * Looked up in the hosting activity rather than in the passed view; it can be null, so every
     * use checks it first.
     */
    final private FrameLayout layoutOpacityOverToolbar;

    public AnimationPanel (Context context, View view, FloatingActionButton fab){
        this.context = context;
        this.fab = fab;
        imagePanel = view.findViewById(R.id.imagePanel);
        CoordinatorLayout coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        layoutOpacityPanel = coordinatorLayout.findViewById(R.id.layoutOpacityPanel);
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity)context;
        layoutOpacityOverToolbar = activity.findViewById(R.id.layoutOpacityOverToolbar);
    }

    public void setIcons (int iconExpanded, int iconCollapsed){
        this.iconResourceExpanded = iconExpanded;
        this.iconResourceCollapsed = iconCollapsed;
    }

    /**
     * Both overloads do the same work for different layout types; each call replaces the stored
     * behavior and the layout's click listener.
     */
    public void setBottomSheetBehavior (BottomSheetBehavior<View> behavior, LinearLayout layout){
        this.bottomSheetBehavior = behavior;
        layout.setOnClickListener(v -> doActions());
    }
    public void setBottomSheetBehavior (BottomSheetBehavior<View> behavior, ConstraintLayout layout){
        this.bottomSheetBehavior = behavior;
        layout.setOnClickListener(v -> doActions());
    }
    private void doActions (){
        // Any state other than expanded, including dragging, settling or hidden, leads to expand.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            Log.i("ANIMATION_PANEL", "Change to collapsed!");
            this.collapse();
        } else {
            Log.i("ANIMATION_PANEL", "Change to expanded!");
            this.expand();
        }
    }

    public void startAnimationPanel (float slideOffset){
        // Only an offset of exactly 1 counts as fully open; any other value, such as 0.99 in the
        // middle of a drag, runs the closing branch, which rotates from 180 back to 0.
        if (slideOffset == 1) {
            this.startAnimationRotate(0, 180);
            this.startAnimationColor(true, this.iconResourceCollapsed);
        } else {
            this.startAnimationRotate(180, 0);
            this.startAnimationColor(false, this.iconResourceExpanded);
        }
    }

    private void startAnimationRotate (int startAngle, int endAngle){
        // A pivot of 0.5 relative to the view itself rotates the image around its center.
        RotateAnimation rotateAnimation = new RotateAnimation(
                startAngle, endAngle, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f
        );
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(150);
        // Fill-after keeps the image at its final angle once the 150 ms animation ends; without it
        // the image would snap back.
        animationSet.setFillAfter(true);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(rotateAnimation);
        imagePanel.startAnimation(animationSet);
    }

    /**
     * Use ArgbEvaluator class to transition colors.
     * @param inverse_animation Bool, true if start from positive angle
     * @param resource Resource image for fab
     */
    private void startAnimationColor (boolean inverse_animation, int resource){
        int start, end;
        // When true, the tint goes from purple to green and the icon is set to the check icon,
        // whatever resource was passed; when false, the tint goes from green to purple with the
        // given resource.
        if (inverse_animation) {
            start = context.getColor(R.color.palette_purple);
            end = context.getColor(R.color.palette_green);
            resource = R.drawable.icon_check;
        } else {
            start = context.getColor(R.color.palette_green);
            end = context.getColor(R.color.palette_purple);
        }
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), start, end);
        colorAnimation.addUpdateListener(valueAnimator -> {
            if (fab != null) {
                // The tint is updated on every frame of the 300 ms animation, while the icon below
                // is swapped at once when the animation starts.
                fab.setBackgroundTintList(ColorStateList.valueOf((int) valueAnimator.getAnimatedValue()));
            }
        });
        colorAnimation.setDuration(300);
        colorAnimation.start();
        if (fab != null) {
            fab.setImageResource(resource);
        }
    }

    public void collapse (){
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if (layoutOpacityOverToolbar != null) {
            layoutOpacityOverToolbar.setVisibility(View.INVISIBLE);
        }
        if (layoutOpacityPanel != null){
            layoutOpacityPanel.setVisibility(View.INVISIBLE);
            // Removing the listener stops the hidden overlay from catching clicks that would
            // collapse the sheet.
            layoutOpacityPanel.setOnClickListener(null);
        }
    }

    public void expand (){
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        if (layoutOpacityOverToolbar != null) {
            layoutOpacityOverToolbar.setVisibility(View.VISIBLE);
        }
        if (layoutOpacityPanel != null) {
            layoutOpacityPanel.setVisibility(View.VISIBLE);
            // Tapping the dimmed area collapses the sheet.
            layoutOpacityPanel.setOnClickListener(v -> collapse());
        }
    }

}
