/*
 * A Consumer whose action is picked by mode. Mode 0 only rejects null, through checkNotNull, which
 * throws NullPointerException. Any other mode casts the value to Hashtable.Entry and calls its
 * a(), throwing ClassCastException for other types.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.function.Consumer;

import org.mozilla.javascript.Hashtable;

public final class ConsumerAction implements Consumer {

    public final int mode;

    public ConsumerAction(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object value) {
        switch (mode) {
            case 0:  Preconditions.checkNotNull(value);     break;
            default: ((Hashtable.Entry) value).a();         break;
        }
    }
}
