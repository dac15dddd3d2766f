/*
 * Function object whose invoke calls FragmentSettings's constructor, giving a new fragment on each
 * call.
 */
package com.jalrora.gastosdiarios4

import com.jalrora.gastosdiarios4.classes.settings.FragmentSettings

internal object FragmentInfoSettings: () -> FragmentSettings by ::FragmentSettings
