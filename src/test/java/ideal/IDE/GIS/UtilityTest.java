/*
 * Checks Utility's distance in metres between two points, given either as LatLng values or as
 * "lat,lng" strings and rounded to a number of decimals, including the -1 results for a negative
 * precision or an unparsable string. It also checks splitLine, which divides a segment into equal
 * steps.
 */
package ideal.IDE.GIS;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Distances on the earth between two points, and a line split into steps. */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void distanceInMetresRoundedToThePrecision() {
        // one degree of longitude on the equator is 6371 km * pi / 180
        assertEquals(111194.93, Utility.getDistanceGeoPoints(new LatLng(0, 0), new LatLng(0, 1), 2), 0.01);
        // A precision of 0 rounds 111194.93 to 111195.0.
        assertEquals(111195.0, Utility.getDistanceGeoPoints("0,0", "0,1", 0), 0);
        assertEquals(Utility.getDistanceGeoPoints(new LatLng(35.7, 51.4), new LatLng(32.65, 51.67), 3),
                Utility.getDistanceGeoPoints("35.7,51.4", "32.65,51.67", 3));
        // A negative precision and a string without a comma both give -1 instead of a distance.
        assertEquals(-1, Utility.getDistanceGeoPoints("0,0", "0,1", -1), 0);
        assertEquals(-1, Utility.getDistanceGeoPoints("0", "0,1", 2), 0);
    }

    @Test
    public void splitLineStepsAlongTheLine() {
        // Two steps give three points, both ends included. The middle point is halfway along, at
        // (1, 2).
        List<LatLng> points = Utility.splitLine(new LatLng(0, 0), new LatLng(2, 4), 2);
        assertEquals(3, points.size());
        assertEquals(1, points.get(1).latitude, 1e-9);
        assertEquals(2, points.get(1).longitude, 1e-9);
        assertEquals(new LatLng(2, 4), points.get(2));
    }
}
