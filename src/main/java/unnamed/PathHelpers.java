/*
 * Static one-line wrappers over java.nio.file calls that build paths, walk a file tree and write
 * bytes. Two more create the exceptions used to report delete failures and file-system loops. They
 * add no checks of their own, so each call throws exactly what the wrapped call throws.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;

public abstract class PathHelpers {
    /**
     * The message points readers to suppressed exceptions. It is only informative if the
     * individual per-file failures are attached with addSuppressed before the exception is thrown.
     */
    public static FileSystemException newDeleteFailure() {
        return new FileSystemException("Failed to delete one or more files. See suppressed exceptions for details.");
    }

    public static FileSystemLoopException newFileLoopException(String path) {
        return new FileSystemLoopException(path);
    }

    /**
     * With an empty first element, the path is built from more alone. For example, {"a", "b"}
     * gives the relative path a/b, and an empty array gives the empty path.
     */
    public static Path resolvePath(FileSystem fs, String[] more) {
        return fs.getPath("", more);
    }

    public static Path relativePath(String[] more) {
        return Paths.get("", more);
    }

    public static void noop() {
        // no-op
    }

    public static void walkFiles(Path start, Set options, int maxDepth, FileVisitor visitor) throws IOException {
        Files.walkFileTree(start, options, maxDepth, visitor);
    }

    public static void writeBytes(Path path, byte[] bytes, OpenOption[] options) throws IOException {
        Files.write(path, bytes, options);
    }

    /**
     * Prefixes "..", so {"x"} yields ../x, which points one level above wherever the path is later
     * resolved.
     */
    public static Path parentPath(String[] more) {
        return Paths.get("..", more);
    }

}
