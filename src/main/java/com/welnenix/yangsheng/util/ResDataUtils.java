/*
 * Copies a directory tree file by file with buffered streams, recreating the source folder under
 * the target and recursing into subfolders. copyFolder checks that both paths exist, then hands
 * each regular file to copyFile. copyFile streams the bytes in 2048-byte chunks and prints the
 * elapsed time in whole seconds.
 */
package com.welnenix.yangsheng.util;

import com.welnenix.yangsheng.MyApp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ResDataUtils {

    public static void init(){
    }

    private boolean checkDirExists(){

        File f = new File("");

         return false;


    }

    public void copyFile(){

        MyApp.getAppFilesDir();

        File[] files = new File(ConfigUtil.JDF_DATA_PATH_OLD).listFiles();
        if (files == null) {
            return;
        }

        for (File file :
                files) {
            if (file.isDirectory()) {
                return;
            }

        }


    }


    /**
     * 指定源目录路径、存放路径，拷贝指定目录下的所有内容到指定存放路径
     *
     * @param targetPath
     *            存放路径
     * @param sourcFilePath
     *            源目录路径
     * @throws Exception
     */
    public static void copyFolder(String sourcFilePath, String targetPath) throws Exception {
        // Both the source and the target must already exist; otherwise a plain Exception naming
        // the path is thrown.
        File f = new File(sourcFilePath);
        if (!f.exists()) {
            throw new Exception("源目标路径：[" + sourcFilePath + "] 不存在...");
        }

        File targetFile = new File(targetPath);
        if (!targetFile.exists()) {
            throw new Exception("存放的目标路径：[" + targetPath + "] 不存在...");
        }
        // 实际操作...
        File source = new File(sourcFilePath);
        File[] files = source.listFiles();

        for (File file : files) {
            // Contents go under target/<source folder name>. For example, copying "/a/data" into
            // "/b" puts "/a/data/x.txt" at "/b/data/x.txt", creating the folder if needed.
            File target = new File(targetFile.getAbsolutePath() + File.separator + source.getName());
            if (file.isFile()) {
                System.out.println("文件" + file.getName());

                if (!target.exists()) {
                    target.mkdirs();
                }

                copyFile(file, new File(target.getAbsolutePath() + File.separator + file.getName()));
            }
            // A subfolder recurses with the new target as its destination, so "/a/data/sub" is
            // copied to "/b/data/sub".
            if (file.isDirectory()) {
                if (!target.exists()) {
                    target.mkdirs();
                }
                copyFolder(file.getAbsolutePath(), target.getAbsolutePath());// 递归
            }
        }
    }

    /**
     * 指定源文件、更改之后的文件对象，拷贝指定文件的内容
     *
     * @param source
     *            源文件
     * @param target
     *            目标文件
     * @throws Exception
     */
    public static void copyFile(File source, File target) throws Exception {
        long startTime = System.currentTimeMillis();

        // The nested try/finally blocks close the output streams before the input streams, even
        // when a read or write throws.
        FileInputStream fis = new FileInputStream(source);
        BufferedInputStream bis = new BufferedInputStream(fis);
        try {
            FileOutputStream fos = new FileOutputStream(target);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            try {
                byte[] bt = new byte[2048];
                int len = -1;
                while ((len = fis.read(bt)) != -1) {
                    bos.write(bt, 0, len);
                }

                // Flushing before close writes the buffered tail of the last chunk to the file.
                bos.flush();
            } finally {
                bos.close();
                fos.close();
            }
        } finally {
            bis.close();
            fis.close();
        }

        long endTime = System.currentTimeMillis();
        // Integer division reports whole seconds, so a 1500 ms copy prints 1.
        System.out.println("耗时：" + ((endTime - startTime) / 1000) + " s");
    }
}
