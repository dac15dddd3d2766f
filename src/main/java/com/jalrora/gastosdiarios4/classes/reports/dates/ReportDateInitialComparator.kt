/*
 * Orders report rows by ascending dateInitial through compareValues, returning negative, zero or
 * positive as the first date is earlier, equal or later.
 */
package com.jalrora.gastosdiarios4.classes.reports.dates

import com.jalrora.gastosdiarios4.models.ModelReportByDate

class ReportDateInitialComparator<T>: Comparator<ModelReportByDate>{
    override fun compare(a: ModelReportByDate, b: ModelReportByDate): Int{
        return compareValues(a.dateInitial, b.dateInitial)
    }
}
