/*
 * Forwards view clicks from many dialogs and list rows to static handlers, each of which receives
 * three captured objects plus the clicked view. The three Object fields are untyped slots whose
 * meaning depends on the code, and each case casts them to the types its handler needs. The
 * constructor taking an activity fills the host slot with it, while the general constructor fills
 * the slots in its own parameter order.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrora.gastosdiarios4.ActivityMain;
import com.jalrora.gastosdiarios4.adapters.AdapterList;
import com.jalrora.gastosdiarios4.classes.categories.FragmentCategories;
import com.jalrora.gastosdiarios4.classes.login.ActivityLoginInitial;
import com.jalrora.gastosdiarios4.classes.login.ActivityRegister;
import com.jalrora.gastosdiarios4.classes.movements.FragmentMovements;
import com.jalrora.gastosdiarios4.classes.settings.ActivityPlans;
import com.jalrora.gastosdiarios4.classes.settings.DialogNotifications;
import com.jalrora.gastosdiarios4.database.entity.EntityCategory;
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory;
import com.jalrora.gastosdiarios4.models.ModelMenuDate;
import com.jalrora.gastosdiarios4.views.SegmentedGroup;
import com.jalrora.gastosdiarios4.views.toolbarmenu.SelectorMonth;

public final class DialogClickAdapter implements View.OnClickListener {
    /**
     * The slot names do not fix the content: for code 1 this field holds the main activity, and
     * for the default code it holds the month selector.
     */
    public final Object dialog;
    public final Object host;
    public final Object extra;
    public final int type;

    /**
     * Typed overload that requires the host to be an activity and the dialog slot to be a Dialog;
     * it fits codes 0, 2 and 3, whose handlers cast the dialog slot to Dialog.
     */
    public DialogClickAdapter(AppCompatActivity activity, Object extra, Dialog dialog, int type) {
        this.type = type;
        this.host = activity;
        this.extra = extra;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 0 to 5 are listed explicitly; any other value is handled as a month selector item
        // click, with the slots cast to that handler's types.
        switch (this.type) {
            case 0:
                ActivityLoginInitial.onLoginDialogClick((Dialog) this.dialog, (ActivityLoginInitial) this.host, (TextView) this.extra, view);
                return;
            case 1:
                ActivityMain.onSearchClick((ActivityMain) this.dialog, (FragmentMovements) this.host, (FragmentCategories) this.extra, view);
                return;
            case 2:
                ActivityPlans.onUpgradeClick((ActivityPlans) this.host, (String) this.extra, (Dialog) this.dialog, view);
                return;
            case 3:
                ActivityRegister.onSignUpDialogClick((ActivityRegister) this.host, (EditText) this.extra, (Dialog) this.dialog, view);
                return;
            case 4:
                AdapterList.onSubcategoryClick((AdapterList) this.dialog, (EntityCategory) this.host, (EntitySubCategory) this.extra, view);
                return;
            case 5:
                DialogNotifications.onOptionClick((SegmentedGroup) this.dialog, (DialogNotifications) this.host, (TextView) this.extra, view);
                return;
            default:
                SelectorMonth.onItemClick((SelectorMonth) this.dialog, (View) this.host, (ModelMenuDate) this.extra, view);
                return;
        }
    }

    /**
     * General overload for codes whose first slot is not a Dialog, such as the list adapter row
     * click (code 4) or the notification option click (code 5).
     */
    public DialogClickAdapter(Object dialog, Object host, Object extra, int type) {
        this.type = type;
        this.dialog = dialog;
        this.host = host;
        this.extra = extra;
    }
}
