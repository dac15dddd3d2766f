/*
 * Static helpers that set or clear fields on BitmapFactory.Options, read ColorSpace.Named
 * ordinals, clip a Canvas, turn on a StrictMode check, create a FileSystemException and walk a
 * file tree one level deep. The methods share no state and can be called in any order. Checked
 * exceptions from the file walk leave undeclared through a generic rethrow.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;
import android.os.StrictMode;

import java.nio.file.FileSystemException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

public abstract class AndroidApiHelper {
    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    /**
     * Ordinals follow the declaration order of ColorSpace.Named, so these values are positions in
     * that enum, not fixed identifiers.
     */
    public static int cieLabOrdinal() {
        return ColorSpace.Named.CIE_LAB.ordinal();
    }

    public static int bt2020Ordinal() {
        return ColorSpace.Named.BT2020.ordinal();
    }

    public static FileSystemException newFileSystemException(String file) {
        return new FileSystemException(file);
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void clipOutRect(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }

    public static void detectUnbufferedIo(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    /**
     * A max depth of 1 means the visitor sees the start path and its direct entries only, and
     * entries at that level, directories included, are passed to visitFile instead of being
     * entered. The raw Set and FileVisitor are passed on as given.
     */
    public static void walkFileTree(Path path, Set visitOptions, FileVisitor visitor) {
        try {
            Files.walkFileTree(path, visitOptions, 1, visitor);
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws, so this throw is never reached. It lets the compiler
            // accept that the catch block ends, while an IOException or other throwable leaves the
            // method unchanged and undeclared.
            throw rethrowUnchecked(thrown);
        }
    }

    public static int adobeRgbOrdinal() {
        return ColorSpace.Named.ADOBE_RGB.ordinal();
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static int bt709Ordinal() {
        return ColorSpace.Named.BT709.ordinal();
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and erased at run time, so the cast
        // checks nothing and the original throwable, checked or not, propagates as is.
        throw (T) thrown;
    }
}
