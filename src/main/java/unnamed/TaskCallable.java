/*
 * Runs one of two no-argument methods of the held j63 as a Callable, chosen by an index fixed at
 * construction.
 */
package unnamed;

import ads_mobile_sdk.j63;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class TaskCallable implements Callable {

    public final int index;

    public final j63 task;

    public TaskCallable(j63 task, int i) {
        this.index = i;
        this.task = task;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // 0 calls d and any other value calls a. The result is returned unchanged.
        return switch (this.index) {
            case 0 -> this.task.d();
            default -> this.task.a();
        };
    }
}
