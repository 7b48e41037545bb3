/*
 * Inserts a list of CurriculumCalendar entries into the CurriculumCalendar table, one row each.
 * After setCurriculumCalendarList supplies the list, Insert writes every entry over a single
 * writable database and closes it before returning. Fourteen columns are filled per entry, and the
 * first insert that throws ends the batch with false.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ideal.Common.CurriculumCalendar;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class CurriculumCalendarInsertData extends DataAccessBase {

	Context context;
	private ArrayList<CurriculumCalendar> curriculumCalendarList = new ArrayList<CurriculumCalendar>();
	
	public CurriculumCalendarInsertData(Context context){
		super(context);
		this.context=context;
	}
	
	public void setCurriculumCalendarList(ArrayList<CurriculumCalendar>value){
		curriculumCalendarList =value;
	}
	
	/**
	 * True means all entries were inserted or the list was empty. False means one entry failed,
	 * and earlier rows are left in the table.
	 */
	public Boolean Insert(){
		boolean bl=false;
		SQLiteDatabase db=this.getWritableDatabase();
		for (int i = 0; i < curriculumCalendarList.size(); i++) {
			CurriculumCalendar thisCurriculumCalendar=curriculumCalendarList.get(i);
			ContentValues cv = new ContentValues();
			cv.put("CalendarID", thisCurriculumCalendar.getCalendarID());
			cv.put("CurriculumID", thisCurriculumCalendar.getCurriculumID());
			cv.put("Weekday", thisCurriculumCalendar.getWeekday());
			// FromDate and ToDate pass through EncodingTools.DecodeToUnicodeDigits; OAFromDate and
			// OAToDate do not.
			cv.put("FromDate", EncodingTools.DecodeToUnicodeDigits(thisCurriculumCalendar.getFromDate()));
			cv.put("ToDate", EncodingTools.DecodeToUnicodeDigits(thisCurriculumCalendar.getToDate()));
			cv.put("SyllabusIDs", thisCurriculumCalendar.getSyllabusIDs());
			cv.put("OAFromDate", thisCurriculumCalendar.getOAFromDate());
			cv.put("OAToDate", thisCurriculumCalendar.getOAToDate());
			cv.put("Des", thisCurriculumCalendar.getDes());
			cv.put("OwnerID", thisCurriculumCalendar.getOwnerID());
			cv.put("EventType", thisCurriculumCalendar.getEventType());
			cv.put("IsStart", thisCurriculumCalendar.isStart());
			cv.put("OAModifyDate", thisCurriculumCalendar.getOAModifyDate());
			cv.put("IsDelete", thisCurriculumCalendar.getIsDelete());
			try{
				db.insertOrThrow("CurriculumCalendar", null, cv);	
				// The index is zero-based, so the second of six entries logs "insert
				// calendar:1/6".
				Log.i("test", "insert calendar:"+i+"/"+curriculumCalendarList.size());
			}catch(Exception e1){	
				// The inner catch discards errors from MessageBox.show, so the database is closed
				// regardless.
				try {
					MessageBox.show(context, e1.getMessage());
				} catch (Exception e) {}
				db.close();
				bl=false;
				e1.printStackTrace();
				return bl;
			}			
		}
		db.close();
		bl=true;
		return bl;
	}

}
