/*
 * Runnable bound to one ComputableLiveData that runs one of its two static tasks when executed:
 * code 0 runs the first, and any other code, negatives included, runs the second.
 */
package unnamed;

import androidx.lifecycle.ComputableLiveData;

public final class LiveDataComputeTask implements Runnable {
    public final int operation;
    public final ComputableLiveData liveData;

    public LiveDataComputeTask(ComputableLiveData computableLiveData, int i) {
        this.operation = i;
        this.liveData = computableLiveData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.operation;
        ComputableLiveData liveData = this.liveData;
        switch (i) {
            case 0:
                ComputableLiveData.a(liveData);
                return;
            default:
                ComputableLiveData.b(liveData);
                return;
        }
    }
}
