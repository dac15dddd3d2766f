/*
 * Passes each new SegmentedGroup position, with the stored activity, to one of four
 * ActivityCurrencyFormat handlers. The index fixed at construction decides whether the
 * orientation, decimals, separator or ISO code handler receives it.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.settings.currency.ActivityCurrencyFormat;
import com.jalrora.gastosdiarios4.views.SegmentedGroup;

public final class CurrencyFormatChangeListener implements SegmentedGroup.OnChangeListener {
    public final ActivityCurrencyFormat activity;
    public final int index;

    public CurrencyFormatChangeListener(ActivityCurrencyFormat activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onChange(int position) {
        // Indexes 0 to 2 map to orientation, decimals and separator, while 3 and any other value
        // reach the ISO code handler.
        switch (this.index) {
            case 0:
                ActivityCurrencyFormat.onOrientationPositionChanged(this.activity, position);
                return;
            case 1:
                ActivityCurrencyFormat.onDecimalsPositionChanged(this.activity, position);
                return;
            case 2:
                ActivityCurrencyFormat.onSeparatorPositionChanged(this.activity, position);
                return;
            default:
                ActivityCurrencyFormat.onIsoCodePositionChanged(this.activity, position);
        }
    }
}
