/*
 * Writes a batch of Content objects over their rows in the Content table, matching each row by
 * ContentID. Update opens one writable database and processes the list that was set beforehand, in
 * order. An empty list returns true without touching any row. The first item that matches no row
 * or throws closes the database and returns false, and rows updated before it are not rolled back.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ideal.Common.Content;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ContentUpdateData extends DataAccessBase{
	private ArrayList<Content> contentList = new ArrayList<Content>();
	Context context;
	
	public ContentUpdateData(Context context) {		
		super(context);
		this.context = context;			
	}	

	public void setContentList(ArrayList<Content> contentList) {
		this.contentList = contentList;
	}

	public Boolean Update(){
		SQLiteDatabase db = this.getWritableDatabase();
		for(int i=0;i<contentList.size();i++)
		{
			Content content = contentList.get(i);
			ContentValues contentValues = new ContentValues();
			contentValues.put("ShareCode", content.getShareCode());
			contentValues.put("Title", content.getTitle());
			contentValues.put("TypeID", content.getTypeID());
			contentValues.put("Icon", content.getIcon());
			contentValues.put("Tags", content.getTags());
			contentValues.put("Des", content.getDes());
			contentValues.put("OwnerID", content.getOwnerID());
			contentValues.put("CreatorID", content.getCreatorID());			
			// Both dates pass through EncodingTools.DecodeToUnicodeDigits before they are stored,
			// while OAModifyDate is stored as its getter returns it.
			contentValues.put("CreateDate", EncodingTools.DecodeToUnicodeDigits(content.getCreateDate()));
			contentValues.put("ModifyDate", EncodingTools.DecodeToUnicodeDigits(content.getModifyDate()));
			contentValues.put("ContentFile", content.getContentFile());
			contentValues.put("EditorID", content.getEditorID());
			contentValues.put("Viewed", content.getViewed());			
			contentValues.put("Commented", content.getCommented());
			contentValues.put("Liked", content.getLiked());
			contentValues.put("Geo", content.getGeo());
			contentValues.put("Downloaded", content.getDownloaded());			
			contentValues.put("OAModifyDate", content.getOAModifyDate());
			contentValues.put("IsDelete", content.getIsDelete());
			
			String[] selectionArgs={content.getContentID()};
			try{
				int ret = db.update("Content", contentValues, "ContentID=?", selectionArgs);			
				// A count of zero means no row has this ContentID. The batch stops here, and the
				// items after this one are not attempted.
				if(ret<=0){
					db.close();
					return false;					
				}
				else
				{					
					Log.i("test", "update content:" + i + "/" + contentList.size());
				}
			}catch(Exception e){
				try{
					// The message is shown inside its own try so that a failure while showing it
					// still lets the database close and false be returned.
					MessageBox.show(context, e.getMessage());
				}catch(Exception ex){}
				e.printStackTrace();
				db.close();
				return false;
			}
		}
		db.close();		
		return true;
	}
}
