package com.drarerix.emoticon.love.screen;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public final class FileUtils5 {
	
	private static String TAG = "FileUtils";
	
	/**
	 * Returns the File whether or not creation succeeded; failures are only logged. The path must
	 * have a parent directory, since getParentFile() is used without a null check.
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
    		// An IOException is printed, not thrown; callers must check exists() themselves.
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
	 * A missing file is first created empty, so the read normally finds a file. Any read failure
	 * is swallowed and yields an empty or partly filled Properties, never an exception.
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
    		// fis stays null when opening failed, so close only what was opened.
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
	 * Overwrites the file (append is false). A null comment writes only the timestamp header line.
	 * Errors are printed, not thrown.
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
        File baseDir = MainApplication.getAppContext().getFilesDir();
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
    	// Returns false for null or a missing file. Children are deleted first because File.delete
    	// removes only empty directories. Child failures are ignored; the result reflects only
    	// whether this file is gone.
    	boolean deleted = false;  
	    if (file != null) {  
	       	if (file.exists()) {
	       		if (file.isDirectory()) {  
	       			File[] files = file.listFiles();  
	               	// listFiles returns null on an I/O error; the directory delete is still
	               	// attempted.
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
