/*
 * Persists one text value, the SE_EDITING string, in a directory under public external storage
 * named after the app's package name with its dots removed. A lazily created shared instance is
 * reached through getInstance. readEditString and writeEditString build the file path with
 * getSeFileDir and hand off to the private readFile and writeFile. Each of those first checks that
 * external storage is mounted. Errors are logged and come back as null, an empty string or false
 * rather than as exceptions.
 */
package com.reyun.solar.engine.utils.store;

import android.content.Context;
import android.os.Environment;

import com.buongiorno.wrapper.util.Utils;
import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SeSDcardManager {

    public static final String TAG = "SolarEngineSDK.SeSDcardManager";

    public Context mContext = null;
    public static SeSDcardManager instance = null;

    public SeSDcardManager(Context context) {
        this.mContext = context;
    }

    /**
     * The context from the first call is kept; later calls return that same instance and ignore
     * their argument.
     */
    public static SeSDcardManager getInstance(Context context) {
        if (instance == null) {
            instance = new SeSDcardManager(context);
        }
        return instance;
    }

    /**
     * 当前APP在存储卡中的文件夹路径
     */
    private String getSeFileDir() {
        // Stays null when storage is not mounted, so callers build a path starting with "null";
        // readFile and writeFile then bail out through their own mount check.
        String dataDirPath = null;
        if (hasSdcard()) {
            // The directory name comes from the context held by Global, not from mContext.
            File dataDir = Environment.getExternalStoragePublicDirectory(
                    OsUtil.getPackageName(Global.getInstance().getContext()).replace(".", ""));

            if (!dataDir.exists()) {
                dataDir.mkdirs();
            }
            dataDirPath = dataDir.getAbsolutePath();
        }
        return dataDirPath;
    }

    private String readFile(String filePath) {
        String result = null;
        if (!hasSdcard()) {
            Global.getInstance().getLogger().logError(new Exception("读存储卡失败 存储卡挂载状态 " + getInstance(mContext).hasSdcard()));
            return null;
        }
        try {
            File targetFile = new File(filePath);
            if (!targetFile.exists()) {
                return null;
            }
            try (FileInputStream inStrm = new FileInputStream(targetFile)) {
                byte[] bytes = new byte[1024];
                // Only a single read of up to 1024 bytes is made. For a 1500-byte file, 476 bytes
                // remain available, so it is logged as too long and null is returned. An empty
                // file, where read returns -1, is treated the same way.
                int readCount = inStrm.read(bytes, 0, bytes.length);
                // 如果只返回一次结果，而且结果可以用来判断array是否正确的存下来了
                if ((readCount > 0) && (inStrm.available() <= 0)) {
                    result = new String(bytes, 0, readCount);
                } else {
                    Global.getInstance().getLogger().logDebug(TAG, "Either file (" + filePath
                            + ") is too long or it is corrupted.");
                }
            }
        } catch (IOException e) {
            Global.getInstance().getLogger().logError(new Exception("Fails to read file: " + filePath));
        }
        return result;
    }

    private boolean writeFile(String filePath, String jsonString) {
        if (!hasSdcard()) {
            Global.getInstance().getLogger().logError(new Exception("写SDCARD文件失败！SDCARD 挂载状态 " + getInstance(mContext).hasSdcard()));
            return false;
        }
        boolean writeStatus = true;
        File targetFile = new File(filePath);
        try {
            if (!targetFile.exists()) {
                // The FileOutputStream below truncates the file, so any existing content is fully
                // replaced.
                targetFile.createNewFile();
            }
            try (FileOutputStream fout = new FileOutputStream(targetFile)) {
                fout.write(jsonString.getBytes());
            }
        } catch (IOException e) {
            Global.getInstance().getLogger().logWarn(TAG, "Failed to read configuration information (does not affect main business)");
            writeStatus = false;
            Utils.fileDelete(targetFile);
        }
        return writeStatus;
    }

    public boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    public String readEditString() {
        String path = getSeFileDir() + "/" + "SE_EDITING";
        String result = this.readFile(path);
        // Newlines are stripped. A missing, unreadable or empty file yields "" instead of null.
        if (!Objects.isEmpty(result)) {
            result = result.replace("\n","");
        } else {
            result = "";
        }
        return result;
    }

    public boolean writeEditString(String jsonString) {
        String path = getSeFileDir() + "/" + "SE_EDITING";
        return this.writeFile(path, jsonString);
    }

}
