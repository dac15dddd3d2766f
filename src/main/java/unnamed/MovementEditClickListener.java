/*
 * One click-listener type serves eight views of FragmentEditMovement. The classId given at
 * construction decides which createUI helper handles the click, and each helper receives the
 * fragment and the clicked View.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.movements.FragmentEditMovement;

public final class MovementEditClickListener implements View.OnClickListener {
    public final int classId;
    public final FragmentEditMovement fragment;

    public MovementEditClickListener(FragmentEditMovement fragmentEditMovement, int i) {
        this.classId = i;
        this.fragment = fragmentEditMovement;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.classId;
        FragmentEditMovement fragmentEditMovement = this.fragment;
        // classId 0 through 6 map to helpers $3 through $9, an offset of three, and every other
        // value, including 7, goes to $10. For example, classId 4 calls lambda$createUI$7 and
        // classId 7 calls lambda$createUI$10.
        switch (i) {
            case 0:
                FragmentEditMovement.lambda$createUI$3(fragmentEditMovement, view);
                return;
            case 1:
                FragmentEditMovement.lambda$createUI$4(fragmentEditMovement, view);
                return;
            case 2:
                FragmentEditMovement.lambda$createUI$5(fragmentEditMovement, view);
                return;
            case 3:
                FragmentEditMovement.lambda$createUI$6(fragmentEditMovement, view);
                return;
            case 4:
                FragmentEditMovement.lambda$createUI$7(fragmentEditMovement, view);
                return;
            case 5:
                FragmentEditMovement.lambda$createUI$8(fragmentEditMovement, view);
                return;
            case 6:
                FragmentEditMovement.lambda$createUI$9(fragmentEditMovement, view);
                return;
            default:
                FragmentEditMovement.lambda$createUI$10(fragmentEditMovement, view);
                return;
        }
    }
}
