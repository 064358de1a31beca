/*
 * File helpers of the SDK's assets: copies asset folders and single asset files from the app's
 * assets into its files folder (where the native core reads them), copies and deletes folders,
 * and tells where a plug-in type's assets go (through the installed AssetUtil).
 */
package io.anyline2.legacy.util;

import android.content.Context;

import io.anyline2.core.PluginType;
import io.anyline2.di.assetutil.AssetUtilProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.json.JSONException;

public final class AssetUtil {

    private AssetUtil() {
    }

    /**
     * Copies each asset folder, with its subfolders, to the same path under the files folder;
     * a folder the assets don't hold copies nothing.
     */
    public static void copyAllAssetFiles(Context context, String... assetFolders) throws IOException, JSONException {
        for (String folder : assetFolders) {
            copyAssetFolder(context, folder, new File(context.getFilesDir(), folder));
        }
    }

    private static void copyAssetFolder(Context context, String assetPath, File target) throws IOException {
        String[] entries = context.getAssets().list(assetPath);
        if (entries == null || entries.length == 0) {
            return;
        }
        for (String entry : entries) {
            String child = assetPath + "/" + entry;
            String[] grandChildren = context.getAssets().list(child);
            if (grandChildren != null && grandChildren.length > 0) {
                copyAssetFolder(context, child, new File(target, entry));
            } else {
                copyAsset(context, child, new File(target, entry));
            }
        }
    }

    /**
     * Copies one asset file into {@code targetDir} under its file name alone; an existing file is
     * kept unless {@code overwrite}.
     */
    public static void copyAssetFileWithoutPath(Context context, String assetFilePath, File targetDir, boolean overwrite) throws IOException {
        File target = new File(targetDir, new File(assetFilePath).getName());
        if (target.exists() && !overwrite) {
            return;
        }
        copyAsset(context, assetFilePath, target);
    }

    private static void copyAsset(Context context, String assetPath, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Can't create " + parent);
        }
        try (InputStream in = context.getAssets().open(assetPath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /** Copies the folder {@code source} with everything in it to {@code target}. */
    public static void copyDirectory(File source, File target) throws IOException {
        if (source.isDirectory()) {
            if (!target.exists() && !target.mkdirs()) {
                throw new IOException("Can't create " + target);
            }
            String[] children = source.list();
            if (children != null) {
                for (String child : children) {
                    copyDirectory(new File(source, child), new File(target, child));
                }
            }
        } else {
            Files.copy(source.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Deletes the folder with everything in it. */
    public static boolean deleteDirectory(File directory) {
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        return directory.delete();
    }

    public static String getAssetPathForPlugin(PluginType pluginType) {
        return AssetUtilProvider.Factory.getInstance().provideAssetUtil().getAssetPathForPlugin(pluginType);
    }
}
