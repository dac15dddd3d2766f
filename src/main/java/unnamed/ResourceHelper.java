/*
 * Static wrappers around platform and java.nio calls for font variation settings, typeface
 * builders, autofill importance, POSIX permission sets, temporary directories and Duration
 * helpers. None holds state; each returns the wrapped call's result or nothing.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;
import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.Set;

public abstract class ResourceHelper {
    public static void setTextPaintVariations(TextPaint textPaint, String settings) {
        // The boolean result, which reports whether the settings string was valid, is discarded.
        textPaint.setFontVariationSettings(settings);
    }

    public static void setTextInputImportantForAutofill(TextInputLayout textInputLayout) {
        textInputLayout.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }

    /**
     * Owner may read and write; group and others get no access.
     */
    public static Set ownerReadWritePermissions() {
        return PosixFilePermissions.fromString("rw-------");
    }

    /**
     * Returns a negative, zero or positive value for a negative, zero or positive duration.
     */
    public static int compareToZero(Duration duration) {
        return duration.compareTo(Duration.ZERO);
    }

    public static Typeface.Builder newTypefaceBuilderFromAsset(AssetManager assetManager, String path) {
        return new Typeface.Builder(assetManager, path);
    }

    public static Typeface.Builder newTypefaceBuilderFromFile(File file) {
        return new Typeface.Builder(file);
    }

    public static Typeface.Builder newTypefaceBuilderFromDescriptor(FileDescriptor fileDescriptor) {
        return new Typeface.Builder(fileDescriptor);
    }

    /**
     * A null prefix lets the file system choose the whole directory name. The attributes, such as
     * a permission set built by the helpers here, are applied at creation; an attribute the file
     * system does not support throws UnsupportedOperationException.
     */
    public static Path createTempDirectory(Path path, FileAttribute[] fileAttributes) throws IOException {
        return Files.createTempDirectory(path, null, fileAttributes);
    }

    /**
     * Always one millisecond, the fixed length of the MILLIS unit.
     */
    public static Duration millisUnitDuration() {
        return ChronoUnit.MILLIS.getDuration();
    }

    /**
     * Owner may read, write and execute (list and enter, for a directory); group and others get
     * nothing.
     */
    public static Set ownerAllPermissions() {
        return PosixFilePermissions.fromString("rwx------");
    }

    /**
     * Empty body, so calling it has no effect.
     */
    public static void doNothing() {
    }

    public static void setPaintVariations(Paint paint, String settings) {
        paint.setFontVariationSettings(settings);
    }

    public static void resetTextPaintVariations(TextPaint textPaint) {
        // Passing null clears any variation settings set earlier on this paint.
        textPaint.setFontVariationSettings((String) null);
    }
}
