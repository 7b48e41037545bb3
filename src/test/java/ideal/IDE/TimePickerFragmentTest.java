package ideal.IDE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TimePickerFragmentTest {
    private TimePickerFragment picker;
    private final String[] chosen = new String[2];

    private void click(int id) {
        picker.getDialog().findViewById(id).performClick();
    }

    private String shown(int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids)
            s.append(((EditText) picker.getDialog().findViewById(id)).getText()).append(' ');
        return s.toString().trim();
    }

    /** Shows a given instant in Persian, steps each field over its ends, returns the value on OK. */
    @Test
    public void stepsPersianDateAndTimeAndReturnsTheChoiceOnOk() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        picker = new TimePickerFragment("1402/12/29 23:59", true, true, (date, time) -> {
            chosen[0] = date;
            chosen[1] = time;
        });
        picker.show(activity.getSupportFragmentManager(), "picker");
        shadowOf(Looper.getMainLooper()).idle();
        int[] date = {R.id.txtYear, R.id.txtMonth, R.id.txtDay}, time = {R.id.txtHour, R.id.txtMinute};
        assertEquals("1402 12 29", shown(date));
        assertEquals("23 59", shown(time));
        assertEquals("1402/12/29 23:59", shadowOf(picker.getDialog()).getTitle().toString());

        click(R.id.btnAddDay); // the last day of Esfand wraps to 1
        click(R.id.btnAddMonth); // Esfand wraps to Farvardin
        click(R.id.btnSubDay); // Farvardin has 31 days
        assertEquals("1402 01 31", shown(date));
        click(R.id.btnAddYear);
        click(R.id.btnSubMonth); // Farvardin steps back to Esfand, and day 31 to its 29
        assertEquals("1403 12 29", shown(date));
        EditText day = picker.getDialog().findViewById(R.id.txtDay);
        day.setText("31");
        picker.onFocusChange(day, false); // too long for Esfand: the old day comes back
        assertEquals("29", day.getText().toString());

        click(R.id.btnAddMinute);
        click(R.id.btnAddHour);
        assertEquals("00 00", shown(time));
        click(R.id.btnSubMinute);
        click(R.id.btnSubHour);
        click(R.id.btnSubHour);
        assertEquals("22 59", shown(time));

        EditText hour = picker.getDialog().findViewById(R.id.txtHour);
        hour.requestFocus();
        hour.setText("07"); // typed, and OK pressed while the box still has the focus
        click(R.id.btnOK);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1403/12/29", chosen[0]);
        assertEquals("07:59", chosen[1]);
        assertFalse(picker.isAdded());
    }

    /** Turning the screen, the system re-creates the shown picker without its listener: it closes. */
    @Test
    public void closesWhenTheScreenIsRebuilt() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new TimePickerFragment(true, true, (date, time) -> chosen[0] = date)
                .show(controller.get().getSupportFragmentManager(), "picker");
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("picker"));
    }
}
