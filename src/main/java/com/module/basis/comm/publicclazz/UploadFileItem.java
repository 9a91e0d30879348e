/*
 * One file to upload, pairing the file name used in the form with its local path.
 */
package com.module.basis.comm.publicclazz;

/**
 * 待上传的一个文件：表单中的文件名与本地路径
 */
public class UploadFileItem {
    public String fileName;
    public String localPath;

    public UploadFileItem(String fileName, String localPath) {
        this.fileName = fileName;
        this.localPath = localPath;
    }
}
