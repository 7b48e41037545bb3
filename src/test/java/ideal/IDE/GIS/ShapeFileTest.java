/*
 * Builds shapefiles byte by byte in a temporary folder, reads them back with ShapeFile, and draws
 * the records on a GoogleMapLayer over RecordingMap. record() encodes one record's header and
 * content. shapeFile() puts a 100-byte file header before the records, holding the file code,
 * total length, version, shape type and bounding box. The tests check the parsed types, parts,
 * points and box, how each record becomes a Marker, Polyline or Polygon with the colours set on
 * it, visibility switching, a null-shape record, and the errors for a wrong file code or a
 * truncated record.
 */
package ideal.IDE.GIS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import standin.maps.RecordingMap;

@RunWith(RobolectricTestRunner.class)
public class ShapeFileTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** One record: big-endian number and length, then the little-endian content. */
    private static byte[] record(int number, int type, int[] parts, double... xy) {
        // The coordinates alternate x and y, so n is the number of points.
        int n = xy.length / 2;
        // A point holds 4 bytes of type and 16 bytes for x and y. Other types hold 4 bytes of
        // type, a 40-byte box-and-counts block, 4 bytes per part and 16 per point. With 2 parts
        // and 4 points that is 4 + 40 + 8 + 64 = 116 bytes.
        ByteBuffer c = ByteBuffer.allocate(4 + (type == 1 ? 16 : 40 + 4 * parts.length + 16 * n)).order(ByteOrder.LITTLE_ENDIAN);
        c.putInt(type);
        if (type != 1) {
            // Offset 36 skips the 4-byte type and the 32-byte bounding box, which stays zero.
            c.position(36);
            c.putInt(parts.length).putInt(n);
            for (int p : parts)
                c.putInt(p);
        }
        for (double v : xy)
            c.putDouble(v);
        // The header is big-endian, the ByteBuffer default. The length is given in 16-bit words,
        // so 116 content bytes become 58.
        return ByteBuffer.allocate(8 + c.capacity()).putInt(number).putInt(c.capacity() / 2).put(c.array()).array();
    }

    private File shapeFile(int fileCode, byte[]... records) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The 100 zero bytes reserve the file header, which is filled in after the records are
        // known.
        out.write(new byte[100]);
        for (byte[] r : records)
            out.write(r);
        ByteBuffer file = ByteBuffer.wrap(out.toByteArray()).putInt(fileCode);
        // The file length in words goes at offset 24, still big-endian. From offset 28 the byte
        // order switches to little-endian for version 1000, shape type 5 and the box from 51,35 to
        // 51.5,36.
        file.putInt(24, file.capacity() / 2).order(ByteOrder.LITTLE_ENDIAN).position(28);
        file.putInt(1000).putInt(5).putDouble(51).putDouble(35).putDouble(51.5).putDouble(36);
        File f = folder.newFile();
        Files.write(f.toPath(), file.array());
        return f;
    }

    @Test
    public void readsPointsLinesAndPolygonsAndTheLayerDrawsThemInTheirColours() throws Exception {
        // Three records: a point of type 1, a polyline of type 3 whose two parts start at points 0
        // and 2, and a closed polygon ring of type 5.
        ShapeFile shp = new ShapeFile(shapeFile(9994,
                record(1, 1, null, 51.4, 35.7),
                record(2, 3, new int[]{0, 2}, 51, 35, 51.2, 35.5, 51, 36, 51.5, 35.9),
                record(3, 5, new int[]{0}, 51, 35, 51, 36, 51.5, 36, 51, 35)).getPath());
        assertEquals(9994, shp.getFileCode());
        assertEquals(ShapeFile.ShapeType.Polygon, shp.getShapeType());
        // The box is only 0.5 wide, so xMax becomes 51.5 + 5 = 56.5.
        assertEquals(56.5, shp.getxMax(), 0); // a box less than 1 wide is widened by 5 each side
        assertEquals(3, shp.records.size());
        ShapeRecord line = shp.records.get(1), area = shp.records.get(2);
        assertEquals(ShapeFile.ShapeType.PolyLine, line.getShapeType());
        assertEquals(Arrays.asList(0, 2), line.Parts);
        assertEquals(35.9, line.Points.get(3).y, 0); // X is the longitude, Y the latitude
        line.setStrokeColor(0xff0000ff);
        line.setStrokeWidth(3);
        area.setFillColor(0x8000ff00);
        area.setStrokeColor(0xffff0000);

        RecordingMap recorder = new RecordingMap();
        GoogleMapLayer layer = new GoogleMapLayer(recorder.map);
        layer.setVisible(true);
        // The layer is made visible before anything is added, and the recorder's count of three
        // shows that each add drew its shape on the map.
        for (ShapeRecord r : shp.records)
            assertTrue(layer.objects.add(r));
        assertEquals(3, recorder.added.size());
        // LatLng takes latitude first, so the record's x = 51.4 ends up second.
        assertEquals(new LatLng(35.7, 51.4), ((Marker) layer.objects.get(0)).getPosition());
        Polyline polyline = (Polyline) layer.objects.get(1);
        assertEquals(Arrays.asList(new LatLng(35, 51), new LatLng(35.5, 51.2), new LatLng(36, 51), new LatLng(35.9, 51.5)),
                polyline.getPoints());
        assertEquals(0xff0000ff, polyline.getColor());
        assertEquals(3, polyline.getWidth(), 0);
        // Here the current object is the polygon, the last record added.
        Polygon polygon = (Polygon) layer.getCurrentObject();
        assertEquals(new LatLng(36, 51.5), polygon.getPoints().get(2));
        assertEquals(0x8000ff00, polygon.getFillColor());
        assertEquals(0xffff0000, polygon.getStrokeColor());
        assertTrue(polygon.isVisible());
        layer.setVisible(false);
        assertFalse(polygon.isVisible());
        assertFalse(polyline.isVisible());
    }

    @Test
    public void keepsRecordsPastANullShapeAndRejectsBrokenFiles() throws Exception {
        // The header gives number 2 and a length of 2 words, so 4 content bytes follow. They are
        // all zero, which reads as shape type 0.
        byte[] nullShape = ByteBuffer.allocate(12).putInt(2).putInt(2).array(); // type 0, no content
        ShapeFile shp = new ShapeFile(shapeFile(9994, record(1, 1, null, 1, 2), nullShape, record(3, 1, null, 3, 4)).getPath());
        assertEquals(3, shp.records.size());
        // The record after the null shape is still read, with x = 3.
        assertEquals(3, shp.records.get(2).Points.get(0).x, 0);
        try {
            new ShapeFile(shapeFile(1234, record(1, 1, null, 1, 2)).getPath());
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("9994"));
        }
        try {
            // The second record is cut from 28 bytes (8 header + 4 type + 16 coordinates) to 20.
            // The file length counts only what remains, so reading hits the end of the stream.
            new ShapeFile(shapeFile(9994, record(1, 1, null, 1, 2), Arrays.copyOf(record(2, 1, null, 3, 4), 20)).getPath());
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("Stream end"));
        }
    }
}
