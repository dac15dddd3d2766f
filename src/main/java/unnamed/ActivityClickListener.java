/*
 * Routes a view click to one of many screen, dialog or widget handlers, chosen by an integer code
 * fixed at construction. The creator passes the object that owns the handler together with the
 * code; onClick casts that object to the type the code expects and calls that type's static
 * handler with it and the clicked view. Nothing checks that the code and the object match, so a
 * mismatch shows up only as a ClassCastException at click time. Codes 0 to 23 each have a case,
 * and every other value, negative ones included, falls to the default branch.
 */
package unnamed;

import ads_mobile_sdk.f10;
import ads_mobile_sdk.jz2;
import ads_mobile_sdk.mt0;
import ads_mobile_sdk.rr1;

import android.view.View;

import com.jalrora.gastosdiarios4.ActivityAppCorrupted;
import com.jalrora.gastosdiarios4.ActivityTestScreens;
import com.jalrora.gastosdiarios4.classes.accounts.FragmentAccounts;
import com.jalrora.gastosdiarios4.classes.budgets.FragmentBudgets;
import com.jalrora.gastosdiarios4.classes.categories.FragmentCategories;
import com.jalrora.gastosdiarios4.classes.login.ActivityPrevious;
import com.jalrora.gastosdiarios4.classes.login.DialogAccountRecovered;
import com.jalrora.gastosdiarios4.classes.movements.DialogSelectAccount;
import com.jalrora.gastosdiarios4.classes.movements.DialogSelectCategory;
import com.jalrora.gastosdiarios4.classes.news.ActivityNews;
import com.jalrora.gastosdiarios4.classes.profile.ActivityProfile;
import com.jalrora.gastosdiarios4.classes.reports.categories.ActivityChartCategory;
import com.jalrora.gastosdiarios4.classes.reports.dates.ActivityChartDate;
import com.jalrora.gastosdiarios4.classes.reports.trends.ActivityChartTrends;
import com.jalrora.gastosdiarios4.classes.settings.ActivityAbout;
import com.jalrora.gastosdiarios4.classes.settings.database.ActivityRestoreBackup;
import com.jalrora.gastosdiarios4.dialogs.DialogSaved;
import com.jalrora.gastosdiarios4.utils.dropbox.ActivityDropboxAuth;
import com.jalrora.gastosdiarios4.views.CircleImageView;
import com.jalrora.gastosdiarios4.views.SegmentedGroup;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;
import com.google.android.material.button.MaterialButtonGroup;
import com.google.android.material.snackbar.Snackbar;

public final class ActivityClickListener implements View.OnClickListener
{
    /**
     * Selects the handler in onClick and must agree with the runtime type of target; for example,
     * 15 needs a FragmentAccounts.
     */
    public final int type;
    /**
     * Owner passed to the selected handler, held as Object because each code expects a different
     * class and cast only when a click arrives.
     */
    public final Object target;
    
    public ActivityClickListener(final Object obj, final int type) {
        this.type = type;
        this.target = obj;
    }
    
    /**
     * Reads both fields into locals once; each case then hands target and view to exactly one
     * handler and breaks, so one click never reaches two handlers.
     */
    public final void onClick(final View view) {
        final int type = this.type;
        final Object target = this.target;
        switch (type) {
            case 0: {
                ActivityAbout.onViewClicked((ActivityAbout)target, view);
                break;
            }
            case 1: {
                ActivityAppCorrupted.onViewClicked((ActivityAppCorrupted)target, view);
                break;
            }
            case 2: {
                ActivityChartCategory.onViewClicked((ActivityChartCategory)target, view);
                break;
            }
            case 3: {
                ActivityChartDate.onViewClicked((ActivityChartDate)target, view);
                break;
            }
            case 4: {
                ActivityChartTrends.onViewClicked((ActivityChartTrends)target, view);
                break;
            }
            case 5: {
                ActivityDropboxAuth.onViewClicked((ActivityDropboxAuth)target, view);
                break;
            }
            case 6: {
                ActivityNews.onViewClicked((ActivityNews)target, view);
                break;
            }
            case 7: {
                ActivityPrevious.onViewClicked((ActivityPrevious)target, view);
                break;
            }
            // Case 8 casts target to CircleImageView rather than to the screen class, so the
            // object registered with this code must be the image view itself.
            case 8: {
                ActivityProfile.onImageClicked((CircleImageView)target, view);
                break;
            }
            case 9: {
                ActivityRestoreBackup.onViewClicked((ActivityRestoreBackup)target, view);
                break;
            }
            case 10: {
                ActivityTestScreens.onViewClicked((ActivityTestScreens)target, view);
                break;
            }
            case 11: {
                DialogAccountRecovered.onViewClicked((DialogAccountRecovered)target, view);
                break;
            }
            case 12: {
                DialogSaved.onViewClicked((DialogSaved)target, view);
                break;
            }
            case 13: {
                DialogSelectAccount.onViewClicked((DialogSelectAccount)target, view);
                break;
            }
            case 14: {
                DialogSelectCategory.onViewClicked((DialogSelectCategory)target, view);
                break;
            }
            case 15: {
                FragmentAccounts.onViewClicked((FragmentAccounts)target, view);
                break;
            }
            case 16: {
                FragmentBudgets.onViewClicked((FragmentBudgets)target, view);
                break;
            }
            case 17: {
                FragmentCategories.onViewClicked((FragmentCategories)target, view);
                break;
            }
            case 18: {
                ItemTouch.onViewClicked((ItemTouch)target, view);
                break;
            }
            case 19: {
                MaterialButtonGroup.c((MaterialButtonGroup)target, view);
                break;
            }
            case 20: {
                SegmentedGroup.onViewClicked((SegmentedGroup)target, view);
                break;
            }
            case 21: {
                Snackbar.A((Snackbar)target, view);
                break;
            }
            // The cast type jz2 differs from the class whose method is called, so the object
            // registered with code 22 must be a jz2.
            case 22: {
                f10.a((jz2)target, view);
                break;
            }
            case 23: {
                mt0.a((mt0)target, view);
                break;
            }
            // Any code outside 0 to 23, such as 24 or -1, lands here, so target must then be an
            // rr1 or the cast fails.
            default: {
                rr1.a((rr1)target, view);
                break;
            }
        }
    }
}
