/*
 * Removes entries from the CurriculumCalendar table, which pairs a curriculum with a calendar. A
 * non-blank filter from the constructor is used as a raw WHERE clause with no bound arguments and
 * may delete many rows. Otherwise the single CurriculumID and CalendarID pair from
 * setCurriculumCalendar is matched. Delete reports whether anything was removed.
 */
package ideal.DataAccess.Delete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.CurriculumCalendar;
import ideal.DataAccess.DataAccessBase;
import ideal.DataAccess.TableName;
import ideal.IDE.Utility.MessageBox;
import ideal.IDE.Utility.StringTools;

public class CurriculumCalendarDeleteData extends DataAccessBase
{
    Context context;
    private String filter;
    private CurriculumCalendar curriculumCalendar = new CurriculumCalendar();
    
    public CurriculumCalendarDeleteData(Context ctx, String filter)
    {
        super(ctx);
        this.context = ctx;
        // A blank or null filter stays null, so passing "" selects the key-based delete in Delete.
        if(!StringTools.isNullOrWhiteSpace(filter)) { this.filter = filter; }
    }
    
    public void setCurriculumCalendar(CurriculumCalendar curriculumCalendar) { this.curriculumCalendar = curriculumCalendar; }
    
    public Boolean Delete()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        Boolean flag;
        try
        {
            int rows;
            // A given filter takes precedence over the entry's key
            if (!StringTools.isNullOrWhiteSpace(this.filter))
            {
                // The filter text goes straight into the SQL, so any literals it compares must
                // already be quoted inside it.
                rows = db.delete(TableName.CurriculumCalendar, this.filter, null);
            }
            else
            {
                String[] args = { String.valueOf(this.curriculumCalendar.getCurriculumID()),
                                  String.valueOf(this.curriculumCalendar.getCalendarID()) };
                // Matching both columns removes only this curriculum's link to this calendar.
                rows = db.delete(TableName.CurriculumCalendar, "CurriculumID=? AND " +
                                                               "CalendarID=?",
                                                               args);
            }
            db.close();
            flag = rows > 0 ? true : false;
        }
        catch(Exception ex)
        {
            db.close();
            try { MessageBox.show(this.context, ex.getMessage()); } catch(Exception exx) {}
            flag = false;
        }
        return flag;
    }
}
