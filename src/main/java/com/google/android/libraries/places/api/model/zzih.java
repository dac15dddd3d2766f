package com.google.android.libraries.places.api.model;

import com.google.common.collect.ImmutableList;

import java.util.List;

/** Builder that stores an immutable copy of its list before building. */
public abstract class zzih {
  public final zzii zze() {
    List<?> items = a();
    if (items != null) {
      // Copies the list so later changes to the source list don't reach the built value. A null
      // list is left unset.
      zzb(ImmutableList.copyOf(items));
    }
    return b();
  }

  public abstract List<?> a();

  public abstract zzii b();

  public abstract zzih zza(zzig source);

  public abstract zzih zzb(List<?> items);
}
