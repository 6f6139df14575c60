package com.altenix.xiaoa.bean;

/**
 * page and page size sent to the shop server
 */
public class PaginationBean {
    private int page;
    private int count;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
