/*
 * Stores exam results in one SQLite table and reads them back as ResultObject lists. The helper
 * creates the table on first open. saveResult inserts one row, getAllData returns every row in
 * reversed cursor order, and clearAllData deletes all rows. Each of these three methods opens its
 * own database handle and closes it before returning, so no connection is held between calls.
 */
package com.gardenix.developer.srilankadrivingexam.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "app_database.db";
    /**
     * Raising this value makes onUpgrade run, which drops and recreates the table, so every stored
     * result is lost.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_RESULTS = "results";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_DATE = "_date";
    private static final String COLUMN_TIME = "_time";
    private static final String COLUMN_MARKS = "_marks";
    private static final String COLUMN_TOTAL_ANS = "_total_ans";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids of deleted rows from being reused. The other columns have no
        // constraints, so nulls and duplicate rows are accepted.
        db.execSQL("CREATE TABLE " + TABLE_RESULTS + "("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COLUMN_DATE + " TEXT,"
                + COLUMN_TIME + " TEXT,"
                + COLUMN_MARKS + " INTEGER,"
                + COLUMN_TOTAL_ANS + " INTEGER"
                + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RESULTS);
        onCreate(db);
    }

    /**
     * Creating a result
     */
    public void saveResult(ResultObject result) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_DATE, result.getDate());
        values.put(COLUMN_TIME, result.getTime());
        values.put(COLUMN_MARKS, result.getMarks());
        values.put(COLUMN_TOTAL_ANS, result.getTotalAns());
        // insert reports failure by returning -1 rather than throwing, and that value is not used
        // here.
        db.insert(TABLE_RESULTS, null, values);

        // close the database connection
        db.close();
    }

    /**
     * Get all user results
     */
    public ArrayList<ResultObject> getAllData() {
        ArrayList<ResultObject> resultList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // _id is not selected, so the returned objects carry no row identity.
        String selectQuery = "SELECT " + COLUMN_DATE + "," + COLUMN_TIME + "," + COLUMN_MARKS + "," + COLUMN_TOTAL_ANS + " FROM " + TABLE_RESULTS;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        cursor.moveToFirst();
        // On an empty table, moveToFirst leaves the cursor after the last row, so the loop never
        // runs and an empty list is returned.
        while (!cursor.isAfterLast()) {
            String dateText = cursor.getString(cursor.getColumnIndex(COLUMN_DATE));
            String timeText = cursor.getString(cursor.getColumnIndex(COLUMN_TIME));
            int totalMarks = cursor.getInt(cursor.getColumnIndex(COLUMN_MARKS));
            int totalAns = cursor.getInt(cursor.getColumnIndex(COLUMN_TOTAL_ANS));

            ResultObject result = new ResultObject(dateText, timeText, totalMarks, totalAns);
            // Inserting at index 0 reverses the cursor order: rows read as A, B, C end up as C, B,
            // A.
            resultList.add(0, result);
            cursor.moveToNext();
        }

        // close the database connection
        db.close();
        cursor.close();

        return resultList;
    }

    /**
     * Delete all user results
     */
    public void clearAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the rows are removed; the table stays, and new ids continue past the old highest.
        db.execSQL("DELETE FROM " + TABLE_RESULTS);

        // close the database connection
        db.close();
    }
}
