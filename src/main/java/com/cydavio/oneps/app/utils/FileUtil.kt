/*
 * Copies bundled wallpaper folders from the app's assets into local storage in the background. The
 * folder names come from a string-array resource. For each name the code prepares a matching
 * directory under StoragePaths.assetsDir, records an entry for it in the multi-process MMKV store,
 * then copies every file that the asset folder lists. The work runs on the IO dispatcher inside a
 * GlobalScope coroutine, so the call returns before copying ends and the copy is not tied to any
 * lifecycle.
 */
package com.cydavio.oneps.app.utils

import android.content.Context
import com.cydavio.oneps.utils.MmkvStore
import com.cydavio.oneps.utils.R
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FileUtil {

    fun copyAssetsWallpaper(context: Context) {
        val assetManager = context.assets
        val assetsNameArray = context.resources.getStringArray(R.array.assets_wallpaper_id)
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                for (name in assetsNameArray) {
                    val file = File("${StoragePaths.assetsDir}$name")
                    // An existing directory is emptied so files dropped from the assets do not
                    // linger; listFiles gives null for a non-directory, and delete leaves
                    // non-empty subdirectories in place.
                    if (!file.exists()) {
                        file.mkdirs()
                    } else {
                        val files = file.listFiles()
                        files?.forEach { itFile ->
                            itFile.delete()
                        }
                    }
                    MmkvStore.getMultiProcessMmkv().encode(name, "$name;-1;1")
                    // The try sits inside the loop, so a failure stops only the current folder's
                    // remaining files and the next name is still processed.
                    try {
                        val inputStreamList = assetManager.list(name)
                        inputStreamList?.let { itList ->
                            itList.forEach {
                                val targetFile = File(file.absolutePath + File.separator + it)
                                if (targetFile.exists()) {
                                    targetFile.delete()
                                }
                                val inputStream = assetManager.open(name + File.separator + it)
                                val outStream = FileOutputStream(targetFile)
                                val bis = BufferedInputStream(inputStream)
                                val bos = BufferedOutputStream(outStream)
                                val tmp = ByteArray(1024)
                                var len: Int
                                // Copies in 1024-byte chunks until read returns -1 at end of
                                // stream; both streams are closed even when a read or write fails.
                                bis.use { bos.use {
                                    while (bis.read(tmp).also { itLen -> len = itLen } != -1) {
                                        bos.write(tmp, 0, len)
                                    }
                                } }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

}
