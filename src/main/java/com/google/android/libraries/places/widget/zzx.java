/*
 * Lifecycle observer that attaches the fragment's place-actions listener to its place action
 * provider on start and detaches it on stop. Both the provider and the listener are fetched from
 * the fragment at each event, and a null provider skips the step.
 */
package com.google.android.libraries.places.widget;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.libraries.places.widget.model.PlaceActionProvider;

/**
 * Registers the fragment's place actions listener while the lifecycle is started.
 */
public final class zzx implements DefaultLifecycleObserver {
   public final AdvancedPlaceDetailsFragment b;

   public zzx(AdvancedPlaceDetailsFragment fragment) {
      this.b = fragment;
   }

   @Override
   public void onStart(LifecycleOwner owner) {
      PlaceActionProvider provider = AdvancedPlaceDetailsFragment.zza(this.b);
      if (provider != null) {
         provider.addPlaceActionsChangedListener(AdvancedPlaceDetailsFragment.zzb(this.b));
      }

   }

   @Override
   public void onStop(LifecycleOwner owner) {
      // The provider is read again here rather than kept from onStart.
      PlaceActionProvider provider = AdvancedPlaceDetailsFragment.zza(this.b);
      if (provider != null) {
         provider.removePlaceActionsChangedListener(AdvancedPlaceDetailsFragment.zzb(this.b));
      }

   }
}
