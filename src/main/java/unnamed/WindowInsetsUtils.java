/*
 * Static one-call wrappers over Android APIs added in API level 31, so callers need that level
 * before calling any of them. They read a rounded corner from WindowInsets, set corners and
 * privacy indicator bounds on a WindowInsets.Builder, copy a Font into a builder, shape a
 * one-space text run and read its first font, and mark a job as expedited.
 */
package unnamed;

import android.app.job.JobInfo;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class WindowInsetsUtils {

    /**
     * getRoundedCorner returns null when the display has no rounded corner at that position.
     */
    public static RoundedCorner getBottomLeftCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
    }

    public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }

    /**
     * Uses the same position as getBottomLeftCorner.
     */
    public static RoundedCorner getLowerLeftCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
    }

    public static RoundedCorner getBottomRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
    }

    public static Font.Builder createFontBuilder(Font font) {
        return new Font.Builder(font);
    }

    public static Font getFirstGlyphFont(PositionedGlyphs positionedGlyphs) {
        // Index 0 needs the shaped run to hold at least one glyph.
        return positionedGlyphs.getFont(0);
    }

    public static PositionedGlyphs shapeSpaceRun(Paint paint) {
        // Shapes the single character at index 0 with a one-character context, left to right, at
        // origin 0, 0, using the paint's font settings.
        return TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0.0F, 0.0F, false, paint);
    }

    public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    public static void setExpeditedJob(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    public static void setRoundedCornerOn(WindowInsets.Builder builder, int position, RoundedCorner corner) {
        // position must be one of RoundedCorner's POSITION constants.
        builder.setRoundedCorner(position, corner);
    }

    public static void setPrivacyBounds(WindowInsets.Builder builder, Rect rect) {
        builder.setPrivacyIndicatorBounds(rect);
    }

    /**
     * Returns the same corner as getTopRightCorner, just as getLowerRightCorner matches
     * getBottomRightCorner.
     */
    public static RoundedCorner getUpperRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }

    public static RoundedCorner getLowerRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
    }

}
