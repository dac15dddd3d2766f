package com.google.android.libraries.places.api.model;

/** Abstract base class for model classes. */
abstract class zzie {
  /**
   * Holds no state and only gives the model classes a common supertype.
   */
  public zzie() {}
}
