package ideal.IDE.GIS;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * One record of a shapefile as ShapeFile reads it, with the colours GoogleMapLayer draws it in.
 * Unless set, a record is drawn as the map draws new shapes: a black 10 px stroke, no fill.
 */
public class ShapeRecord {
    public ArrayList<ShapeFile.PointD> Points = new ArrayList<>();
    /**
     * Each part's starting index into Points.
     */
    public ArrayList<Integer> Parts = new ArrayList<>();
    private int recordNumber;
    private int contentLength;
    private ShapeFile.ShapeType shapeType;
    private double xMin;
    private double yMin;
    private double xMax;
    private double yMax;
    private int fillColor = Color.TRANSPARENT;
    private int strokeColor = Color.BLACK;
    private float strokeWidth = 10;

    public void setRecordNumber(int recordNumber) {
        this.recordNumber = recordNumber;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public ShapeFile.ShapeType getShapeType() {
        return shapeType;
    }

    public void setShapeType(ShapeFile.ShapeType shapeType) {
        this.shapeType = shapeType;
    }

    public void setxMin(double xMin) {
        this.xMin = xMin;
    }

    public void setyMin(double yMin) {
        this.yMin = yMin;
    }

    public void setxMax(double xMax) {
        this.xMax = xMax;
    }

    public void setyMax(double yMax) {
        this.yMax = yMax;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
