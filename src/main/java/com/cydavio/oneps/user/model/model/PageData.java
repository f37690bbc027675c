package com.cydavio.oneps.user.model.model;

/**
 * One page of a paged list; records holds the page's items.
 */
public class PageData<T> {
    private T records;

    public T getRecords() {
        return records;
    }

    public void setRecords(T records) {
        this.records = records;
    }
}
