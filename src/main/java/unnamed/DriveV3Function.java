/*
 * Feeds the result of a Drive step into a DriveV3 instance. invoke casts its single argument to
 * the type the selected handler expects and returns that handler's result. Kinds 0 to 5 choose the
 * download-finished, new-upload, folder-created, app-folder search, file search and backup-list
 * handlers. Any other kind chooses the overwrite-upload handler.
 */
package unnamed;

import com.jalrora.gastosdiarios4.google.DriveV3;
import com.google.api.services.drive.model.FileList;

import kotlin.jvm.functions.Function1;

public final class DriveV3Function implements Function1 {
    public final int kind;
    public final DriveV3 drive;

    public DriveV3Function(DriveV3 driveV3, int i) {
        this.kind = i;
        this.drive = driveV3;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        DriveV3 driveV3 = this.drive;
        // A mismatched argument, such as a FileList given to kind 1, fails with
        // ClassCastException. Kind 0 takes a Void, so its argument can only be null.
        switch (i) {
            case 0:
                return DriveV3.handleDownloadFinished(driveV3, (Void) obj);
            case 1:
                return DriveV3.handleNewFileUploaded(driveV3, (String) obj);
            case 2:
                return DriveV3.handleFolderCreated(driveV3, (String) obj);
            case 3:
                return DriveV3.handleAppFolderSearchResult(driveV3, (FileList) obj);
            case 4:
                return DriveV3.handleSearchFileResult(driveV3, (FileList) obj);
            case 5:
                return DriveV3.handleBackupList(driveV3, (FileList) obj);
            default:
                return DriveV3.handleOverwriteUploaded(driveV3, (String) obj);
        }
    }
}
