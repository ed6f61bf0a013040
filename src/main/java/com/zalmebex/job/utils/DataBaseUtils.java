/*
 * SQLite helper that stores system messages in MESSAGETABLE inside MESSAGE.db, with methods to
 * list, read one, insert and delete rows. Each method opens its own database handle and closes it
 * before returning, so no connection is held between calls. Rows are mapped to XiTongMessage by
 * column position, which depends on the column order fixed in onCreate.
 */
package com.zalmebex.job.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalmebex.job.model.XiTongMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DataBaseUtils  extends SQLiteOpenHelper{

	private static final String DATABASE_NAME = "MESSAGE.db"; 
	private static final int DATABASE_VERSION = 1;

	public DataBaseUtils(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	public void onCreate(SQLiteDatabase db) {
		// The readers rely on the column order id, title, content, senddate, state when they read
		// by index 0 to 4.
		String sql="CREATE TABLE IF NOT EXISTS MESSAGETABLE (id INTEGER primary key autoincrement, title text, content text, senddate text, state int);";
		db.execSQL(sql);
		
	}
	/**
	 * The version stays 1, so this is not invoked for existing databases.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		
	}
	
	
	
	/**
	 * 
	 * 获取消息
	 * 
	 */
	public List<XiTongMessage> getMessageList()
	{
		List<XiTongMessage> message = new ArrayList<XiTongMessage>();
		
		SQLiteDatabase db = getReadableDatabase();
		
		// Null columns selects all columns in table order, matching the indexes read below. No
		// ordering clause is given.
		Cursor cursor = db.query("MESSAGETABLE", null, null, null, null, null, null);
		
		while(cursor.moveToNext())
		{
			XiTongMessage msg = new XiTongMessage();
			
			msg.setId(cursor.getInt(0));
			msg.setTitle(cursor.getString(1));
			msg.setContent(cursor.getString(2));
			msg.setTime(cursor.getString(3));
			msg.setState(cursor.getInt(4));

			message.add(msg);
		}
		cursor.close();
		db.close();
		
		return message;
	}

	
	/**
	 * 
	 * 单条消息
	 * 
	 */
	public XiTongMessage getMessage(int id)
	{
		// Returned even when no row matches, so a missing id yields a fresh XiTongMessage rather
		// than null.
		XiTongMessage message = new XiTongMessage();
		
		SQLiteDatabase db = getReadableDatabase();
	
		Cursor cursor = db.query("MESSAGETABLE", null, "id=?", new String[]{String.valueOf(id)}, null, null, null);
		
		if(cursor.moveToNext())
		{
			message.setId(cursor.getInt(0));
			message.setTitle(cursor.getString(1));
			message.setContent(cursor.getString(2));
			message.setTime(cursor.getString(3));
			message.setState(cursor.getInt(4));
		}
		cursor.close();
		db.close();
		return message;
	}
	
	
	
	/**
	 * 
	 * 插入消息
	 * 
	 */
	public void insertMessage(XiTongMessage message)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		
		// The id and time of the given message are ignored: id comes from autoincrement and
		// senddate from the current date.
		values.put("title", message.getTitle());
		
		Calendar c = Calendar.getInstance();
		// Calendar months are zero-based, hence the +1. There is no zero padding, so the fifth day
		// of March is written as year-3-5.
		String time = new StringBuilder(
				String.valueOf(c.get(Calendar.YEAR)))
				.append("-")
				.append(c.get(Calendar.MONTH) + 1)
				.append("-")
				.append(c.get(Calendar.DAY_OF_MONTH))
				.toString();
		
		values.put("content", message.getContent());
		values.put("senddate", time);
		values.put("state", message.getState());
		
		db.insert("MESSAGETABLE", null, values);
		db.close();
		
	}
	
	
	
	/**
	 * 
	 * 删除消息
	 * 
	 */
	public void deleteMessage(int id)
	{
		SQLiteDatabase db = getWritableDatabase();

		db.delete("MESSAGETABLE", "id=?", new String[]{String.valueOf(id)});
		db.close();
		
	}
	
	
	
	/**
	 * 
	 * 清空消息
	 * 
	 */
	public void deleteAllMessages()
	{
		SQLiteDatabase db = getWritableDatabase();
		
		// A null where clause removes every row. The AUTOINCREMENT counter is not reset, so later
		// ids continue upward.
		db.delete("MESSAGETABLE", null, null);
		db.close();
	}


}
