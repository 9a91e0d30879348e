/*
 * A mutable set of options for a file upload. It holds the target url, the files, extra form
 * fields, image compression settings, the cleanup and threading choices, and the listener that
 * receives progress and the result.
 */
package com.module.basis.comm.publicclazz;

import java.util.List;
import java.util.Map;

/**
 * 文件上传参数
 */
public class UploadFileParameter {
    public String url;
    public List<UploadFileItem> files;
    /**
     * 作为表单字段一起提交
     */
    public Map<String, String> header;
    /**
     * 文件类型，2 为图片
     */
    public int fileType;
    public boolean compress;
    public int compressWidth;
    public int compressHeight;
    /**
     * 上传成功后删除应用缓存目录下的文件
     */
    public boolean needDeleteFile;
    /**
     * 是否在长任务线程池中执行
     */
    public boolean newThread;
    public UploadFileListener uploadFileListener;
}
