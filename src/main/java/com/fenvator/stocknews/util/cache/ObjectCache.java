/*
 * Serializes objects into the app's private files directory and reads them back. Save, load and
 * delete share one naming rule: unless fullName is set, the key is prefixed with the current
 * account's uid, so each account gets its own cache entries. Failures in the stream work are
 * logged and swallowed rather than thrown.
 */
package com.fenvator.stocknews.util.cache;

import android.content.Context;

import com.fenvator.stocknews.preference.AccountManager;
import com.fenvator.stocknews.storage.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 对象缓存
 */
public class ObjectCache
{

    private static final String cacheDir = StoragePaths.DirPaths.cacheDir;

    /**
     * With uid 42 and key "news" the file is "42_cache_news"; MODE_PRIVATE replaces any earlier
     * file of that name. A failed write gives the caller no signal.
     */
    public static void save(Context context, Serializable object, String key, boolean fullName)
    {
        ObjectOutputStream objectOutputStream = null;
        try
        {
            String fileName = fullName ? key : (AccountManager.getInstance().getUid() + "_cache_" + key);
            objectOutputStream = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE));
            objectOutputStream.writeObject(object);
            objectOutputStream.flush();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Closing in finally releases the file even when writing fails.
            if (objectOutputStream != null)
            {
                try
                {
                    objectOutputStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shorthand for the uid-prefixed file name.
     */
    public static void save(Context context, Serializable object, String key)
    {
        save(context, object, key, false);
    }

    /**
     * 读取缓存文件
     */
    public static Object load(Context context, String key, boolean fullName)
    {
        Object object = null;
        File file = null;
        ObjectInputStream objectInputStream = null;
        try
        {
            String fileName = fullName ? key : (AccountManager.getInstance().getUid() + "_cache_" + key);
            file = context.getFileStreamPath(fileName);
            if (file != null && !file.exists())
            {
                return null;
            }
            objectInputStream = new ObjectInputStream(new FileInputStream(file));
            object = objectInputStream.readObject();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (file != null && file.isFile())
            {
                file.delete();
            }
        }
        finally
        {
            if (objectInputStream != null)
            {
                try
                {
                    objectInputStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }

    public static Object load(Context context, String key)
    {
        return load(context, key, false);
    }

    /**
     * 删除指定文件
     */
    public static void delete(Context context, String key, boolean fullName)
    {
        String fileName = fullName ? key : (AccountManager.getInstance().getUid() + "_cache_" + key);
        File file = context.getFileStreamPath(fileName);
        if (file != null && file.exists())
        {
            file.delete();
        }
    }

    public static void delete(Context context, String key)
    {
        delete(context, key, false);
    }

    private static ArrayList pendingKeys = new ArrayList();

}
