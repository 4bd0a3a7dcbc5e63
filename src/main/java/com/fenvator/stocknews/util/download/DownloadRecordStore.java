/*
 * Backs the download library's record store with DownloadDao: inserts records, updates them by key
 * and queries them.
 */
package com.fenvator.stocknews.util.download;

import com.fenvator.stocknews.db.dao.DownloadDao;
import com.gushiyingxiong.download.core.DownloadInfo;
import com.gushiyingxiong.download.core.DownloadRecorder;

import java.util.List;

public class DownloadRecordStore extends DownloadRecorder
{
    /**
     * 保存记录
     */
    @Override
    public long insertRecord(DownloadInfo downloadInfo)
    {
        return DownloadDao.getInstance().insert(downloadInfo);
    }

    /**
     * 更新记录
     */
    @Override
    public boolean updateRecord(DownloadInfo downloadInfo)
    {
        // True only when updateByKey returns a positive count.
        return DownloadDao.getInstance().updateByKey(downloadInfo, downloadInfo.getKey()) > 0L;
    }

    /**
     * 查询下载文件
     */
    @Override
    public List queryRecords(String selection, String[] selectionArgs)
    {
        // Selection and arguments go straight to the DAO, with null for its third parameter.
        return DownloadDao.getInstance().query(selection, selectionArgs, null);
    }

}
