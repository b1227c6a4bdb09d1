/*
 * Stores news items and categories in one local SQLite database and reads them back as model
 * objects. getDbInstance creates a single shared helper on its first call; later calls reuse it
 * and only replace the static context. Each news row is tagged with a language, a list type and a
 * category id, and each category row with a language, so one article can be kept for several
 * lists. Writers add one row per call and never replace an existing row, so callers delete the old
 * rows of a list before storing a fresh copy. Single-item lookups filter by Constants.lang, while
 * list reads take the language as an argument.
 */
package com.galnovel.risingbd.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galnovel.risingbd.Constants;
import com.galnovel.risingbd.model.Category;
import com.galnovel.risingbd.model.News;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper{
	private static DatabaseHelper dbInstance;
	private static final String DB_NAME="risingbd_db";
	private static final int DB_VERSION=1;
	private static Context ctxt;
	private static final String NEWS_TABLE_NAME= "news_table";
	private static final String CATEGORY_TABLE_NAME="cat_table";
	/**
	 * cat_id is TEXT so it can hold either a real category id or the marker "home" that Cache uses
	 * for home-screen lists; special_pos feeds the ordering of the "home" type.
	 */
	private static final String NEWS_TABLE_CREATE_SQL="CREATE TABLE "+NEWS_TABLE_NAME+" (news_id INTEGER, heading TEXT, image_path TEXT, date_time TEXT, author TEXT, details TEXT, brief TEXT, cat_id TEXT, lang TEXT, type TEXT, special_pos INTEGER, url TEXT)";
	private static final String CAT_TABLE_CREATE_SQL="CREATE TABLE "+CATEGORY_TABLE_NAME+" (cat_id TEXT, name TEXT, lang TEXT)";
	
	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	/**
	 * Only the context of the first call reaches the SQLiteOpenHelper constructor; a later context
	 * is only stored in ctxt and does not rebuild the helper.
	 */
	public static DatabaseHelper getDbInstance(Context ctxt){
		if (dbInstance==null) {
			dbInstance=new DatabaseHelper(ctxt);
		}
		DatabaseHelper.ctxt=ctxt;
		return dbInstance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(NEWS_TABLE_CREATE_SQL);
		db.execSQL(CAT_TABLE_CREATE_SQL);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * Adds one row per call with no duplicate check, so inserting the same news twice for the same
	 * list gives two rows.
	 */
	public void insertNews(News news,String lang, String cat_id, String type){
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put("news_id", news.getId());
		values.put("heading", news.getTitle());
		values.put("image_path", news.getImageUrl());
		values.put("date_time", news.getDate());
		values.put("author", news.getAuthor());
		values.put("details", news.getDetails());
		values.put("brief", news.getNewsBrief());
		values.put("lang",lang);
		values.put("cat_id", cat_id);
		values.put("type", type);
		values.put("special_pos", news.getSpecialPosition());
		values.put("url", news.getUrl());
		db.insert(NEWS_TABLE_NAME, null, values);
	}
	
	public void insertCategory(Category category,String lang){

		ContentValues values=new ContentValues();
		values.put("cat_id", category.getId());
		values.put("name", category.getName());
		values.put("lang", lang);
		this.getWritableDatabase().insert(CATEGORY_TABLE_NAME, null, values);
	}
	
	/**
	 * The filter is news_id alone, so the new details and author are written to every stored copy
	 * of that news, whatever its language, type or category.
	 */
	public void updateNewsDetails(String details, String author, int news_id){
		ContentValues values=new ContentValues();
		values.put("details", details);
		values.put("author", author);
		this.getWritableDatabase().update(NEWS_TABLE_NAME, values, "news_id="+news_id, null);
	}
	
	public void deleteAll() {
		SQLiteDatabase db=this.getWritableDatabase();
		db.delete(DatabaseHelper.NEWS_TABLE_NAME, null, null);
		db.delete(DatabaseHelper.CATEGORY_TABLE_NAME, null, null);
	}
	
	/**
	 * The parameter order (type, cat_id, lang) differs from the placeholder order (type, lang,
	 * cat_id); the argument array follows the placeholders, so that order must be kept.
	 */
	public void deleteNews(String type, String cat_id, String lang) {
		this.getWritableDatabase().delete(NEWS_TABLE_NAME, "type=? AND lang=? AND cat_id=?",
				new String[]{String.valueOf(type), String.valueOf(lang), String.valueOf(cat_id)});

	}
	public void deleteCats(String lang) {
		this.getWritableDatabase().delete(CATEGORY_TABLE_NAME, "lang=?", new String[]{String.valueOf(lang)});
	}
	/**
	 * Removes the category's rows of every type, not only the "latest" ones.
	 */
	public void deleteNewsbyCat(String lang, String cat_id) {
		this.getWritableDatabase().delete(NEWS_TABLE_NAME, "lang=? AND cat_id=?",
				new String[]{String.valueOf(lang), String.valueOf(cat_id)});
	}
	/**
	 * Returns one page of at most 10 rows starting at offset, so offset 20 gives the 21st to 30th
	 * rows. type must not be null, because equals is called on it.
	 */
	public ArrayList<News> getNewsList(String type, String cat_id, String lang, int offset){
		SQLiteDatabase db=this.getReadableDatabase();
		String where="type = ? AND cat_id=? AND lang=?";
		String[] whereArgs=new String[]{String.valueOf(type), String.valueOf(cat_id), String.valueOf(lang)};
		ArrayList<News> newsList=new ArrayList<News>();
		// Sort order: "home" uses special_pos ascending, "popular" uses news_id ascending, and
		// every other type shows the highest news_id first.
		String orderBy="news_id DESC";
		if (type.equals("home")) {
			orderBy="special_pos ASC";
		}
		if (type.equals("popular")) {
			orderBy="news_id ASC";
		}
		// The limit string "offset,10" is SQLite's LIMIT offset,count form; with offset 0 it
		// becomes "0,10".
		Cursor cursor=db.query(NEWS_TABLE_NAME, null, where, whereArgs, null, null, orderBy, offset+",10");
		if (cursor!=null&&cursor.getCount()>0) {
			cursor.moveToFirst();
			String title, imagePath, date_time, author, details,newsBreif, url;
			int id;
			for (int i = 0; i < cursor.getCount(); i++) {
				 id=cursor.getInt(cursor.getColumnIndex("news_id"));
				 title=cursor.getString(cursor.getColumnIndex("heading"));
				 imagePath=cursor.getString(cursor.getColumnIndex("image_path"));
				 date_time=cursor.getString(cursor.getColumnIndex("date_time"));
				 author=cursor.getString(cursor.getColumnIndex("author"));
				 details=cursor.getString(cursor.getColumnIndex("details"));
				 newsBreif=cursor.getString(cursor.getColumnIndex("brief"));
				 url=cursor.getString(cursor.getColumnIndex("url"));
				 News news=new News(title,imagePath, newsBreif, id, author, details, date_time, url);
				 newsList.add(news);
				 cursor.moveToNext();
			}
		}
		cursor.close();
		return newsList;
		
	}
	
	/**
	 * The list always starts with two fixed entries that are not stored rows: one with empty id
	 * and name, then a Home entry. Stored categories for lang follow from index 2, which is why
	 * Cache's loops start at 2.
	 */
	public ArrayList<Category> getCategoryList(String lang) {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<Category> categoryList = new ArrayList<Category>();

		Category category = new Category("", "");
		categoryList.add(category);

		// The Home label is chosen by the global Constants.lang, not by the lang argument.
		if (Constants.lang.equals("en"))
			category = new Category("", "Home");
		else
			category = new Category("","প্রচ্ছদ");

		categoryList.add(category);
		Cursor cursor = db.query(CATEGORY_TABLE_NAME, null, "lang=?", new String[]{String.valueOf(lang)}, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {

				String id, name;
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					id = cursor.getString(cursor.getColumnIndex("cat_id"));
					name = cursor.getString(cursor.getColumnIndex("name"));
					category = new Category(id, name);
					categoryList.add(category);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return categoryList;
	}
	public News getNewsById(int id){
		SQLiteDatabase db=this.getReadableDatabase();
		// The numeric id is written straight into the SQL, while the language is a bound argument;
		// if several rows match, only the first one is used.
		Cursor cursor=db.query(NEWS_TABLE_NAME, null, "news_id="+id+" AND lang=?", new String[]{String.valueOf(Constants.lang)}, null, null, null);
		News news=null;
		if (cursor!=null) {
			if (cursor.getCount()>0) {
				String title, imagePath, date_time, author, details,newsBreif, url;
				int newsId;
				cursor.moveToFirst();
				newsId=cursor.getInt(cursor.getColumnIndex("news_id"));
				title=cursor.getString(cursor.getColumnIndex("heading"));
				imagePath=cursor.getString(cursor.getColumnIndex("image_path"));
				date_time=cursor.getString(cursor.getColumnIndex("date_time"));
				author=cursor.getString(cursor.getColumnIndex("author"));
				details=cursor.getString(cursor.getColumnIndex("details"));
				newsBreif=cursor.getString(cursor.getColumnIndex("brief"));
				url=cursor.getString(cursor.getColumnIndex("url"));
				news=new News(title,imagePath, newsBreif, newsId, author, details, date_time, url);
			}
			cursor.close();
		}
		return news;
	}
	
	/**
	 * Returns null when no category with this id is stored for Constants.lang; Cache calls getName
	 * on the result, so the category must be stored before its news bundle is built.
	 */
	public Category getCatById(String catId){
		SQLiteDatabase db=this.getReadableDatabase();
		Cursor cursor=db.query(CATEGORY_TABLE_NAME, null, "cat_id=? AND lang=?", new String[]{String.valueOf(catId), String.valueOf(Constants.lang)}, null, null, null);
		Category category=null;
		if (cursor!=null) {
			if (cursor.getCount()>0) {
				String id, name;
				cursor.moveToFirst();
				id=cursor.getString(cursor.getColumnIndex("cat_id"));
				name=cursor.getString(cursor.getColumnIndex("name"));
				category =new Category(id, name);
			}
			cursor.close();
		}
		return category;
	}
}
