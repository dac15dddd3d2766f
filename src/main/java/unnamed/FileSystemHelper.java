/*
 * Static wrappers around java.nio.file calls for creating directories, building relative paths and
 * making deletion error objects.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public abstract class FileSystemHelper {
    public static void createDirectories(Path path, FileAttribute[] fileAttributeArr) throws IOException {
        Files.createDirectories(path, fileAttributeArr);
    }

    /**
     * Returns the exception rather than throwing it. Its message points readers to suppressed
     * exceptions, which only holds if the caller attaches them with addSuppressed.
     */
    public static FileSystemException createDeleteFailure(String str) {
        return new FileSystemException(str, null, "failed to delete one or more files; see suppressed exceptions for details");
    }

    public static FileSystemException createRecursiveDeleteFailure(String str) {
        return new FileSystemException(str, null, "can't delete recursively");
    }

    public static Path getPathFromParts(FileSystem fileSystem, String[] strArr) {
        // Puts "." before the parts, so the path is relative; for example, ["a","b"] gives ./a/b
        // on a slash-separated file system.
        return fileSystem.getPath(".", strArr);
    }

    public static void noOp() {}
}
