/*
 * Loads one curriculum calendar entry by a long ID given at construction; Invoke performs the
 * lookup and getCurriculumCalendar returns the result, null before Invoke or when Get returns
 * null.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.CurriculumCalendar;
import ideal.DataAccess.Select.CurriculumCalendarSelectByID;

public class ProcessGetCurriculumCalendarByID implements IBusinessLogic {

	CurriculumCalendar curriculumCalendar = null;
	Context context;
	long calendarID;

	public ProcessGetCurriculumCalendarByID(Context context, long calendarID) {
		this.context = context;
		this.calendarID = calendarID;
	}

	public CurriculumCalendar getCurriculumCalendar() {
		return curriculumCalendar;
	}

	@Override
	public Boolean Invoke() {
		CurriculumCalendarSelectByID curriculumCalendarSelectByID = new CurriculumCalendarSelectByID(
				context, calendarID);
		curriculumCalendar = curriculumCalendarSelectByID.Get();
		// The Boolean result mirrors whether Get produced an object.
		return curriculumCalendar == null ? false : true;
	}
}
