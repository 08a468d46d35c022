/*
 * Holds one course with the same six values whether Gson reads it from the API or CourseModel.load
 * builds it from a row. Only the two price fields carry explicit JSON names. A field missing from
 * the JSON keeps its default from the no-argument constructor, so sortOrder is 0 and isMyCourse
 * false. These two are the only settable values: GetCourse copies them from the stored row, and
 * CourseModel's batch save sets the flag.
 */
package com.veltaren.android.dao.model;

import com.google.gson.annotations.SerializedName;

public class Course {
    private Long id;
    private String title;
    private int sortOrder;
    private boolean isMyCourse;
    @SerializedName("local_price_currency_code") private String localPriceCurrencyCode;
    /**
     * A Long, so that a missing amount stays null both here and in the table.
     */
    @SerializedName("local_price_amount_micros") private Long localPriceAmountMicros;

    public Course() {
    }

    public Course(Long id, String title, int sortOrder, boolean isMyCourse, String localPriceCurrencyCode, Long localPriceAmountMicros) {
        this.id = id;
        this.title = title;
        this.sortOrder = sortOrder;
        this.isMyCourse = isMyCourse;
        this.localPriceCurrencyCode = localPriceCurrencyCode;
        this.localPriceAmountMicros = localPriceAmountMicros;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isMyCourse() {
        return isMyCourse;
    }

    public void setIsMyCourse(boolean isMyCourse) {
        this.isMyCourse = isMyCourse;
    }

    public String getLocalPriceCurrencyCode() {
        return localPriceCurrencyCode;
    }

    public Long getLocalPriceAmountMicros() {
        return localPriceAmountMicros;
    }
}
