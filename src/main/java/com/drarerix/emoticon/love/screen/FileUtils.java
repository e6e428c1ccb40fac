/*
 * File-system helpers: extracting a zip archive under a target directory, copying an asset to a
 * file, merging one directory tree into another by renames, recursive deletion, whole-file reads
 * and writes, and loading or saving Properties files. unzip hands each file entry to writeEntry,
 * which shares with copyAsset one stream pattern where I/O failure becomes false and closeQuietly
 * decides the final result. move calls deleteRecursively to clear destination files it replaces,
 * and getWashGifDir resolves its directory under the application files directory.
 */
package com.drarerix.emoticon.love.screen;

import android.content.res.AssetManager;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public final class FileUtils {
    private static Boolean cachedFlag = null;
	private static String TAG = "FileUtils";

    /**
     * Parent directories are created for each entry because entries may come in any order;
     * directory entries become directories and file entries are copied by writeEntry. The first
     * failure throws ZipException and leaves already extracted files in place.
     */
    public static void unzip(ZipFile zipFile, File targetDir) throws IOException {
        String name = zipFile.getName();
        String targetDirPath = targetDir.getAbsolutePath();
        // The trailing separator keeps a sibling such as "out2" from passing the prefix test for
        // "out".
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
     * Copies one entry through 1024-byte buffered streams. An IOException is printed and gives
     * false; runtime exceptions and errors are rethrown after closing. On success the result is
     * true only if both closes succeed, which matters because closing the buffered output flushes
     * its last bytes.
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

        return closeQuietly(is) && closeQuietly(os);
    }

    /**
     * Overwrites toDestination with the asset, using the same rules as writeEntry: I/O errors give
     * false, other throwables propagate, and the result also depends on closing both streams.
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
     * Null counts as closed, so streams that were never opened can be passed; a failing close is
     * printed and reported as false.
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
        // listFiles returns null when sourceDir is missing or not a directory, and then nothing is
        // moved.
        File[] files = sourceDir.listFiles();
        if (files != null) {
            for (File sourceFile : files) {
                File destinationFile = new File(destinationDir, sourceFile.getName());
                // An existing destination directory is merged into recursively and the source
                // directory itself is not renamed; an existing destination file is deleted so the
                // rename below can take its place.
                if (destinationFile.exists()) {
                    if (destinationFile.isDirectory()) {
                        move(sourceFile, destinationFile);
                        continue;
                    }

                    deleteRecursively(destinationFile);
                }

                if (sourceFile == null) {
                    throw new NullPointerException("Source must not be null");
                }
                if (!sourceFile.exists()) {
                    throw new FileNotFoundException("Source '" + sourceFile + "' does not exist");
                }
                // Each child, directory or file, is moved by one renameTo into destinationDir,
                // which is created on demand; the checks before each rename throw rather than
                // overwrite an existing target.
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
                    // A false result from renameTo is turned into an IOException here and for
                    // files below.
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
                    if (!sourceFile.renameTo(movedFile)) {
                        throw new IOException("Failed to move original file '" + sourceFile + "' to destination file '"
                                + movedFile + "'");
                    }
                }
            }
        }

    }

    /**
     * True only when the path no longer exists afterwards; a path that was already missing gives
     * false.
     */
    public static boolean delete(File fileOrDirectory) {
        String pathToDelete = fileOrDirectory.getAbsolutePath();
        return deleteRecursively(fileOrDirectory);
    }

    /**
     * Reads file.length() bytes in a single read and decodes them with the platform default
     * charset. Any failure, FileNotFoundException included, is rethrown unchanged through
     * sneakyThrow, so callers can receive checked exceptions that the signature does not declare.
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
     * Creates missing parent directories and replaces the whole content with data. On IOException
     * the stream is closed, the partial file is deleted and false is returned.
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
        // Erasure makes this cast do nothing at run time and callers infer T as an unchecked type,
        // so the original throwable passes through; the RuntimeException return type lets callers
        // write throw sneakyThrow(x).
        throw (T) thrown;
    }

	/**
	 * Creates missing parent directories and an empty file, then returns the File either way;
	 * failures are only logged, so the file may still not exist.
	 */
	private static File ensureFile(String filePath) {
		File file = new File(filePath);
   		if (!file.getParentFile().exists()) { //如果文件所在的目录不存在，则创建目录
   			Log.d(TAG, "目标文件所在路径不存在，准备创建……");
			
			//创建文件所在的目录
   			String fileParentPath = file.getParent();
    		File fileParentDir = new File(fileParentPath);
    		boolean mkdirs = false;
    		if (!fileParentDir.exists()) {
    			mkdirs = fileParentDir.mkdirs();
    			if (!mkdirs) {
    				Log.d(TAG, "创建失败，请检查路径和是否配置文件权限！");
    			}
    		}
			
   			// 判断文件目录是否创建成功
   			if (!mkdirs) {
   				Log.d(TAG, "创建目录文件所在的目录失败！文件路径【" + filePath + "】");
			} 
    	}
    			
		// 创建目标文件
    	if (!file.exists()) {
    		try {
    			if (file.createNewFile()) {
    				Log.d(TAG, "创建文件成功:" + file.getAbsolutePath());
    			} 
    		} catch (IOException e) {
    			e.printStackTrace();
    		} 
    	}
    			
    	return file;
	}
	
	/**
	 * A missing file is created empty before loading. Read errors are printed and the Properties
	 * read so far is returned, possibly empty; the stream overload of load reads ISO 8859-1 text.
	 */
	public static Properties loadProperties(File file) {
		Properties prop = new Properties();
		if (!file.exists()) {
			ensureFile(file.getPath());
		}
		
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);   //读取配置文件 
			prop.load(fis);  
    	} catch (Exception e) {  
    		e.printStackTrace();
    	} finally {  
    		if (fis != null) { 
    			try {
    				fis.close();   //关闭流  
    			} catch (IOException e) {
    				e.printStackTrace();
				} 
    		}
    		
    	}  
		return prop;
	}
	
	/**
	 * Replaces the file with every entry of prop, passing no comment text; errors are printed, not
	 * thrown.
	 */
	public static void storeProperties(File file, Properties prop) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file, false);   //把配置文件，使用输出流写入文件   
    		prop.store(fos, null);  
    	} catch (Exception e) {  
    		e.printStackTrace();
    	} finally {
    		if (fos != null) {
    			try {
    				fos.flush();
    				fos.close();   //关闭流  
    			} catch (IOException e) {
    				e.printStackTrace();
				} 
    		}
    		
    	}  
	}
	
	/**
	 * 获取应用files目录下的WASH_GIF目录，不存在时创建
	 * @return WASH_GIF目录，创建失败时返回null
	 */
	public synchronized static File getWashGifDir() {
        // Synchronized so concurrent callers do not race on creating the directory.
        File baseDir = MainApplication.getAppContext().getFilesDir();
        // Each separator-delimited level of the name is created in turn, and the first level that
        // cannot be created returns null.
        for (String subDir : "WASH_GIF".split(File.separator)) {
            baseDir = new File(baseDir, subDir);
            if (!baseDir.exists() && !baseDir.mkdirs()) {
                return null;
            }
        }
        return baseDir;
    }
	
	/**
	 * 删除指定目录及其对应的文件树
	 * @param file 要删除的File
	 * @return boolean值
	 * - <b>true</b> - 删除成功
	 * - <b>false</b> - 删除失败
	 */
	public static boolean deleteRecursively(File file) {  
    	// Children are deleted first because File.delete does not remove a non-empty directory;
    	// their results are ignored, and only whether the top path is gone afterwards decides the
    	// result.
    	boolean deleted = false;  
	    if (file != null) {  
	       	if (file.exists()) {
	       		if (file.isDirectory()) {  
	       			File[] files = file.listFiles();  
	               	if (files != null) {  
	               		for (File child : files) {  
	               			deleteRecursively(child);  
	               		}  
	               	}  
       			}
		        if (file.exists()) {
		         	file.delete();  
		        }
	       		deleted = !file.exists();
       		} 
    	}  
    	return deleted;
    }  
}
