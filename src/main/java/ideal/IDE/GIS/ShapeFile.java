/*
 * Reads an ESRI shapefile (.shp) into a list of ShapeRecord objects. load parses the 100-byte
 * header, which mixes big-endian and little-endian fields as the format lays them out. It then
 * reads records one after another until the stream is exhausted. Each record's type chooses the
 * reader for its body, and Polygon and PolyLine share one layout. Coordinates are kept as PointD,
 * which holds exact doubles next to float copies.
 */
package ideal.IDE.GIS;

import android.graphics.PointF;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class ShapeFile {

    /**
     * The value the first big-endian int of the header must have; any other value makes load
     * throw.
     */
    private static int expectedFileCode = 9994;
    private int filecode;
    private int fileLength; //The file length is the total length of the file in 16 - bit words(including the fifty 16 - bit words in the header).
    private int version; //Version held as little endian integer
    private ShapeType shapeType; //Shape Type held as little endian integer
    private double xMin;
    private double yMin;
    private double xMax;
    private double yMax;
    private String fileName;

    public ArrayList<ShapeRecord> records;

    public ShapeFile(String fileName) throws Exception {
        this.fileName = fileName;
        records = new ArrayList<>();
        load(fileName);
    }

    public ShapeFile() {
        records = new ArrayList<>();
    }


    /**
     * A null or empty name throws. A missing file only prints the stack trace and returns, leaving
     * fields and records from any earlier load untouched. A header fault closes the stream and
     * rethrows.
     */
    public void load(String fileName) throws Exception {
        if (fileName == null || fileName.equals("")) {
            throw new NullPointerException("fileName");
        }
        FileInputStream rdr;
        try {
            rdr = new FileInputStream(fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        try {
            rdr.mark(0);
            filecode = readInt32_BE(rdr);
            if (filecode != expectedFileCode) {
                String msg = String.format("Invalid FileCode encountered. Expecting %d.", expectedFileCode);
                throw new Exception(msg);
            }

            // Five unused header integers
            readInt32_BE(rdr);
            readInt32_BE(rdr);
            readInt32_BE(rdr);
            readInt32_BE(rdr);
            readInt32_BE(rdr);

            // fileLength is stored as read and does not bound the record loop.
            fileLength = readInt32_BE(rdr);
            version = readInt32_LE(rdr);
            int shapeType = readInt32_LE(rdr);
            // An id not listed in ShapeType leaves shapeType null rather than failing.
            this.shapeType = ShapeType.getFromId(shapeType);

            xMin = readDouble64_LE(rdr);
            yMin = readDouble64_LE(rdr);
            xMax = readDouble64_LE(rdr);
            yMax = readDouble64_LE(rdr);
            //Widen the bounding rectangle when its width or height is below 1.
            if (Math.abs(xMax - xMin) < 1) {
                // Example: xMin 10.2 and xMax 10.6 become 5.2 and 15.6.
                xMin -= 5;
                xMax += 5;
            }
            if (Math.abs(yMax - yMin) < 1) {
                yMin -= 5;
                yMax += 5;
            }
            // Skips the last 32 header bytes, the format's Z and M ranges, which leaves the stream
            // at byte 100: 4 + 20 + 4 + 4 + 4 + 32 + 32.
            rdr.skip(32);
        } catch (Exception e) {
            rdr.close();
            throw e;
        }
        // Records are cleared only after the header is accepted, so a bad header keeps the earlier
        // records.
        records.clear();
        //Records are read until the stream ends. A cut-short record or an unread type throws.
        try {
            while (rdr.available() > 0) {
                records.add(readShapeRecord(rdr));
            }
        } finally {
            rdr.close();
        }
    }

    public int getFileCode() {
        return filecode;
    }

    public int getFileLength() {
        return fileLength;
    }

    public int getVersion() {
        return version;
    }

    public ShapeType getShapeType() {
        return shapeType;
    }

    public String getFileName() {
        return fileName;
    }

    public double getxMin() {
        return xMin;
    }

    public double getyMin() {
        return yMin;
    }

    public double getxMax() {
        return xMax;
    }

    public double getyMax() {
        return yMax;
    }

    /**
     * The record number and content length are big-endian, while the shape type and body are
     * little-endian. An id missing from ShapeType maps to null and so reaches the throw, with the
     * raw id in its message.
     */
    private ShapeRecord readShapeRecord(FileInputStream rdr) throws Exception {
        ShapeRecord res = new ShapeRecord();
        int recordNumber = readInt32_BE(rdr);
        res.setRecordNumber(recordNumber);
        int contentLength = readInt32_BE(rdr);
        res.setContentLength(contentLength);
        int shapeType = readInt32_LE(rdr);
        res.setShapeType(ShapeType.getFromId(shapeType));
        if (res.getShapeType() == ShapeType.Point) {
            readPoint(rdr, res);
        } else if (res.getShapeType() == ShapeType.PolyLine) {
            readPolygon(rdr, res);
        } else if (res.getShapeType() == ShapeType.Polygon) {
            readPolygon(rdr, res);
        } else if (res.getShapeType() == ShapeType.Multipoint) {
            readMultipoint(rdr, res);
        } else if (res.getShapeType() != ShapeType.NullShape) {
            // A null shape has no content past its type, and no points.
            String msg = String.format("ShapeType %d is not supported.", shapeType);
            throw new Exception(msg);
        }
        return res;
    }

    private void readMultipoint(FileInputStream rdr, ShapeRecord res) throws Exception {
        res.setxMin(readDouble64_LE(rdr));
        res.setyMin(readDouble64_LE(rdr));
        res.setxMax(readDouble64_LE(rdr));
        res.setyMax(readDouble64_LE(rdr));
        int numPoints = readInt32_LE(rdr);

        for (int i = 0; i < numPoints; i++) {
            PointD p = new PointD(readDouble64_LE(rdr), readDouble64_LE(rdr));
            res.Points.add(p);
        }
    }

    /**
     * Reads all part start indexes first and then all points, in the order they appear in the
     * record; Parts index into Points.
     */
    private void readPolygon(FileInputStream rdr, ShapeRecord res) throws Exception {
        res.setxMin(readDouble64_LE(rdr));
        res.setyMin(readDouble64_LE(rdr));
        res.setxMax(readDouble64_LE(rdr));
        res.setyMax(readDouble64_LE(rdr));
        int numParts = readInt32_LE(rdr);
        int numPoints = readInt32_LE(rdr);
        for (int i = 0; i < numParts; i++) {
            res.Parts.add(readInt32_LE(rdr));
        }
        for (int i = 0; i < numPoints; i++) {
            PointD p = new PointD(readDouble64_LE(rdr), readDouble64_LE(rdr));
            res.Points.add(p);
        }
    }

    /**
     * A point's bounding box collapses to the point itself.
     */
    private void readPoint(FileInputStream rdr, ShapeRecord shapeRecord) throws Exception {
        PointD p = new PointD(readDouble64_LE(rdr), readDouble64_LE(rdr));
        shapeRecord.Points.add(p);
        shapeRecord.setxMin(p.x);
        shapeRecord.setyMin(p.y);
        shapeRecord.setxMax(p.x);
        shapeRecord.setyMax(p.y);
    }

    /**
     * Reads byte by byte and throws at end of stream.
     */
    private static int readInt32_LE(FileInputStream rdr) throws Exception {
        byte[] intBuffer = new byte[4];
        int buffer;
        for (int i = 0; i < 4; i++) {
            if ((buffer = rdr.read()) == -1)
                throw new Exception("Stream end Exception");
            intBuffer[i] = (byte) buffer;
        }
        ByteBuffer wrapped = ByteBuffer.wrap(intBuffer);
        wrapped.order(ByteOrder.LITTLE_ENDIAN);
        return wrapped.getInt();
    }

    /**
     * ByteBuffer is big-endian by default, so no order call is needed here.
     */
    private static int readInt32_BE(FileInputStream rdr) throws Exception {
        byte[] intBuffer = new byte[4];
        int buffer;
        for (int i = 0; i < 4; i++) {
            if ((buffer = rdr.read()) == -1)
                throw new Exception("Stream end Exception");
            intBuffer[i] = (byte) buffer;
        }
        ByteBuffer wrapped = ByteBuffer.wrap(intBuffer);
        return wrapped.getInt();
    }

    /**
     * Reads eight bytes one at a time, as the int readers do, and throws at end of stream.
     */
    private static double readDouble64_LE(FileInputStream rdr) throws Exception {
        byte[] intBuffer = new byte[8];
        int buffer;
        for (int i = 0; i < 8; i++) {
            if ((buffer = rdr.read()) == -1)
                throw new Exception("Stream end Exception");
            intBuffer[i] = (byte) buffer;
        }
        ByteBuffer wrapped = ByteBuffer.wrap(intBuffer);
        wrapped.order(ByteOrder.LITTLE_ENDIAN);
        return wrapped.getDouble();
    }

    public enum ShapeType {
        NullShape(0), Point(1), PolyLine(3), Polygon(5), Multipoint(8);
        private final int id;

        ShapeType(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }

        /**
         * Searches linearly and returns null for an id not listed, such as 2.
         */
        public static ShapeType getFromId(int id) {
            for (ShapeType type : values()) {
                if (type.id == id)
                    return type;
            }
            return null;
        }
    }

    /**
     * Inner class, so constructing one needs a ShapeFile instance. Its double x and y hide
     * PointF's float fields. set writes both, so PointF methods see the values rounded to float.
     */
    public class PointD extends PointF {
        public double x;
        public double y;

        public PointD(double x, double y) {
            super();
            set(x, y);
        }

        /**
         * Computed from the float copies, so (3, 4) gives 5.0, but any precision beyond float is
         * lost.
         */
        public double Length() {
            return length();
        }

        public final void set(double x, double y) {
            super.set((float) x, (float) y);
            this.x = x;
            this.y = y;
        }
    }
}
