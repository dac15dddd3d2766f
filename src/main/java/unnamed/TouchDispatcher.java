/*
 * Shares one View.OnTouchListener class among four touch targets, returning whether the event was
 * consumed as reported by the target the mode selects.
 */
package unnamed;

import ads_mobile_sdk.f10;
import ads_mobile_sdk.jz2;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.DragStartHelper;

import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons;
import com.google.android.material.search.SearchView;

public final class TouchDispatcher
        implements View.OnTouchListener
{
    public final Object target;
    public final int mode;

    public TouchDispatcher(Object target, int type)
    {
        this.mode = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // Mode 3 and any value outside 0 to 2 cast the target to jz2, so the stored object must be
        // of that type for those modes.
        switch (mode)
        {
            case 0:
                return ((DragStartHelper) target).onTouch(v, event);
            case 1:
                return SearchView.i((SearchView) target, v, event);
            case 2:
                return SwipeButtons.handleTouch((SwipeButtons) target, v, event);
            default:
                return f10.a((jz2) target, v, event);
        }
    }
}
