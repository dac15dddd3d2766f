/*
 * A Kotlin Function0 bound to an image-text adapter. invoke returns firstLazyValue for kind 0 and
 * secondLazyValue for any other kind, delegating each call to the adapter captured at
 * construction.
 */
package unnamed;

import com.jalrora.gastosdiarios4.adapters.AdapterImageText;

import kotlin.jvm.functions.Function0;

public final class ImageTextSupplier implements Function0 {
    public final int kind;
    public final AdapterImageText adapter;

    public ImageTextSupplier(AdapterImageText adapterImageText, int i) {
        this.kind = i;
        this.adapter = adapterImageText;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        AdapterImageText adapterImageText = this.adapter;
        switch (i) {
            case 0:
                return AdapterImageText.firstLazyValue(adapterImageText);
            default:
                return AdapterImageText.secondLazyValue(adapterImageText);
        }
    }
}
