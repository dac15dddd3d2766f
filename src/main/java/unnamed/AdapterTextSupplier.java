/*
 * Wraps an AdapterText as a no-argument Kotlin function whose result comes from one of two
 * AdapterText factories, chosen once by the kind passed to the constructor.
 */
package unnamed;

import com.jalrora.gastosdiarios4.adapters.AdapterText;

import kotlin.jvm.functions.Function0;

public final class AdapterTextSupplier implements Function0 {
    // Selects which factory invoke() forwards to.
    public final int kind;
    public final AdapterText adapter;

    public AdapterTextSupplier(AdapterText adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 yields createFunctions; every other value, negatives included, falls to
        // createInflater, so an unexpected kind never throws here.
        switch (this.kind) {
            case 0:
                return AdapterText.createFunctions(this.adapter);
            default:
                return AdapterText.createInflater(this.adapter);
        }
    }
}
