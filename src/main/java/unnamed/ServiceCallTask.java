/*
 * Callable that runs one of two blocking operations on whichever thread executes it, reading its
 * inputs from four fields whose types depend on classId. Case 0 calls
 * DriveService.overwriteFileBlocking with two strings and a File. Any other value calls b on an
 * ab3 with a jl2 and two byte arrays.
 */
package unnamed;

import ads_mobile_sdk.ab3;
import ads_mobile_sdk.jl2;

import com.jalrora.gastosdiarios4.google.DriveService;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Callable;

public final class ServiceCallTask implements Callable {
    public final int classId;
    public final Object zero;
    public final Object first;
    public final Serializable second;
    public final Serializable third;

    public ServiceCallTask(Object obj, Object obj2, Serializable serializable, Serializable serializable2, int i) {
        this.classId = i;
        this.zero = obj;
        this.first = obj2;
        this.second = serializable;
        this.third = serializable2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        switch (this.classId) {
            case 0:
                DriveService driveService = (DriveService) this.zero;
                String str = (String) this.first;
                String str2 = (String) this.second;
                File file = (File) this.third;
                return DriveService.overwriteFileBlocking(driveService, str, str2, file);
            default:
                return ((ab3) this.zero).b((jl2) this.first, (byte[]) this.second, (byte[]) this.third);
        }
    }
}
