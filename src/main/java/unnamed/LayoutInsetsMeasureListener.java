/*
 * One class implements three unrelated callbacks, each using the shared fields differently. As a
 * Compose text range measure policy it treats target as a TextLinkScope. As a window insets
 * listener it treats target as margin layout params. As a delete confirmation it treats target as
 * a goal or debt records activity. The interface a caller registers decides the cast, so the
 * supplied object must fit that use, and only onPressed reads type.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.TextRangeLayoutMeasureResult;
import androidx.compose.foundation.text.TextRangeLayoutMeasureScope;
import androidx.compose.foundation.text.TextRangeScopeMeasurePolicy;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.jalrora.gastosdiarios4.classes.debts.ActivityDebtRecords;
import com.jalrora.gastosdiarios4.classes.goals.ActivityGoalRecords;
import com.jalrora.gastosdiarios4.dialogs.DialogDelete;
import com.google.android.material.search.SearchView;

public final class LayoutInsetsMeasureListener implements DialogDelete.OnPressedDeleteButton, OnApplyWindowInsetsListener, TextRangeScopeMeasurePolicy
{
    public final int type;
    /**
     * Cast differently by each callback; a mismatch fails with ClassCastException only when the
     * callback fires.
     */
    public final Object target;
    public final int first;
    public final int second;
    
    public LayoutInsetsMeasureListener(final int first, final int second, final int type, final Object target) {
        this.type = type;
        this.target = target;
        this.first = first;
        this.second = second;
    }
    
    /**
     * Ignores type and always passes target as a TextLinkScope, with first and second, to its a
     * method.
     */
    public final TextRangeLayoutMeasureResult measure(final TextRangeLayoutMeasureScope textRangeLayoutMeasureScope) {
        return TextLinkScope.a((TextLinkScope) this.target, this.first, this.second, textRangeLayoutMeasureScope);
    }
    
    public final WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        return SearchView.l((ViewGroup.MarginLayoutParams)this.target, this.first, this.second, view, windowInsetsCompat);
    }
    
    /**
     * Type 0 confirms deletion in ActivityDebtRecords, and any other value confirms it in
     * ActivityGoalRecords; in both, first comes before the activity and second after it.
     */
    @Override
    public final void onPressed() {
        switch (this.type) {
            default: {
                ActivityGoalRecords.onDeleteConfirmed(this.first, (ActivityGoalRecords)this.target, this.second);
                break;
            }
            case 0: {
                ActivityDebtRecords.onDeleteConfirmed(this.first, (ActivityDebtRecords)this.target, this.second);
                break;
            }
        }
    }
    
    /**
     * Constructor for the delete-confirmation use, taking the activity in the second position; it
     * fills the same four fields as the other constructor.
     */
    public LayoutInsetsMeasureListener(final int first, final AppCompatActivity activity, final int second, final int type) {
        this.type = type;
        this.first = first;
        this.target = activity;
        this.second = second;
    }
}
