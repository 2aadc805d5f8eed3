/*
 * Opens the AccountAdatarDB SQLite database at schema version 1 and creates the avatar table keyed
 * by adatar_address.
 */
package com.cyrovio.mailapp.corpmailapi.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AvatarDbHelper extends SQLiteOpenHelper{
	
	public AvatarDbHelper(Context context) {
		super(context, "AccountAdatarDB", null, 1);
	}
	
 
    @Override  
    public void onCreate(SQLiteDatabase db) {
    	String createSql="CREATE TABLE account_adatar_table(" +
    			"adatar_address VARCHAR ," +
    			"adatar_type VARCHAR ," +
    			"adatar_md5 VARCHAR ," +
    			"adatar_date LONG , " +
    			"CONSTRAINT pk_account_ada PRIMARY KEY (adatar_address))";
    	db.execSQL(createSql);  
    }  
    
    @Override  
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// Raising the version drops the table and recreates it empty, discarding every cached
    	// avatar.
    	db.execSQL("DROP TABLE IF EXISTS account_adatar_table");
    	onCreate(db);
    }
}
