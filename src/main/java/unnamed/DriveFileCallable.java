/*
 * A Callable for DriveService tasks whose branch is fixed by which constructor is used, not by an
 * argument. The (File, DriveService, String) form selects the download task, and the (String,
 * File, DriveService) form selects getting or creating the base folder.
 */
package unnamed;

import com.jalrora.gastosdiarios4.google.DriveService;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class DriveFileCallable implements Callable {
    public final int type;
    public final File file;
    public final DriveService driveService;
    public final String name;

    /**
     * Only the parameter order decides the branch, so moving the string argument first at a call
     * site quietly switches to the folder task.
     */
    public DriveFileCallable(File file, DriveService driveService, String str) {
        this.type = 1;
        this.file = file;
        this.driveService = driveService;
        this.name = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        switch (this.type) {
            case 0:
                return DriveService.getOrCreateBaseFolderTask(this.file, this.driveService, this.name);
            default:
                return DriveService.downloadFileTask(this.file, this.driveService, this.name);
        }
    }

    public DriveFileCallable(String str, File file, DriveService driveService) {
        this.type = 0;
        this.name = str;
        this.file = file;
        this.driveService = driveService;
    }
}
