package com.drarerix.emoticon.love.screen;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils3 {
    private static Boolean cachedFlag = null;

    /**
     * Reads the whole file using the platform default charset. The length is cast to int. Any
     * exception, including a missing file, is rethrown unchecked.
     */
    public static String readFile(File file) {
        try (BufferedInputStream stream = new BufferedInputStream(new FileInputStream(file))) {
            int size = (int) file.length();
            byte[] bytes = new byte[size];
            stream.read(bytes, 0, size);
            stream.close();
            return new String(bytes);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }



    /**
     * Overwrites path and creates parent directories first. On IOException the partial file is
     * deleted and false is returned.
     */
    public static boolean writeFile(String path, byte[] data) {
        boolean isSuccess = false;
        FileOutputStream fos = null;
        File file = new File(path);
        try {
            file.getParentFile().mkdirs();
            fos = new FileOutputStream(file, false);
            fos.write(data);
            fos.flush();
            fos.close();
            // Nulled after close so the catch block does not close the stream a second time.
            fos = null;
            isSuccess = true;
        } catch (IOException e) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    ThrowableExtension.printStackTrace(e1);
                }
            }
            file.delete();
        }

        return isSuccess;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
