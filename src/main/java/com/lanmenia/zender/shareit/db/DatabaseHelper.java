/*
 * SQLite store of file paths, one row per path, keyed by an auto-increment ID. Paths are saved in
 * their File string form, and the update, delete and lookup methods match rows by that same
 * string, so callers must pass paths in the form they were stored. Cursors returned by the query
 * methods must be closed by the caller.
 */
package com.lanmenia.zender.shareit.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    private static final String TABLE_NAME = "files_table";
    private static final String COLUMN_ID = "ID";
    private static final String COLUMN_FILE_PATH = "file_path";

    /**
     * The database file is named after the table and uses schema version 1. Raising the version
     * triggers onUpgrade.
     */
    public DatabaseHelper(Context context) {
        super(context,TABLE_NAME,null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTable = "CREATE TABLE " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_FILE_PATH + " TEXT)";
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Upgrade drops the table and recreates it, so every stored path is lost on a version
        // change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public boolean addData(File path) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_FILE_PATH,String.valueOf(path));
        // insert returns -1 on failure, so false means no row was written.
        long result = db.insert(TABLE_NAME,null ,values);
        return result != -1;
    }

    /**
     * Returns all the data from database
     */
    public Cursor getData(){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME;
        return db.rawQuery(query, null);
    }

    /**
     * Updates the path of a stored file
     */
    public void updateName(String newName, int id, String oldName){
        SQLiteDatabase db = this.getWritableDatabase();
        // Both the ID and the old path must match, so a stale oldName updates nothing. The values
        // are bound as arguments, not concatenated into the SQL.
        String query = "UPDATE " + TABLE_NAME + " SET " + COLUMN_FILE_PATH +
                " = ? WHERE " + COLUMN_ID + " = ?" +
                " AND " + COLUMN_FILE_PATH + " = ?";
        db.execSQL(query, new Object[]{String.valueOf(newName), String.valueOf(id), String.valueOf(oldName)});
    }

    /**
     * Delete a file from database
     */
    public void deleteFile(int id, File path){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "DELETE FROM " + TABLE_NAME + " WHERE "
                + COLUMN_ID + " = ?" +
                " AND " + COLUMN_FILE_PATH + " = ?";
        db.execSQL(query, new Object[]{String.valueOf(id), String.valueOf(path)});
    }

    /**
     * Returns only the ID that matches the path passed in
     */
    public Cursor getItemID(File path){
        // Nothing makes file_path unique, so the same path can be stored twice and this cursor may
        // hold several IDs.
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT " + COLUMN_ID + " FROM " + TABLE_NAME +
                " WHERE " + COLUMN_FILE_PATH + " = ?";
        return  db.rawQuery(query, new String[]{String.valueOf(path)});
    }
}
