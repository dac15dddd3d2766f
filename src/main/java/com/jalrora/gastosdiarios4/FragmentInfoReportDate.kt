/*
 * Function object whose invoke calls FragmentReportDate's constructor, giving a new fragment on
 * each call.
 */
package com.jalrora.gastosdiarios4

import com.jalrora.gastosdiarios4.classes.reports.dates.FragmentReportDate

internal object FragmentInfoReportDate: () -> FragmentReportDate by ::FragmentReportDate
