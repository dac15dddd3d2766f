/*
 * Handles clicks on a ToolbarMenu's previous, next and title controls. It passes the handler both
 * the anchor view captured at construction and the view actually clicked. Kind 0 moves back, kind
 * 1 forward, and any other kind handles the title.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu;

public final class ToolbarMenuClickListener2 implements View.OnClickListener {
    public final int kind;
    public final ToolbarMenu menu;
    /**
     * Stored separately because the clicked view in onClick can differ; the onClick parameter
     * shadows this field's name, hence the read through this.
     */
    public final View view;

    public ToolbarMenuClickListener2(ToolbarMenu toolbarMenu, View view, int i) {
        this.kind = i;
        this.menu = toolbarMenu;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        View anchor = this.view;
        ToolbarMenu toolbarMenu = this.menu;
        switch (i) {
            case 0:
                ToolbarMenu.onPreviousClicked(toolbarMenu, anchor, view);
                return;
            case 1:
                ToolbarMenu.onNextClicked(toolbarMenu, anchor, view);
                return;
            // Kind 2 and every other unlisted value call the title handler.
            default:
                ToolbarMenu.onTitleClicked(toolbarMenu, anchor, view);
                return;
        }
    }
}
