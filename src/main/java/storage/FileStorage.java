package storage;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Text files in the app's private storage (user.dat, hopetid.dat, the cached reference lists ...).
 * A file that is missing or cannot be read reads as "".
 */
public final class FileStorage {

    private FileStorage() {
    }

    public static String read(Context context, String name) {
        try (InputStream in = context.openFileInput(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (FileNotFoundException e) {
            return "";
        } catch (Exception e) {
            ErrorLogger.log(e);
            return "";
        }
    }

    public static String readFile(Context context, String name) {
        return read(context, name);
    }

    public static boolean write(Context context, String name, String content) {
        // Written beside the file and then renamed over it, so a reader on another thread never
        // sees a half-written file.
        File tmp = new File(context.getFilesDir(), name + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            ErrorLogger.log(e);
            return false;
        }
        return tmp.renameTo(new File(context.getFilesDir(), name));
    }

    public static boolean writeFile(Context context, String name, String content) {
        return write(context, name, content);
    }
}
