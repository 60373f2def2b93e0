/*
 * Paging info for a list reply: total items, page count and current page, all read-only after
 * construction.
 */
package com.app.iraqinews.models;

public class Extra {
    private int total;
    private int pages;
    private int current_page;


    public Extra(int total, int pages, int current_page) {
        this.total = total;
        this.pages = pages;
        this.current_page = current_page;
    }

    public int getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }

    public int getCurrent_page() {
        return current_page;
    }
}
