/*
 * Routes a checked-state change from a home card's switch to the adapter's toggle handler for that
 * card kind, passing the adapter position, the card model, the button and its new state. One class
 * covers ten card kinds; the mode selects the kind, and because all fields are final the same
 * listener always targets the same card and position.
 */
package unnamed;

import android.widget.CompoundButton;

import com.jalrora.gastosdiarios4.classes.home.AdapterHome;
import com.jalrora.gastosdiarios4.models.ModelCard;

public final class HomeCheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
    public final AdapterHome adapter;
    public final int position;
    public final ModelCard card;
    public final int mode;

    /**
     * Parameter order differs from the other constructor: card comes first, then adapter and
     * position.
     */
    public HomeCheckChangeListener(ModelCard card, AdapterHome adapter, int position, int mode)
    {
        this.card = card;
        this.adapter = adapter;
        this.position = position;
        this.mode = mode;
    }

    /**
     * Fixes mode 1, the buttons card.
     */
    public HomeCheckChangeListener(AdapterHome adapter, int position, ModelCard card)
    {
        this.mode = 1;
        this.adapter = adapter;
        this.position = position;
        this.card = card;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Modes 0 to 8 each name one card; every other value, including 9 and negatives, falls to
        // the categories card.
        switch (mode)
        {
            case 0:
                AdapterHome.toggleDebtsCard(adapter, position, card, buttonView, isChecked);
                break;
            case 1:
                AdapterHome.toggleButtonsCard(adapter, position, card, buttonView, isChecked);
                break;
            case 2:
                AdapterHome.toggleThirtyDaysCard(adapter, position, card, buttonView, isChecked);
                break;
            case 3:
                AdapterHome.toggleBalanceCard(adapter, position, card, buttonView, isChecked);
                break;
            case 4:
                AdapterHome.toggleFlowRecentDaysCard(adapter, position, card, buttonView, isChecked);
                break;
            case 5:
                AdapterHome.toggleBudgetsCard(adapter, position, card, buttonView, isChecked);
                break;
            case 6:
                AdapterHome.toggleLastTenMovementsCard(adapter, position, card, buttonView, isChecked);
                break;
            case 7:
                AdapterHome.togglePreviousBalanceCard(adapter, position, card, buttonView, isChecked);
                break;
            case 8:
                AdapterHome.toggleAccountsCard(adapter, position, card, buttonView, isChecked);
                break;
            default:
                AdapterHome.toggleCategoriesCard(adapter, position, card, buttonView, isChecked);
                break;
        }
    }
}
