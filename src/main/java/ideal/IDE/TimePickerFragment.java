/*
 * Dialog for picking a Persian-calendar date, a time of day, or both, returned as formatted
 * strings through an OnGetDateTime listener. The chosen values live in five int fields. The plus
 * and minus buttons step them with wrap-around or clamping, and the text boxes overwrite them on
 * focus loss, with out-of-range input rejected. After every change, SetDateOnEditText rewrites all
 * boxes and the dialog title from those fields, so the fields stay the one source of the values.
 * Pressing OK first commits whichever box still has focus, then hands getDate and getTime to the
 * listener and dismisses.
 */
package ideal.IDE;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ideal.IDE.Utility.JalaliCalendar;
import ideal.IDE.Utility.TryParse;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements
		View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Month runs 1 to 12, and the steppers and typed input keep year between 1300 and 1500; the
	 * constructors do not check their arguments.
	 */
	int year, month, day, hour, minute;
	/**
	 * Last formatted strings, refreshed on every getDate or getTime call.
	 */
	String date, time;
	/**
	 * Which sections are shown; with both false, both sections are hidden and the title shows the
	 * time.
	 */
	boolean isShowTime, isShowDate;
	OnGetDateTime listener;

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public String getDate() {
		// Zero-padded year/month/day: 1402, 7 and 5 give 1402/07/05.
		date = String.format("%04d/%02d/%02d", year, month, day);
		return date;
	}

	public String getTime() {
		// 24-hour clock: hour 9 and minute 5 give 09:05.
		time = String.format("%02d:%02d", hour, minute);
		return time;
	}

	/**
	 * For the framework, which re-creates a shown dialog after a rotation or a restart. The
	 * listener can't come back that way, so such a copy closes itself in onCreate.
	 */
	public TimePickerFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (listener == null)
			dismiss();
	}

	public TimePickerFragment(int year, int month, int day, int hour,
			int minute, boolean isShowTime, boolean isShowDate,
			OnGetDateTime listener) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.isShowTime = isShowTime;
		this.isShowDate = isShowDate;
		this.listener = listener;
	}

	public TimePickerFragment(boolean isShowTime, boolean isShowDate,
			OnGetDateTime listener) {
		// Starts from today's Persian date and the current local hour and minute.
		this.year = IdealPersianDate.now().getYear();
		this.month = IdealPersianDate.now().getMonth();
		this.day = IdealPersianDate.now().getDay();
		this.hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		this.minute = Calendar.getInstance().get(Calendar.MINUTE);
		this.isShowTime = isShowTime;
		this.isShowDate = isShowDate;
		this.listener = listener;
	}

	public TimePickerFragment(String dateTime, boolean isShowTime,
			boolean isShowDate, OnGetDateTime listener) {
		JalaliCalendar jalaliCalendar = JalaliCalendar.valueOf(dateTime);
		this.year = jalaliCalendar.get(Calendar.YEAR);
		// The +1 moves the calendar's MONTH field onto the 1 to 12 scale that the steppers and
		// range checks use.
		this.month = jalaliCalendar.get(Calendar.MONTH) + 1;
		this.day = jalaliCalendar.get(Calendar.DAY_OF_MONTH);
		this.hour = jalaliCalendar.get(Calendar.HOUR_OF_DAY);
		this.minute = jalaliCalendar.get(Calendar.MINUTE);
		this.isShowTime = isShowTime;
		this.isShowDate = isShowDate;
		this.listener = listener;
	}

	/**
	 * Needs the views from onCreateView and a live dialog; it is the only place the boxes and
	 * title are written, so any change to the fields must be followed by a call to it.
	 */
	private void SetDateOnEditText() {
		txtYear.setText(String.format("%04d", year));
		txtMonth.setText(String.format("%02d", month));
		txtDay.setText(String.format("%02d", day));
		txtHour.setText(String.format("%02d", hour));
		txtMinute.setText(String.format("%02d", minute));
		if (isShowDate && isShowTime)
			getDialog().setTitle(getDate() + " " + getTime());
		else if (isShowDate)
			getDialog().setTitle(getDate());
		else
			getDialog().setTitle(getTime());
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_timepicker, null);

		lytDate = view.findViewById(R.id.lytDate);
		lytTime = view.findViewById(R.id.lytTime);
		lytMain = view.findViewById(R.id.lytMain);
		btnAddDay = view.findViewById(R.id.btnAddDay);
		btnAddHour = view.findViewById(R.id.btnAddHour);
		btnAddMinute = view.findViewById(R.id.btnAddMinute);
		btnAddMonth = view.findViewById(R.id.btnAddMonth);
		btnAddYear = view.findViewById(R.id.btnAddYear);
		btnSubDay = view.findViewById(R.id.btnSubDay);
		btnSubHour = view.findViewById(R.id.btnSubHour);
		btnSubMinute = view.findViewById(R.id.btnSubMinute);
		btnSubMonth = view.findViewById(R.id.btnSubMonth);
		btnOK = view.findViewById(R.id.btnOK);
		btnSubYear = view.findViewById(R.id.btnSubYear);
		txtMinute = view.findViewById(R.id.txtMinute);
		txtYear = view.findViewById(R.id.txtYear);
		txtHour = view.findViewById(R.id.txtHour);
		txtMonth = view.findViewById(R.id.txtMonth);
		txtDay = view.findViewById(R.id.txtDay);

		btnAddDay.setOnClickListener(this);
		btnAddHour.setOnClickListener(this);
		btnAddMinute.setOnClickListener(this);
		btnAddMonth.setOnClickListener(this);
		btnAddYear.setOnClickListener(this);
		btnSubDay.setOnClickListener(this);
		btnSubHour.setOnClickListener(this);
		btnSubMinute.setOnClickListener(this);
		btnSubMonth.setOnClickListener(this);
		btnSubYear.setOnClickListener(this);
		btnOK.setOnClickListener(this);
		txtMinute.setOnFocusChangeListener(this);
		txtYear.setOnFocusChangeListener(this);
		txtHour.setOnFocusChangeListener(this);
		txtMonth.setOnFocusChangeListener(this);
		txtDay.setOnFocusChangeListener(this);

		// Returning false leaves the keyboard's editor action to its default handling.
		txtYear.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				return false;
			}
		});

		// A hidden section stays GONE, but its fields are still kept and passed to the listener.
		if (!isShowDate)
			lytDate.setVisibility(View.GONE);
		if (!isShowTime)
			lytTime.setVisibility(View.GONE);
		SetDateOnEditText();

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs here because by onStart the layout sits inside the dialog's window, so the
		// ancestors to be widened exist.
		forceWrapContent(lytMain);
	}

	// Sets the width of every ancestor view to wrap_content
	protected void forceWrapContent(View view) {
		// Climbs one parent at a time and stops at the first parent that is not a View, such as
		// the window's root; layout is then requested on the topmost View reached.
		View v = view;
		while (true) {
			ViewParent p = v.getParent();
			if (p == null) {
				break;
			}
			if (!(p instanceof View)) {
				break;
			}
			v = (View) p;
			v.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		v.requestLayout();
	}

	LinearLayout lytDate, lytTime, lytMain;
	Button btnAddDay, btnAddHour, btnAddMinute, btnAddMonth, btnAddYear,
			btnSubDay, btnSubHour, btnSubMinute, btnSubMonth, btnOK,
			btnSubYear;
	EditText txtMinute, txtYear, txtHour, txtMonth, txtDay;

	// Persian calendar: months 1-6 have 31 days, 7-11 have 30, month 12 has 29
	@Override
	public void onClick(View v) {
		// Year steps clamp at 1500 and 1300 rather than wrapping.
		if (v.getId() == btnAddYear.getId()) {
			if (year < 1500)
				year++;
		} else if (v.getId() == btnAddMonth.getId()) {
			// After a month change, the day is clamped to the new month's length: day 31 in month
			// 6 stepped to month 7 becomes 30.
			if (month == 12)
				month = 1;
			else
				month++;
			if (month > 6 && day == 31)
				day = 30;
			if (month == 12 && day > 29)
				day = 29;
		} else if (v.getId() == btnAddDay.getId()) {
			// Day stepping wraps inside the current month only and never changes the month, so day
			// 29 in month 12 goes to day 1 of month 12.
			if (month < 7 && day == 31)
				day = 1;
			else if (month == 12 && day == 29)
				day = 1;
			else if (month > 6 && day == 30)
				day = 1;
			else
				day++;
		} else if (v.getId() == btnAddHour.getId()) {
			if (hour == 23)
				hour = 0;
			else
				hour++;
		} else if (v.getId() == btnAddMinute.getId()) {
			if (minute == 59)
				minute = 0;
			else
				minute++;
		} else if (v.getId() == btnSubYear.getId()) {
			if (year > 1300)
				year--;
		} else if (v.getId() == btnSubMonth.getId()) {
			if (month == 1)
				month = 12;
			else
				month--;
			if (month > 6 && day == 31)
				day = 30;
			if (month == 12 && day > 29)
				day = 29;
		} else if (v.getId() == btnSubDay.getId()) {
			// Stepping back from day 1 jumps to the current month's last day: in month 8 that is
			// 30.
			if (day == 1 && month == 12)
				day = 29;
			else if (day == 1 && month > 6)
				day = 30;
			else if (day == 1 && month < 7)
				day = 31;
			else
				day--;
		} else if (v.getId() == btnSubHour.getId()) {
			if (hour == 0)
				hour = 23;
			else
				hour--;
		} else if (v.getId() == btnSubMinute.getId()) {
			if (minute == 0)
				minute = 59;
			else
				minute--;
		}
		// OK first commits text typed into the focused box, because that box's focus loss has not
		// fired yet.
		if (v.getId() == btnOK.getId() && getDialog().getCurrentFocus() != null)
			onFocusChange(getDialog().getCurrentFocus(), false);
		SetDateOnEditText();
		if (v.getId() == btnOK.getId()) {
			// listener is set here, since onCreate dismisses any copy without one.
			listener.onGetDateTime(getDate(), getTime());
			dismiss();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each box is parsed only on focus loss, with the current value passed to TryParse as the
		// fallback; out-of-range numbers are ignored, and the rewrite at the end puts the kept
		// value back into the box.
		if (v.getId() == txtYear.getId() && !hasFocus) {
			int num = TryParse.toInteger(txtYear.getText().toString(), year);
			if (num >= 1300 && num <= 1500)
				year = num;
		} else if (v.getId() == txtMonth.getId() && !hasFocus) {
			int num = TryParse.toInteger(txtMonth.getText().toString(), month);
			if (num > 0 && num < 13) {
				month = num;
				if (num > 6 && day == 31)
					day = 30;
				if (num == 12 && day > 29)
					day = 29;
			}
		} else if (v.getId() == txtDay.getId() && !hasFocus) {
			int num = TryParse.toInteger(txtDay.getText().toString(), day);
			if (num > 0 && num < 32) {
				// Day is checked against the current month: month 12 accepts 1 to 29, months 1 to
				// 6 up to 31, and months 7 to 11 up to 30, so typing 31 in month 9 is dropped.
				if ((month == 12 && num < 30) || (month < 7 && num < 32)
						|| (month > 6 && month < 12 && num < 31))
					day = num;
			}
		} else if (v.getId() == txtHour.getId() && !hasFocus) {
			int num = TryParse.toInteger(txtHour.getText().toString(), hour);
			if (num >= 0 && num < 24)
				hour = num;
		} else if (v.getId() == txtMinute.getId() && !hasFocus) {
			int num = TryParse.toInteger(txtMinute.getText().toString(), minute);
			if (num >= 0 && num < 60)
				minute = num;
		}
		SetDateOnEditText();
	}

	public interface OnGetDateTime {
		public void onGetDateTime(String date, String time);
	}
}
