/*
 * Generic page of results in which every field has a setter, so a page can be built or edited in
 * code. The int fields default to 0 and rows defaults to null, and nothing here checks that rows
 * fits pageSize or that totalSize matches.
 */
package com.belnevia.wisedu.plus.model;

import java.util.List;

/**
 * 分页查询结果：页码、页大小、总数与本页数据
 */
public class QueryPageRows<T> {

    private int pageNumber;
    private int pageSize;
    private int totalSize;
    private List<T> rows;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
