/*
 * Wraps a blocking Drive call as a Callable that can be submitted to an executor. Type 0 creates a
 * folder with the given name, and type 1 queries files with the given string. An IOException from
 * either call propagates out of call().
 */
package unnamed;

import com.jalrora.gastosdiarios4.google.DriveService;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class DriveCallable implements Callable {
    public final int type;
    public final DriveService driveService;
    public final String name;

    /**
     * The overloads set the type from argument order alone. (service, name) builds the file query,
     * while (name, service) builds folder creation.
     */
    public DriveCallable(DriveService driveService, String str) {
        this.type = 1;
        this.driveService = driveService;
        this.name = str;
    }

    public DriveCallable(String str, DriveService driveService) {
        this.type = 0;
        this.name = str;
        this.driveService = driveService;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        int i = this.type;
        String str = this.name;
        DriveService driveService = this.driveService;
        switch (i) {
            case 0:
                return DriveService.createFolderBlocking(driveService, str);
            default:
                return DriveService.queryFilesBlocking(driveService, str);
        }
    }
}
