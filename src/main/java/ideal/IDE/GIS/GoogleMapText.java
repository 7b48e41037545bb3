/*
 * Shows a text label on a Google Map as a marker whose icon is a bitmap of the text. The
 * constructor renders the icon into a MarkerOptions anchored at its bottom centre. The caller adds
 * those options to the map and passes the resulting Marker to setMarker. Until then the setters
 * change only the options; after that they also update the live marker.
 */
package ideal.IDE.GIS;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMapText {

    Context context;
    String text;
    int padding;
    int fontSize;
    int color;
    MarkerOptions markerOptions;
    /**
     * Null until setMarker is called; each setter checks it before touching the map.
     */
    Marker marker;

    public GoogleMapText(Context context, LatLng pos, String text, int padding, int fontSize, int color) {
        this.context = context;
        this.text = text;
        this.padding = padding;
        this.fontSize = fontSize;
        this.color = color;
        markerOptions = new MarkerOptions()
                .position(pos)
                .icon(createIcon())
                .anchor(0.5f, 1);
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public LatLng getPosition() {
        return markerOptions.getPosition();
    }

    public void setPosition(LatLng pos) {
        markerOptions = markerOptions.position(pos);
        if (marker != null)
            marker.setPosition(pos);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        // Each style setter renders the icon twice, once for the options and once for the marker,
        // so both show the change.
        markerOptions.icon(createIcon());
        if (marker != null)
            marker.setIcon(createIcon());
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
        markerOptions.icon(createIcon());
        if (marker != null)
            marker.setIcon(createIcon());
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        markerOptions.icon(createIcon());
        if (marker != null)
            marker.setIcon(createIcon());
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        markerOptions.icon(createIcon());
        if (marker != null)
            marker.setIcon(createIcon());
    }

    /**
     * Prefers the live marker's rotation and falls back to the options.
     */
    public float getRotate() {
        if (marker != null)
            return marker.getRotation();
        return markerOptions.getRotation();
    }

    public void setRotate(float value) {
        markerOptions.rotation(value);
        if (marker != null)
            marker.setRotation(value);
    }

    public MarkerOptions getMarkerOptions() {
        return markerOptions;
    }

    /**
     * Measures the text with a TextView's paint at fontSize, which TextView treats as sp, and
     * draws it into an ARGB bitmap padded on every side. Example: bounds of 40×12 with padding 4
     * give a 48×20 bitmap, with the text centred at x 24 and its baseline at 20 − 4 −
     * bounds.bottom.
     */
    private BitmapDescriptor createIcon() {
        TextView txtView = new TextView(context);
        txtView.setText(text);
        txtView.setTextSize(fontSize);
        Paint txtPaint = txtView.getPaint();
        Rect bounds = new Rect();
        txtPaint.getTextBounds(text, 0, txtView.length(), bounds);
        // Centre alignment makes the x passed to drawText the middle of the text.
        txtPaint.setTextAlign(Paint.Align.CENTER);
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        // createBitmap rejects a zero width or height, which empty text with zero padding would
        // produce.
        Bitmap bmp = Bitmap.createBitmap((bounds.width() + (padding * 2)), (bounds.height() + (padding * 2)), conf);
        Canvas canvasTxt = new Canvas(bmp);
        txtPaint.setColor(color);
        // Placing the baseline bounds.bottom above the bottom padding keeps descenders inside the
        // bitmap.
        canvasTxt.drawText(text, canvasTxt.getWidth() / 2, canvasTxt.getHeight() - padding - bounds.bottom, txtPaint);
        return BitmapDescriptorFactory.fromBitmap(bmp);
    }

}
