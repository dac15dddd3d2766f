// Stand-in for piemods.Protect, the runtime of an APK protector that is not available: it does nothing.
package piemods;

public final class Protect {

    private Protect() {
    }

    public static void initDcc() {
    }
}
