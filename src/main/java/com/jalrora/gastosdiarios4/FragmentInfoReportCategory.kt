/*
 * Function object whose invoke calls FragmentReportCategory's constructor, giving a new fragment
 * on each call.
 */
package com.jalrora.gastosdiarios4

import com.jalrora.gastosdiarios4.classes.reports.categories.FragmentReportCategory

internal object FragmentInfoReportCategory: () -> FragmentReportCategory by ::FragmentReportCategory
