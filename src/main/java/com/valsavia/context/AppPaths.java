/*
 * Static settings for the app: the server endpoint and its folders on external storage. Each
 * folder path is the storage root, then a "yiqidong" folder, then an optional subfolder, ending
 * with a separator so a file name can be appended directly. All of these values are computed once,
 * when the class is initialised, so they reflect the storage root at that moment.
 */
package com.valsavia.context;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;

/**
 * 程序的一些路径等,,,
 */
public class AppPaths {
 
    /**
     * Read from the system property yiqidong.serverUrl, falling back to the built-in default when
     * the property is unset; it is not final, so it can be changed at runtime.
     */
    public static String serverUrl = System.getProperty("yiqidong.serverUrl", "http://www.server.example/YuLifeInterface.ashx");

    /** 存放图片的文件夹 **/
    public static final String imageDir = Environment.getExternalStorageDirectory()
            .getPath()
            + File.separator
            + "yiqidong"
            + File.separator
            + "image"
            + File.separator;
    
    /** 程序的根文件夹 **/
    public static final String yiqidongDir = Environment.getExternalStorageDirectory()
            .getPath()
            + File.separator
            + "yiqidong"
            + File.separator;
    
    /** 存放下载的文件的文件夹 **/
    public static final String downloadDir = Environment.getExternalStorageDirectory()
            .getPath()
            + File.separator
            + "yiqidong"
            + File.separator
            + "download"
            + File.separator;
    
    /** 存放Excel的文件夹 **/
    public static final String excelDir = Environment.getExternalStorageDirectory().getPath()
            + File.separator
            + "yiqidong"
            + File.separator
            + "excel"
            + File.separator;
    
    public static HashMap<Integer,Class> classMap = null;

    /**
     * 默认的一些值
     */
    public static final class DefaultValues {
        public static String placeholder = "";
    }
}
