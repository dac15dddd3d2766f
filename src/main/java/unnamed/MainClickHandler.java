/*
 * Gives the main activity one click listener class for seven actions, forwarding the activity and
 * the clicked view to the handler chosen by mode.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.ActivityMain;

public final class MainClickHandler implements View.OnClickListener
{
    public final int mode;
    public final ActivityMain main;

    public MainClickHandler(int mode, ActivityMain main)
    {
        this.mode = mode;
        this.main = main;
    }

    @Override
    public final void onClick(View view)
    {
        // Modes 0 through 5 map one to one; 6 and any other value reach the toggle-navigation
        // handler, which is separate from the navigation-toggle handler of mode 5.
        switch (mode)
        {
            case 0:
                ActivityMain.onProfileClick(main, view);
                break;
            case 1:
                ActivityMain.onAboutClick(main, view);
                break;
            case 2:
                ActivityMain.onExchangeRatesClick(main, view);
                break;
            case 3:
                ActivityMain.onShareClick(main, view);
                break;
            case 4:
                ActivityMain.onSearchClick(main, view);
                break;
            case 5:
                ActivityMain.onNavigationToggleClick(main, view);
                break;
            default:
                ActivityMain.onToggleNavigationClick(main, view);
                break;
        }
    }
}
