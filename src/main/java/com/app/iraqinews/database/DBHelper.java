/*
 * Static helpers over a SQLite database that the caller opens and passes in. News payloads are
 * stored as whole strings: one per category in offline_news, plus rows in the slider and abraj
 * tables. Favourite articles are stored one column per field in favorite. Readers that loop over a
 * query keep the value from the last row returned and give "" when there is none. Writers catch
 * and print any exception, so the caller never learns that a write failed.
 */
package com.app.iraqinews.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.iraqinews.models.News;

import java.util.ArrayList;

public class DBHelper {
    public static final String TABLE_OFFLINE_DB = "offline_news";
    public static final String TABLE_SLIDER_DB = "slider";
    public static final String TABLE_FAVOURITE = "favorite";
    public static final String TABLE_ABRAJ = "abraj_table";
    /**
     * Column names used across the four tables. ID holds the news id in the favorite table.
     */
    public static final String ID = "id",

            NEWS = "news",
            JSON_ABRAJ = "json_abraj",
            CATEGORY_ID = "cat_id",
    CATEGORY_NAME = "cat_name",DATE = "news_date",CONTENT = "content",TITLE = "title",NEWS_HINT = "hint",
    IMAGE = "image",
            SLIDER_NEWS = "slider_news";

    /**
     * Keeps one row a category: the news given replaces what the category held before.
     */
    public static void addNews(SQLiteDatabase db ,String news ,int cat_id) {
        try {
            // Deleting first is what keeps one row per category. Without it, each refresh would
            // add a row and getNews would read whichever came last.
            db.delete(TABLE_OFFLINE_DB, CATEGORY_ID + "=?", new String[]{String.valueOf(cat_id)});
            ContentValues cv = new ContentValues();
            cv.put(NEWS, news);
            cv.put(CATEGORY_ID, cat_id);
            db.insert(TABLE_OFFLINE_DB, null, cv);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void addAbraj(SQLiteDatabase db ,String abraj) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(JSON_ABRAJ, abraj);
            // Nothing is deleted first, so rows accumulate. getAbraj reads the last one its query
            // returns.
            db.insert(TABLE_ABRAJ, null, cv);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static String getAbraj(SQLiteDatabase db){
        // Stays "" when the table is empty or the query fails.
        String json = "";
        Cursor itemCursor = null;
        try {
            itemCursor = db.query(TABLE_ABRAJ, null, null, null,
                    null, null, null);
            while (itemCursor.moveToNext()) {
                json = getCursorValue(itemCursor,
                        itemCursor.getColumnIndex(JSON_ABRAJ)).toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(itemCursor != null) {
                itemCursor.close();
            }
        }

        return json;
    }

    public static void addToFav(SQLiteDatabase db, News news){
        try {
            ContentValues cv = new ContentValues();
            // Concatenating with "" stores a null field as the text "null" rather than SQL NULL.
            // An empty image list throws here, the exception is caught, and no row is added.
            cv.put(CATEGORY_NAME, news.getCategory_name()+"");
            cv.put(IMAGE, news.getImages().get(0)+"");
            cv.put(DATE, news.getDate()+"");
            cv.put(CONTENT, news.getDescription()+"");
            cv.put(TITLE, news.getTitle()+"");
            cv.put(NEWS_HINT, news.getNews_read()+"");
            cv.put(ID, news.getId()+"");
            db.insert(TABLE_FAVOURITE, null, cv);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the first column of the first row whose id matches, read as an int, or -1 when no
     * row matches.
     */
    public static long isNewsInFav(SQLiteDatabase db, String news_id){

        long id = -1;
        Cursor dbCursor = db.query(TABLE_FAVOURITE, null,  ID+ "=?",
                new String[]{news_id},
                null, null, null, null);

        if (dbCursor != null && dbCursor.getCount() > 0) {
            dbCursor.moveToFirst();
            id = dbCursor.getInt(0);
        }
        dbCursor.close();
        return id;
    }

    public static long deleteFromFav(SQLiteDatabase db, String news_id){

        long id = -1;
        // Returns -1 unless the cursor yields a row, in which case it returns that row's first
        // column.
        Cursor dbCursor = db.rawQuery("DELETE FROM favorite WHERE id=?", new String[]{news_id});
        if (dbCursor != null && dbCursor.getCount() > 0) {
            dbCursor.moveToFirst();
            id = dbCursor.getInt(0);
        }
        dbCursor.close();
        return id;
    }

    /**
     * Every column is read through getCursorValue and turned into a String. An exception on any
     * row, such as an id that is not a whole number, ends the loop. The list then keeps only the
     * rows read before it.
     */
    public static ArrayList<News> getNewsFromFav(SQLiteDatabase db) {
        ArrayList<News> newsList = new ArrayList<>();
        Cursor itemCursor = null;
        try {
            itemCursor = db.query(TABLE_FAVOURITE, null, null, null,
                    null,
                    null, null);
            while (itemCursor.moveToNext()) {
                int idx = Integer.valueOf(getCursorValue(itemCursor,
                        itemCursor.getColumnIndex(ID))
                        .toString());
                String cat_name = getCursorValue(itemCursor,
                        itemCursor.getColumnIndex(CATEGORY_NAME))
                        .toString();
                String image = getCursorValue(itemCursor,
                        itemCursor.getColumnIndex(IMAGE))
                        .toString();
                String date = getCursorValue(itemCursor,
                        itemCursor.getColumnIndex(DATE))
                        .toString();
                String description = getCursorValue(itemCursor,
                        itemCursor.getColumnIndex(CONTENT))
                        .toString();
                String id = getCursorValue(itemCursor,
                        itemCursor.getColumnIndex(ID))
                        .toString();
                String title = getCursorValue(itemCursor,
                        itemCursor.getColumnIndex(TITLE))
                        .toString();
                String news_read = getCursorValue(itemCursor,
                        itemCursor.getColumnIndex(NEWS_HINT))
                        .toString();
                // Arguments follow the News constructor's order: id, title, content, category
                // name, date, hint, image.
                News news = new News(id,title,description,cat_name,date,news_read,image);
                newsList.add(news);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (itemCursor != null)
                itemCursor.close();
        }
        return newsList;
    }

    public static void addSliderNews(SQLiteDatabase db ,String slider_news) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(SLIDER_NEWS, slider_news);
            db.insert(TABLE_SLIDER_DB, null, cv);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static String getSliderNews(SQLiteDatabase dataBase){
        // Works like getAbraj: the last row's value, or "" when the table is empty or the query
        // fails.
        String news = "";
        Cursor itemCursor = null;
        try {
            itemCursor = dataBase.query(TABLE_SLIDER_DB, null, null, null,
                    null, null, null);
            while (itemCursor.moveToNext()) {
                news = getCursorValue(itemCursor,
                        itemCursor.getColumnIndex(SLIDER_NEWS)).toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(itemCursor != null)
                itemCursor.close();
        }
        return news;
    }
    public static String getNews(SQLiteDatabase dataBase ,int cat_id){
        String news = "";
        Cursor itemCursor = null;
        try {
            // cat_id is an int, so it goes straight into the selection as text such as "cat_id=3".
            itemCursor = dataBase.query(TABLE_OFFLINE_DB, null, CATEGORY_ID +"="+cat_id, null,
                    null, null, null);
            while (itemCursor.moveToNext()) {
                news = getCursorValue(itemCursor,
                        itemCursor.getColumnIndex(NEWS)).toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(itemCursor != null)
                itemCursor.close();
        }
        return news;
    }


    /**
     * Maps the column's storage type to a Java object: String, Integer, Float or byte[]. A NULL
     * value falls to the default case and returns null.
     */
    private static Object getCursorValue(Cursor cursor, int columnIndex) {
        Object returnValue = null;

        switch(cursor.getType(columnIndex)) {
            case Cursor.FIELD_TYPE_STRING:
                returnValue = cursor.getString(columnIndex);
                break;

            case Cursor.FIELD_TYPE_INTEGER:
                returnValue = cursor.getInt(columnIndex);
                break;

            case Cursor.FIELD_TYPE_FLOAT:
                returnValue = cursor.getFloat(columnIndex);
                break;

            case Cursor.FIELD_TYPE_BLOB:
                returnValue = cursor.getBlob(columnIndex);
                break;

            default:
                break;
        }

        return returnValue;
    }

    public static void updateNews(SQLiteDatabase db,String news,String cat_id) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(NEWS, news);
            // Changes only rows already present for the category. When none exists nothing is
            // written, whereas addNews inserts.
            db.update(TABLE_OFFLINE_DB, cv,CATEGORY_ID+" = ?",new String[]{cat_id});
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void updateSliderNews(SQLiteDatabase db,String slider_news) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(SLIDER_NEWS, slider_news);
            // There is no where clause, so every slider row gets the new value.
            db.update(TABLE_SLIDER_DB, cv,null,null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * COUNT(*) returns one row, so the -1 default remains only if the cursor is empty. table goes
     * into the SQL text as given, so it must name an existing table or the query throws.
     */
    public static long getRecordCount(SQLiteDatabase db, String table) {
        long id = -1;
        Cursor dbCursor = db.rawQuery("SELECT COUNT (*) FROM " + table, null);
        if (dbCursor != null && dbCursor.getCount() > 0) {
            dbCursor.moveToFirst();
            id = dbCursor.getInt(0);
        }
        dbCursor.close();
        return id;
    }
}
