/*
 * Keeps courses in a local SQLite table, one row per course id, and turns rows back into Course
 * objects. Every write goes through save, which replaces any row with the same id. saveMyCourses
 * batches writes in one transaction and can first clear the my-course flag on every row, which is
 * how SyncMyCoursesDbBlock and SaveCoursesDbBlock differ.
 */
package com.veltaren.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltaren.android.dao.model.Course;

import java.util.List;

public class CourseModel extends SQLiteOpenHelper {

    public CourseModel(Context context) {
        super(context, "courses.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE course (id INTEGER PRIMARY KEY, title TEXT, sort_order INTEGER, is_my_course INTEGER, "
                + "local_price_currency_code TEXT, local_price_amount_micros INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Course load(long id) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT * FROM course WHERE id = ?", new String[]{String.valueOf(id)})) {
            if (!c.moveToFirst()) {
                return null;
            }
            // Columns are read by position, so this relies on SELECT * returning them in CREATE
            // TABLE order; is_my_course is stored as 1 or 0, and a NULL amount comes back as null,
            // not 0.
            return new Course(c.getLong(0), c.getString(1), c.getInt(2), c.getInt(3) == 1, c.getString(4),
                    c.isNull(5) ? null : c.getLong(5));
        }
    }

    /** Saves the course as it is, whether it is the user's included. */
    public void saveMyCourse(Course course) {
        save(getWritableDatabase(), course);
    }

    /** Adds the given courses to the user's courses; with replaceOthers, any other course stops being one of them. */
    public void saveMyCourses(List<Course> courses, boolean replaceOthers) {
        // Example: rows 1, 2 and 3 are the user's and courses 2 and 4 arrive; with replaceOthers,
        // 1 and 3 end with is_my_course 0 while 2 and 4 have 1, and without it all four have 1.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            if (replaceOthers) {
                db.execSQL("UPDATE course SET is_my_course = 0");
            }
            for (Course course : courses) {
                // This also changes the flag on the caller's objects, not only in the stored rows.
                course.setIsMyCourse(true);
                save(db, course);
            }
            db.setTransactionSuccessful();
        } finally {
            // If save throws before setTransactionSuccessful, endTransaction rolls back the flag
            // reset together with any rows already written.
            db.endTransaction();
        }
    }

    private void save(SQLiteDatabase db, Course course) {
        ContentValues values = new ContentValues();
        values.put("id", course.getId());
        values.put("title", course.getTitle());
        values.put("sort_order", course.getSortOrder());
        values.put("is_my_course", course.isMyCourse() ? 1 : 0);
        values.put("local_price_currency_code", course.getLocalPriceCurrencyCode());
        values.put("local_price_amount_micros", course.getLocalPriceAmountMicros());
        // The replace overwrites the whole row, so title, order and price all take the given
        // object's values.
        db.insertWithOnConflict("course", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
