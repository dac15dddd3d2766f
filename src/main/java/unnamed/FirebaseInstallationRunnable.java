/*
 * Runnable that calls one of two static FirebaseInstallations methods with the stored instance and
 * flag, the kind fixed at construction choosing which one.
 */
package unnamed;

import com.google.firebase.installations.FirebaseInstallations;

public final class FirebaseInstallationRunnable implements Runnable {
    public final int kind;
    public final FirebaseInstallations installations;
    public final boolean enabled;

    public FirebaseInstallationRunnable(FirebaseInstallations firebaseInstallations, boolean z, int i) {
        this.kind = i;
        this.installations = firebaseInstallations;
        this.enabled = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Fields are copied to locals before the switch; both branches get the same enabled value,
        // kind 0 calling c and every other kind calling b.
        int i = this.kind;
        boolean z = this.enabled;
        FirebaseInstallations firebaseInstallations = this.installations;
        switch (i) {
            case 0:
                FirebaseInstallations.c(firebaseInstallations, z);
                return;
            default:
                FirebaseInstallations.b(firebaseInstallations, z);
                return;
        }
    }
}
