/*
 * Caches one avatar record per email address in SQLite through AvatarDbHelper. Each public method
 * gets its own database handle and closes it before returning. saveAvatars opens one handle,
 * starts a transaction and passes that handle to insertAvatar for each entry. Writes use
 * replaceOrThrow on a table keyed by adatar_address, so saving an address already stored replaces
 * its row. Each write also sets adatar_date to the current time in milliseconds, which
 * getAllAvatars does not read back.
 */
package com.cyrovio.mailapp.corpmailapi.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cyrovio.mailapp.corpmailapi.model.AccountAvatar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AccountAvatarDao {
    private Context context;

    /**
     * Created once per DAO; every method gets its database handles from this helper.
     */
    private AvatarDbHelper dbHelper = null;

    public AccountAvatarDao (Context context){
        this.context = context;
        dbHelper = new AvatarDbHelper(context);
    }
    
    /**
     * Writes one entry through the given handle, or a writable one when null. It returns true only
     * when replaceOrThrow gives a row id other than -1, and false for a null entity, a null
     * address or a caught SQLException.
     */
    private boolean insertAvatar(SQLiteDatabase database, AccountAvatar entity){
    	boolean flag = false;
    	if(null == database) {
			database = dbHelper.getWritableDatabase();
		}
    	
    	try {
    		if (entity!=null && entity.dEmailAccount!=null) {
    			
    			ContentValues values = new ContentValues();
				values.put("adatar_address", entity.dEmailAccount);
				values.put("adatar_type", entity.type);
				values.put("adatar_md5", entity.MD5);
				values.put("adatar_date", new Date().getTime());
				long row = database.replaceOrThrow("account_adatar_table", null, values);
				Log.d("avatardb", "row:"+row);
				if (row!=-1) {
					flag = true;
				}
			}else {
				Log.d("avatardb", "is null");
			}
    		
		} catch (SQLException e) {
			e.printStackTrace();
		}
    	
    	return flag;
    }

    /**
     * An empty table gives an empty list, because moveToFirst on an empty cursor leaves it after
     * the last row; null comes back only if rawQuery returns no cursor.
     */
    public ArrayList<AccountAvatar> getAllAvatars() {
    	ArrayList<AccountAvatar> list = null;
    	SQLiteDatabase database = dbHelper.getReadableDatabase();
    	
    	try {
    		String sql = "select * from account_adatar_table";
        	Cursor cursor = database.rawQuery(sql, null);
        	if (cursor!=null) {
        		list = new ArrayList<AccountAvatar>();
        		cursor.moveToFirst();
        		while (!cursor.isAfterLast()) {
        			AccountAvatar avatar = new AccountAvatar();
        			avatar.dEmailAccount = cursor.getString(cursor.getColumnIndex("adatar_address"));
        			avatar.type = cursor.getString(cursor.getColumnIndex("adatar_type"));
        			avatar.MD5 = cursor.getString(cursor.getColumnIndex("adatar_md5"));
    				list.add(avatar);
    				
    				cursor.moveToNext();
				}
        		cursor.close();
        	}
		} finally {
			database.close();
		}
    	
    	return list;
    }
    
    /**
     * Writes the same columns as insertAvatar but with its own writable handle, which is closed in
     * finally whether the write succeeded or not.
     */
    public boolean saveAvatar(AccountAvatar entity){
    	boolean flag = false;
    	SQLiteDatabase database = null;
    	
    	try {
    		if (entity!=null && entity.dEmailAccount!=null) {
    			database = dbHelper.getWritableDatabase();
    			
    			ContentValues values = new ContentValues();
				values.put("adatar_address", entity.dEmailAccount);
				values.put("adatar_type", entity.type);
				values.put("adatar_md5", entity.MD5);
				values.put("adatar_date", new Date().getTime());
				long row = database.replaceOrThrow("account_adatar_table", null, values);
				Log.d("avatardb", "row:"+row);
				if (row!=-1) {
					flag = true;
				}
			}else {
				Log.d("avatardb", "is null");
			}
    		
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (null!=database) {
				database.close();
			}
		}
    	
    	return flag;
    }

    /**
     * A null or empty list writes nothing and returns true. Otherwise the result is true once the
     * loop ends, because insertAvatar catches its own SQLException; a row that fails is skipped
     * while the others still commit.
     */
    public boolean saveAvatars(List<AccountAvatar> avatars) {
    	boolean flag = false;
    	SQLiteDatabase database = dbHelper.getReadableDatabase();
    	
    	if (null!=avatars && !avatars.isEmpty()) {
    		try {
    			database.beginTransaction();
				int size = avatars.size();
				for(int i = 0; i<size; i++){
	                 AccountAvatar avatar = avatars.get(i);
	                 insertAvatar(database, avatar);
	            }
				database.setTransactionSuccessful();
				flag = true;
			} catch (SQLException e) {
			} finally{
				database.endTransaction();
				database.close();
			}
    	}else {
    		database.close();
    		flag = true;
		}
        return flag;
    }

}
