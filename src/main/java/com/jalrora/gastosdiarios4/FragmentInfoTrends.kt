/*
 * Function object whose invoke calls FragmentTrends's constructor, giving a new fragment on each
 * call.
 */
package com.jalrora.gastosdiarios4

import com.jalrora.gastosdiarios4.classes.reports.trends.FragmentTrends

internal object FragmentInfoTrends: () -> FragmentTrends by ::FragmentTrends
