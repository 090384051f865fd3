/*
 * Holds one exam result: date and time text plus marks and total answers. The constructor sets
 * every field and there are no setters; DatabaseHandler builds these and stores them.
 */
package com.gardenix.developer.srilankadrivingexam.database;

public class ResultObject {

    private int marks, totalAns;
    private String date, time;

    public ResultObject(String date, String time, int marks, int totalAns) {
        this.date = date;
        this.time = time;
        this.marks = marks;
        this.totalAns = totalAns;
    }

    public String getDate() {
        return this.date;
    }

    public String getTime() {
        return this.time;
    }

    public int getMarks() {
        return this.marks;
    }

    public int getTotalAns() {
        return this.totalAns;
    }
}
