/*
 * Collects unrelated static helpers plus two instance roles: a writer that scales an encoded
 * module grid into a bitmap at least 200 pixels square, and a file encoder that writes a
 * ByteBuffer out. The static methods build US-English date-time formats and start coroutines,
 * reporting startup failures to their completion. Others convert packed colors to sRGB ARGB ints,
 * insert into, remove from or search arrays, and count trailing zero bits. The class has no
 * instance fields, so its methods share no state and can be called in any order.
 */
package app.codec;

import app.selvedex.StringFormatter;

import app.barcode.BarcodeWriter;
import app.barcode.CodeFormat;
import app.barcode.EncodeException;
import app.barcode.EncodeHint;

import app.bitmap.BitmapCallback;

import app.buffers.ByteBuffers;

import app.collections.ArrayCopies;

import app.color.PackedColor;

import app.colorspace.ColorModel;
import app.colorspace.ColorSpaceBase;
import app.colorspace.ColorSpaceRegistry;
import app.colorspace.ColorTransform;
import app.colorspace.RgbSpace;

import app.coroutines.Coroutines;

import app.correction.ErrorCorrection;

import app.encode.EncodeOptions;
import app.encode.FileEncoder;

import app.functions.BinaryFunction;

import app.job.CoroutineBase;

import app.lang.Unit;

import app.matrix.BitGrid;

import app.qrcode.ByteGrid;
import app.qrcode.QrEncoder;

import kotlin.jvm.internal.Intrinsics;

import app.results.IdCombiner;

import app.resume.ResumeHandle;

import app.state.StateCallback;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

public class MultiCodecHelper implements BarcodeWriter, FileEncoder, BitmapCallback, StateCallback {

    public static final int[] TEXT_INPUT_ATTRS = {16842960, 2130969067, 2130969121, 2130969145, 2130969352, 2130969617, 2130969618,
            2130969619, 2130969620, 2130969621, 2130969655};
    public static final int[] CHECKABLE_ATTRS = {16842755, 16843245, 2130968641, 2130969572};
    public static final int[] SWITCH_ATTRS = {16844014, 2130968580, 2130969507, 2130969968};
    public static final int[] CHIP_ATTRS = {2130969763};
    public static final int[] MENU_ATTRS = {16842753, 16842960, 2130969665};
    public static final int[] BUTTON_ATTRS = {2130969253, 2130969255, 2130969494, 2130969749, 2130969834, 2130969978};
    public static final int[] SLIDER_ATTRS = {2130968911, 2130968915, 2130968916, 2130968917, 2130968918, 2130968923};
    public static final int[] TOOLBAR_ATTRS = {2130968914, 2130968921};

    /**
     * Joins a date pattern and a time pattern with one space, each chosen by a style from 0 to 3;
     * time styles 0 and 1 share the pattern that includes the zone. For example, styles 2 and 3
     * give "MMM d, yyyy h:mm a". Any other style throws IllegalArgumentException, and the fixed US
     * locale keeps month and day names in English whatever the device locale.
     */
    public static DateFormat createDateTimeFormat(int dateStyle, int timeStyle) {
        String str;
        StringBuilder sb = new StringBuilder();
        switch (dateStyle) {
            case 0:
                str = "EEEE, MMMM d, yyyy";
                break;
            case 1:
                str = "MMMM d, yyyy";
                break;
            case 2:
                str = "MMM d, yyyy";
                break;
            case 3:
                str = "M/d/yy";
                break;
            default:
                throw new IllegalArgumentException(StringFormatter.concat("Unknown DateFormat style: ", dateStyle));
        }
        sb.append(str);
        sb.append(" ");
        switch (timeStyle) {
            case 0:
            case 1:
                str = "h:mm:ss a z";
                break;
            case 2:
                str = "h:mm:ss a";
                break;
            case 3:
                str = "h:mm a";
                break;
            default:
                throw new IllegalArgumentException(StringFormatter.concat("Unknown DateFormat style: ", timeStyle));
        }
        sb.append(str);
        return new SimpleDateFormat(sb.toString(), Locale.US);
    }

    /**
     * Passes the intercepted continuation to g_2.b with Unit. If that throws, the failure is first
     * handed to completion as a failed result, and then the same throwable is rethrown so the
     * caller sees it too.
     */
    public static final void startCoroutineCancellable(ResumeHandle continuation, ResumeHandle completion) {
        try {
            kotlinx.coroutines.internal.g_2.b(Coroutines.intercepted(continuation), Unit.INSTANCE, null);
        } catch (Throwable th) {
            completion.resumeWith(IdCombiner.createFailure(th));
            throw th;
        }
    }

    /**
     * Handles failure like startCoroutineCancellable, but first builds the coroutine from block,
     * receiver and completion. Completion must be a CoroutineBase, or the failure path itself
     * throws ClassCastException.
     */
    public static void startCoroutineWithReceiver(BinaryFunction block, Object receiver, ResumeHandle completion) {
        try {
            kotlinx.coroutines.internal.g_2.b(
                    Coroutines.intercepted(Coroutines.createCoroutineUnintercepted(block, receiver, completion)), Unit.INSTANCE, null);
        } catch (Throwable th) {
            ((CoroutineBase) completion).resumeWith(IdCombiner.createFailure(th));
            throw th;
        }
    }

    // Converts a packed color in any color space to an sRGB ARGB int
    public static final int toArgb(long value) {
        PackedColor.Companion colorCompanion = PackedColor.Companion;
        ColorSpaceRegistry registry = ColorSpaceRegistry.INSTANCE;
        // The low six bits index the registry's color spaces. For an sRGB color the upper 32 bits
        // already hold the ARGB int, so they are returned without any conversion.
        ColorSpaceBase colorSpace = registry.spaces()[(int) (value & 63)];
        if (colorSpace.isSrgb()) {
            return (int) (value >>> 32);
        }
        float[] components = {PackedColor.red(value), PackedColor.green(value), PackedColor.blue(value), PackedColor.alpha(value)};
        RgbSpace destination = registry.srgb();
        Intrinsics.checkNotNullParameter(destination, "destination");
        // Uses the identity transform when source and destination match, an RGB-to-RGB transform
        // when both use the RGB model, and the general transform otherwise.
        ColorTransform transform;
        if (colorSpace == destination) {
            transform = ColorTransform.Companion.identity(colorSpace);
        } else {
            long model = colorSpace.getModel();
            ColorModel.Companion modelCompanion = ColorModel.Companion;
            if (ColorModel.sameModel(model, ColorModel.rgb()) && ColorModel.sameModel(destination.getModel(), ColorModel.rgb())) {
                transform = new ColorTransform.RgbTransform((RgbSpace) colorSpace, destination, 0);
            } else {
                transform = new ColorTransform(colorSpace, destination, 0);
            }
        }
        transform.transform(components);
        float f = 255;
        // Components are read as red, green, blue, alpha and repacked as alpha, red, green, blue
        // bytes. Adding 0.5 before truncating rounds to nearest, so a component of 0.5 becomes 128
        // (127.5 + 0.5).
        return (((int) ((components[3] * f) + 0.5f)) << 24) | (((int) ((components[0] * f) + 0.5f)) << 16)
                | (((int) ((components[1] * f) + 0.5f)) << 8) | ((int) ((f * components[2]) + 0.5f));
    }

    /**
     * All five bitmap and lifecycle callbacks are empty, so these events are accepted and ignored.
     */
    @Override
    public void onBitmapReceived(Bitmap bitmap) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLoadCleared() {
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onRestoreState(Bundle bundle) {
    }

    /**
     * Empty contents throw IllegalArgumentException. Error correction comes from the
     * ERROR_CORRECTION hint by name or defaults to level 1. The margin comes from the MARGIN hint
     * parsed as an int, so non-numeric text throws NumberFormatException, or it defaults to 4.
     */
    @Override
    public BitGrid encode(String str, CodeFormat format, Map map) throws EncodeException {
        int level;
        if (str.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        EncodeHint errorCorrectionHint = EncodeHint.ERROR_CORRECTION;
        if (map.containsKey(errorCorrectionHint)) {
            level = ErrorCorrection.fromName(map.get(errorCorrectionHint).toString());
        } else {
            level = 1;
        }
        EncodeHint marginHint = EncodeHint.MARGIN;
        int margin = 4;
        if (map.containsKey(marginHint)) {
            margin = Integer.parseInt(map.get(marginHint).toString());
        }
        // If the encoder returns a null matrix, the method ends in the IllegalStateException
        // below.
        ByteGrid code = QrEncoder.encode(str, level, map).getMatrix();
        if (code != null) {
            int codeWidth = code.getWidth();
            int codeHeight = code.getHeight();
            int quietZone = margin << 1;
            int paddedWidth = codeWidth + quietZone;
            int paddedHeight = codeHeight + quietZone;
            int outputWidth = Math.max(200, paddedWidth);
            int outputHeight = Math.max(200, paddedHeight);
            // Takes the largest whole scale that fits the padded grid into the output and centres
            // the code, so each side keeps at least margin times scale pixels. Example: a
            // 21-module code with margin 4 pads to 29, so the output is 200. The scale is 200/29 =
            // 6, the code spans 126 pixels, and it starts at (200 - 126)/2 = 37.
            int scale = Math.min(outputWidth / paddedWidth, outputHeight / paddedHeight);
            int leftPadding = (outputWidth - (codeWidth * scale)) / 2;
            int outputY = (outputHeight - (codeHeight * scale)) / 2;
            BitGrid output = new BitGrid(outputWidth, outputHeight);
            int inputY = 0;
            while (inputY < codeHeight) {
                int outputX = leftPadding;
                int inputX = 0;
                while (inputX < codeWidth) {
                    // Each module with value 1 fills a scale-by-scale square; all other cells stay
                    // unset.
                    if (code.get(inputX, inputY) == 1) {
                        output.setRegion(outputX, outputY, scale, scale);
                    }
                    inputX++;
                    outputX += scale;
                }
                inputY++;
                outputY += scale;
            }
            return output;
        }
        throw new IllegalStateException();
    }

    /**
     * obj must be a ByteBuffer, or the cast throws ClassCastException outside the try. An
     * IOException while writing returns false instead of propagating.
     */
    @Override
    public boolean encodeToFile(Object obj, File file, EncodeOptions options) {
        try {
            ByteBuffers.writeToFile((ByteBuffer) obj, file);
            return true;
        } catch (IOException unused) {
            return false;
        }
    }

    /**
     * Masks to the low 32 bits so that sign bits cannot reach the high half, then shifts them up;
     * 0x12345678 becomes 0x1234567800000000.
     */
    public static final long shiftLowBitsToHigh(long value) {
        PackedColor.Companion colorCompanion = PackedColor.Companion;
        return (value & 4294967295L) << 32;
    }

    /**
     * Builds an array two longer. Entries before index keep their place, entries from index on
     * move two slots right, and first and second fill the gap.
     */
    public static final Object[] insertTwoAt(Object[] array, int index, Object first, Object second) {
        Object[] result = new Object[array.length + 2];
        ArrayCopies.copyIntoDefault(array, result, 0, 0, index, 6);
        ArrayCopies.copyInto(array, result, index + 2, index, array.length);
        result[index] = first;
        result[index + 1] = second;
        return result;
    }

    /**
     * Narrows the search by shifting past all-zero low blocks of 32, 16, 8 and 4 bits, then tests
     * the last bits one at a time. Example: 0x50 has a nonzero low byte but a zero low nibble, so
     * i becomes 4 and value becomes 5; bit 0 of 5 is set, giving 4. A zero input returns -1.
     */
    public static final int countTrailingZeros(long value) {
        int i;
        if ((4294967295L & value) == 0) {
            i = 32;
            value >>= 32;
        } else {
            i = 0;
        }
        if ((65535 & value) == 0) {
            i += 16;
            value >>= 16;
        }
        if ((255 & value) == 0) {
            i += 8;
            value >>= 8;
        }
        if ((15 & value) == 0) {
            i += 4;
            value >>= 4;
        }
        if ((1 & value) == 0) {
            if ((2 & value) != 0) {
                return i + 1;
            }
            if ((4 & value) != 0) {
                return i + 2;
            }
            if ((8 & value) != 0) {
                return i + 3;
            }
            i = -1;
        }
        return i;
    }

    /**
     * Builds an array two shorter, dropping the pair at index and index + 1; later entries move
     * two slots left.
     */
    public static final Object[] removeTwoAt(Object[] array, int index) {
        Object[] result = new Object[array.length - 2];
        ArrayCopies.copyIntoDefault(array, result, 0, 0, index, 6);
        ArrayCopies.copyInto(array, result, index, index + 2, array.length);
        return result;
    }

    /**
     * Works like removeTwoAt but drops a single entry, so later entries move one slot left.
     */
    public static final Object[] removeAt(Object[] array, int index) {
        Object[] result = new Object[array.length - 1];
        ArrayCopies.copyIntoDefault(array, result, 0, 0, index, 6);
        ArrayCopies.copyInto(array, result, index, index + 1, array.length);
        return result;
    }

    // Returns the index of key, or -(insertion point + 1) when it is absent
    public static final int binarySearch(int[] sorted, int key) {
        // sorted must be in ascending order; when the key appears more than once, any one of the
        // matching indices may be returned.
        int high = sorted.length - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even when low + high overflows int.
            int mid = (low + high) >>> 1;
            int midValue = sorted[mid];
            if (key > midValue) {
                low = mid + 1;
            } else {
                if (key >= midValue) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        // Example: searching for 6 in [2, 5, 9] ends with low 2 and returns -3; the insertion
        // point is -result - 1.
        return -(low + 1);
    }
}
