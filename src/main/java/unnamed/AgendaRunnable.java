/*
 * Runs one of two FragmentAgenda actions on the stored fragment when executed. Type 0 loads the
 * agenda data, and any other type scrolls to the selected day.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.agenda.FragmentAgenda;

public final class AgendaRunnable implements Runnable {
    public final int type;
    public final FragmentAgenda fragment;

    public AgendaRunnable(FragmentAgenda fragmentAgenda, int i) {
        this.type = i;
        this.fragment = fragmentAgenda;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                FragmentAgenda.runLoadData(this.fragment);
                break;
            // Any value other than 0, such as 1 or -1, reaches the scroll branch, so no type code
            // is rejected.
            default:
                FragmentAgenda.scrollToSelectedDay(this.fragment);
                break;
        }
    }
}
