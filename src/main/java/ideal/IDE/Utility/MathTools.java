package ideal.IDE.Utility;

import android.graphics.PointF;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathTools {
    public static class Line2D{

        private double x1;
        private double y1;
        private double x2;
        private double y2;

        public Line2D(double x1, double y1, double x2, double y2){
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }

        public double getLengthAsGeo(int decimalPlace){
            // x is passed as latitude and y as longitude.
            return ideal.IDE.GIS.Utility.getDistanceGeoPoints(new LatLng(x1, y1), new LatLng(x2, y2), decimalPlace);
        }

        /**
         * This is the Euclidean length in coordinate units, so (0,0)-(3,4) gives 5.
         */
        public double getLength(int decimalPlace){

            return roundToDecimalPlace(Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1)), decimalPlace);
        }

        public double getX1() {
            return x1;
        }

        public void setX1(double x1) {
            this.x1 = x1;
        }

        public double getY1() {
            return y1;
        }

        public void setY1(double y1) {
            this.y1 = y1;
        }

        public double getX2() {
            return x2;
        }

        public void setX2(double x2) {
            this.x2 = x2;
        }

        public double getY2() {
            return y2;
        }

        public void setY2(double y2) {
            this.y2 = y2;
        }
    }

    /**
     *
     * @param x
     * @return number of decimal places in the x
     */
    public static int getNumberOfDecimalPlaces(double x) {
        // Counts the digits after '.' in Double.toString, so 2.5 gives 1 and 3.0 also gives 1.
        String yAsString = x + "";
        int dotindex = yAsString.indexOf(".");
        return dotindex<0?0:(yAsString.length() - dotindex - 1);
    }

    /**
     *
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @param x3
     * @param y3
     * @param x4
     * @param y4
     * @return  get angle (Degree) between two lines.
     */
    public static double getAngleBetweenLines(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4){
        double angle1 = Math.atan2( y2 - y1, x2 - x1 );
        double angle2 = Math.atan2( y4 - y3, x4 - x3 );

        return 180 * (angle1 - angle2) / (Math.PI);
    }

    public static double getAngleBetweenLines(Line2D l1, Line2D l2){
        double l1x1 = l1.x1;
        double l1y1 = l1.y1;
        double l1x2 = l1.x2;
        double l1y2 = l1.y2;

        double l2x1 = l2.x1;
        double l2y1 = l2.y1;
        double l2x2 = l2.x2;
        double l2y2 = l2.y2;

        double angle1 = Math.atan2( l1y2 - l1y1, l1x2 - l1x1 );
        double angle2 = Math.atan2( l2y2 - l2y1, l2x2 - l2x1 );

        // This overload folds the result into 0..180: it takes the absolute value, then reflects
        // anything above 180. For example -270 becomes 90.
        double angle = 180 * (angle1 - angle2) / (Math.PI);
        angle = Math.abs(angle);
        if(angle>180){
            angle = 360 - angle;
        }
        Log.i("test", "angle:" + angle);
        return angle ;
    }

    /** angle between (p1 , p2) and (p3 , p4).
     *
     * @param p1 start point of line #1
     * @param p2 end point of line #1
     * @param p3 start point of line #2
     * @param p4 end point of line #2
     * @return the angle (Degree) between two lines.
     */
    public static double getAngleBetweenLines(PointF p1, PointF p2, PointF p3, PointF p4){
        double angle1 = Math.atan2( p2.y - p1.y, p2.x - p1.x );
        double angle2 = Math.atan2( p4.y - p3.y, p4.x - p3.x );

        return 180 * (angle1 - angle2) / (Math.PI);
    }
    /**
     * Sums the direction vectors and anchors the sum at the first line's start, so (0,0)-(1,0)
     * plus (5,5)-(5,7) gives (0,0)-(1,2). No arguments gives null.
     */
    public static Line2D getResultantVector(Line2D... lines){
        double dx=0 , dy=0;
        for (Line2D line : lines) {
            dx += line.x2 - line.x1;//x2 - x1
            dy += line.y2 - line.y1;//y2 - y1
        }
        return lines.length>0?new Line2D(lines[0].x1, lines[0].y1, lines[0].x1 + dx , lines[0].y1 +dy):null;
    }

    /**
     *
     * @param value
     * @param decimalNumber
     * @return Decimal value rounded value to (decimalNumber) number of decimal place
     */
    public static double roundToDecimalPlace(double value, int decimalNumber) {
        double result = 0;
        if(value!=0) {
            BigDecimal bd = BigDecimal.valueOf(value);
            // CEILING rounds toward positive infinity, so 1.231 gives 1.24 and -1.239 gives -1.23.
            bd = bd.setScale(decimalNumber, RoundingMode.CEILING);
            result = bd.doubleValue();
        }
        return result;
    }

    /**
     *
     * @param value1
     * @param value2
     * @return compare Decimal value rounded value
     */
    public static boolean equalByRound(double value1, double value2){
        boolean result;
        int value1DecimalNumber = getNumberOfDecimalPlaces(value1);
        int value2DecimalNumber = getNumberOfDecimalPlaces(value2);
        // The value with more decimals is rounded up to the other's places and then compared
        // exactly. 1.234 against 1.24 is true, and 1.231 against 1.23 is false.
        if(value1DecimalNumber> value2DecimalNumber){
            BigDecimal bd = BigDecimal.valueOf(value1);
            bd = bd.setScale(value2DecimalNumber, RoundingMode.CEILING);
            result = bd.doubleValue() == value2;
        }else{
            BigDecimal bd = BigDecimal.valueOf(value2);
            bd = bd.setScale(value1DecimalNumber, RoundingMode.CEILING);
            result = bd.doubleValue() == value1;
        }
        return result;
    }
}
