/*
 * Holds the result of an update check: a NeedUpdate flag, a FilePath, Version and Md5 strings, and
 * a Size.
 */
package com.nordenia.pos.shop.phone.net.entity;

public class UpdateData {

    /**
     * Defaults to false when it is never set.
     */
    private boolean NeedUpdate;
    private String FilePath;
    private String Version;
    /**
     * Kept as text only; nothing here computes or compares a digest.
     */
    private String Md5;
    /**
     * Boxed Long, so an unknown size reads null, and unboxing it to long throws
     * NullPointerException.
     */
    private Long Size;

    public boolean isNeedUpdate() {
        return NeedUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        NeedUpdate = needUpdate;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getMd5() {
        return Md5;
    }

    public void setMd5(String md5) {
        Md5 = md5;
    }

    public Long getSize() {
        return Size;
    }

    public void setSize(Long size) {
        Size = size;
    }
}
