package com.drarerix.emoticon.love.screen;

import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * File helpers for unzipping, copying assets and merging directory trees. Failures surface as
 * exceptions or false results.
 */
public final class FileUtils {

    /**
     * Extracts every entry under targetDir and creates parent directories as needed. The first
     * failure throws ZipException and leaves files already written in place.
     */
    public static void unzip(ZipFile zipFile, File targetDir) throws IOException {
        String name = zipFile.getName();
        String targetDirPath = targetDir.getAbsolutePath();
        // The trailing separator makes the prefix check reject siblings, e.g. "/data/out2" when
        // the target is "/data/out".
        String canonicalTargetDir = targetDir.getCanonicalPath() + File.separator;
        Enumeration<? extends ZipEntry> enumeration = zipFile.entries();

        while(enumeration.hasMoreElements()) {
            ZipEntry zipEntry = (ZipEntry)enumeration.nextElement();
            String fileName = zipEntry.getName();
            File targetFile = new File(targetDir, fileName);
            // Reject entries that would be written outside the target directory.
            if (!targetFile.getCanonicalPath().startsWith(canonicalTargetDir)) {
                throw new ZipException("Illegal entry path: " + fileName);
            }
            File dir = targetFile.getParentFile();
            if (!dir.exists() && !dir.mkdirs()) {
                throw new ZipException("Create dir failed: " + dir.getAbsolutePath());
            }

            if (zipEntry.isDirectory()) {
                if (!targetFile.isDirectory() && !targetFile.mkdirs()) {
                    throw new ZipException("Create dir failed: " + targetFile.getAbsolutePath());
                }
            } else if (!writeEntry(targetFile, zipEntry, zipFile)) {
                throw new ZipException("Generate file entry failed: " + targetFile.getAbsolutePath());
            }
        }
    }

    /**
     * Copies one entry to targetFile. Returns false on I/O failure. Unchecked throwables are
     * rethrown after the streams are closed.
     */
    private static boolean writeEntry(File targetFile, ZipEntry zipEntry, ZipFile zipFile) {
        InputStream is = null;
        OutputStream os = null;

        try {
            is = new BufferedInputStream(zipFile.getInputStream(zipEntry), 1024);
            os = new BufferedOutputStream(new FileOutputStream(targetFile), 1024);
            byte[] buffer = new byte[1024];

            int len;
            while ((len = is.read(buffer)) > 0) {
                os.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (closeQuietly(is)) {
                closeQuietly(os);
            }
            return false;
        } catch (RuntimeException | Error e) {
            if (closeQuietly(is)) {
                closeQuietly(os);
            }
            throw e;
        }

        // True only when both streams close cleanly. Because && short-circuits, the output stream
        // is closed only when the input stream closed.
        return closeQuietly(is) && closeQuietly(os);
    }

    /**
     * Copies one asset to toDestination, overwriting any existing file. Return and close rules
     * match writeEntry.
     */
    public static boolean copyAsset(AssetManager assets, String filePath, File toDestination) {
        OutputStream os = null;
        InputStream is = null;

        try {
            is = assets.open(filePath);
            os = new FileOutputStream(toDestination);
            byte[] buffer = new byte[1024];

            int len;
            while ((len = is.read(buffer)) > 0) {
                os.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (closeQuietly(is)) {
                closeQuietly(os);
            }
            return false;
        } catch (RuntimeException | Error e) {
            if (closeQuietly(is)) {
                closeQuietly(os);
            }
            throw e;
        }

        return closeQuietly(is) && closeQuietly(os);
    }

    /**
     * Null counts as closed. Returns false only when close throws.
     */
    private static boolean closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    // Merges the entries of sourceDir into destinationDir; existing sub-directories are merged recursively.
    public static void move(File sourceDir, File destinationDir) throws IOException {
        String sourcePath = sourceDir.getAbsolutePath();
        String destinationPath = destinationDir.getAbsolutePath();
        // listFiles returns null when sourceDir is not a readable directory, so nothing is moved.
        // sourceDir itself is never removed, even once it is empty.
        File[] files = sourceDir.listFiles();
        if (files != null) {
            for (File sourceFile : files) {
                File destinationFile = new File(destinationDir, sourceFile.getName());
                // A same-named directory is merged recursively. A same-named non-directory is
                // deleted first so the rename below finds no target.
                if (destinationFile.exists()) {
                    if (destinationFile.isDirectory()) {
                        move(sourceFile, destinationFile);
                        continue;
                    }

                    FileUtils5.deleteRecursively(destinationFile);
                }

                if (sourceFile == null) {
                    throw new NullPointerException("Source must not be null");
                }
                if (!sourceFile.exists()) {
                    throw new FileNotFoundException("Source '" + sourceFile + "' does not exist");
                }
                if (sourceFile.isDirectory()) {
                    if (sourceFile == null) {
                        throw new NullPointerException("Source must not be null");
                    }
                    if (!destinationDir.exists()) {
                        destinationDir.mkdirs();
                    }
                    if (!destinationDir.exists()) {
                        throw new FileNotFoundException("Destination directory '" + destinationDir
                                + "' does not exist [createDestDir=true]");
                    }
                    if (!destinationDir.isDirectory()) {
                        throw new IOException("Destination '" + destinationDir + "' is not a directory");
                    }
                    File movedDir = new File(destinationDir, sourceFile.getName());
                    if (sourceFile == null) {
                        throw new NullPointerException("Source must not be null");
                    }
                    if (!sourceFile.exists()) {
                        throw new FileNotFoundException("Source '" + sourceFile + "' does not exist");
                    }
                    if (!sourceFile.isDirectory()) {
                        throw new IOException("Source '" + sourceFile + "' is not a directory");
                    }
                    if (movedDir.exists()) {
                        throw new IOException("Destination '" + movedDir + "' already exists");
                    }
                    // renameTo reports failure by returning false rather than throwing, e.g.
                    // across file systems. Entries moved before the failure stay moved.
                    if (!sourceFile.renameTo(movedDir)) {
                        throw new IOException("Cannot move directory: " + sourceFile + " to a directory: " + movedDir);
                    }
                } else {
                    if (sourceFile == null) {
                        throw new NullPointerException("Source must not be null");
                    }
                    if (!destinationDir.exists()) {
                        destinationDir.mkdirs();
                    }
                    if (!destinationDir.exists()) {
                        throw new FileNotFoundException("Destination directory '" + destinationDir
                                + "' does not exist [createDestDir=true]");
                    }
                    if (!destinationDir.isDirectory()) {
                        throw new IOException("Destination '" + destinationDir + "' is not a directory");
                    }
                    File movedFile = new File(destinationDir, sourceFile.getName());
                    if (sourceFile == null) {
                        throw new NullPointerException("Source must not be null");
                    }
                    if (!sourceFile.exists()) {
                        throw new FileNotFoundException("Source '" + sourceFile + "' does not exist");
                    }
                    if (sourceFile.isDirectory()) {
                        throw new IOException("Source '" + sourceFile + "' is a directory");
                    }
                    if (movedFile.exists()) {
                        throw new IOException("Destination '" + movedFile + "' already exists");
                    }
                    if (movedFile.isDirectory()) {
                        throw new IOException("Destination '" + movedFile + "' is a directory");
                    }
                    // Only a rename is attempted, so no copy fallback exists when it fails.
                    if (!sourceFile.renameTo(movedFile)) {
                        throw new IOException("Failed to move original file '" + sourceFile + "' to destination file '"
                                + movedFile + "'");
                    }
                }
            }
        }

    }

    public static boolean delete(File fileOrDirectory) {
        String pathToDelete = fileOrDirectory.getAbsolutePath();
        return FileUtils5.deleteRecursively(fileOrDirectory);
    }


}
