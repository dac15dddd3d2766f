/*
 * Lets one ActivitySync act as both a connection-check listener and a completion listener. Each
 * result, plus the completion's data string, goes to a static ActivitySync method.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.sync.ActivitySync;
import com.jalrora.gastosdiarios4.server.Services;

public final class SyncCallbacks implements
	Services.OnCheckConnection,
	Services.OnFinished
{

	public final ActivitySync sync;

	public SyncCallbacks(ActivitySync sync) {
		this.sync = sync;
	}

	@Override
	public void onResponse(boolean result) {
		ActivitySync.onServerCheckResult(sync, result);
	}

	@Override
	public void onFinish(boolean result, String data) {
		ActivitySync.onFrequentOperationsDone(sync, result, data);
	}

}
