package com.talvovan.speedtest.check.wifi.meter.free.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /**
     * Writes b as JPEG to SpeedTest/screenshot.jpg under external storage, replacing any earlier
     * file. It returns that path even when writing the file fails.
     */
    public static String saveBitmap(Bitmap b) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SpeedTest/";
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdir();

        String fileName = path + "screenshot.jpg";
        try (FileOutputStream fos = new FileOutputStream(fileName)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileName;
    }
}
