/*
 * Soft-deletes one curriculum calendar entry: Invoke fetches the stored entry by its calendar ID,
 * sets its delete flag and writes it back through the update class, so the row is kept but marked
 * deleted.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.CurriculumCalendar;
import ideal.DataAccess.Select.CurriculumCalendarSelectByID;
import ideal.DataAccess.Update.CurriculumCalendarUpdateData;

import java.util.ArrayList;

public class ProcessDeleteCurriculumCalendar implements IBusinessLogic
{
	Context context;
	
	private CurriculumCalendar curriculumCalendar;
	public ProcessDeleteCurriculumCalendar(Context context)
	{
		curriculumCalendar = new CurriculumCalendar();
		this.context = context;
	}
	
	public CurriculumCalendar getCurriculumCalendar() 
	{
		return curriculumCalendar;
	}

	public void setCurriculumCalendar(CurriculumCalendar curriculumCalendar)
	{
		this.curriculumCalendar = curriculumCalendar;
	}

	public Boolean Invoke()
	{
		// Only the calendar ID of the held object is used for the lookup; other fields the caller
		// set are replaced by the stored values.
		CurriculumCalendarSelectByID curriculumCalendarSelectByID = new CurriculumCalendarSelectByID(context, curriculumCalendar.getCalendarID());
		curriculumCalendar = curriculumCalendarSelectByID.Get();
		
		curriculumCalendar.setIsDelete(true);
		
		CurriculumCalendarUpdateData updateData = new CurriculumCalendarUpdateData(context);
		ArrayList<CurriculumCalendar> curriculumCalendars = new ArrayList<CurriculumCalendar>();
		curriculumCalendars.add(curriculumCalendar);
		updateData.setCurriculumCalendarList(curriculumCalendars);
		
		// Returns the update's success flag as is.
		if (updateData.Update())
		{
			return true;
		}
		else
		{
			return false;
		}

	}
}
