/*
 * Stand-in for the maker's download library (not served anywhere): a small working replacement with
 * only the members the app calls. It downloads over HTTP to the saved path on worker threads,
 * reports states and progress, cancels, and records each download through the RecordStore.
 */
package com.gushiyingxiong.download.model;

/** One download record: a row of the provider's Download table. */
public class DownloadInfo {
    private long id;
    private String key, filePath, fileName, mimeType, ext1, ext2, ext3, ext4, ext5;
    private long fileSize, haveRead;
    private int state, classid;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public long getHaveRead() { return haveRead; }
    public void setHaveRead(long haveRead) { this.haveRead = haveRead; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getClassid() { return classid; }
    public void setClassid(int classid) { this.classid = classid; }
    public String getExt1() { return ext1; }
    public void setExt1(String ext1) { this.ext1 = ext1; }
    public String getExt2() { return ext2; }
    public void setExt2(String ext2) { this.ext2 = ext2; }
    public String getExt3() { return ext3; }
    public void setExt3(String ext3) { this.ext3 = ext3; }
    public String getExt4() { return ext4; }
    public void setExt4(String ext4) { this.ext4 = ext4; }
    public String getExt5() { return ext5; }
    public void setExt5(String ext5) { this.ext5 = ext5; }
}
