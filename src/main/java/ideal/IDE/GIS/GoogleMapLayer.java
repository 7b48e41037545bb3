/*
 * Keeps a tree of map layers, each holding the Google Maps shapes it has drawn. Adding an options
 * object or a ShapeRecord to objects draws it on the GoogleMap at once, so the list stores live
 * Polygon, Polyline, Circle and Marker handles rather than descriptions. setVisible pushes one
 * flag down to every stored shape and every child layer, and the same flag is applied to anything
 * drawn later. Lookups walk the child tree by id, and getClickedObject hit-tests the stored
 * circles and polylines against a tapped point.
 */
package ideal.IDE.GIS;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public class GoogleMapLayer {
    /**
     * Child layers; findLayerById and setVisible recurse into them.
     */
    public ArrayList<GoogleMapLayer> layers = new ArrayList<>();
    /**
     * Overrides add so that options objects and ShapeRecords are drawn on the map before being
     * stored. Already-drawn shapes are stored as given, and anything else is refused with false.
     * googleMap must be set before options are added, since drawing calls it. The drawn result
     * also becomes currentObject.
     */
    public ArrayList<Object> objects = new ArrayList<Object>() {
        @Override
        public boolean add(Object object) {
            if (object instanceof PolygonOptions) {
                object = drawPolygon((PolygonOptions) object);
            } else if (object instanceof PolylineOptions) {
                object = drawPolyline((PolylineOptions) object);
            } else if (object instanceof CircleOptions) {
                object = drawCircle((CircleOptions) object);
            } else if (object instanceof MarkerOptions) {
                object = drawMarker((MarkerOptions) object);
            } else if (object instanceof ShapeRecord) {
                // A Multipoint record draws its markers through this same add and then returns
                // null, so a null entry follows those markers in the list.
                object = drawShapeRecord((ShapeRecord) object);
            } else if (!(object instanceof Polygon) && !(object instanceof Polyline) && !(object instanceof Circle) && !(object instanceof Marker))
                return false;
            // Holds the last stored entry, which is null right after a Multipoint record.
            currentObject = object;
            return super.add(object);
        }
    };
    private long layerId;
    /**
     * Starts false, so shapes added before setVisible(true) are drawn hidden.
     */
    private boolean visible;
    private String name;
    private LatLng maxLatLng = null;
    private LatLng minLatLng = null;
    private GoogleMap googleMap;
    private boolean isGroup;

    private Object currentObject;

    public Object getCurrentObject() {
        return currentObject;
    }

    public GoogleMapLayer(GoogleMap map) {
        googleMap = map;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Stores the flag for later draws, applies it to each stored shape, then recurses so the whole
     * subtree matches.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        for (Object object : objects) {
            // Skips null entries such as the one a Multipoint record leaves behind.
            if (object != null)
                if (object instanceof Polygon) {
                    ((Polygon) object).setVisible(visible);
                } else if (object instanceof Polyline) {
                    ((Polyline) object).setVisible(visible);
                } else if (object instanceof Circle) {
                    ((Circle) object).setVisible(visible);
                } else if (object instanceof Marker) {
                    ((Marker) object).setVisible(visible);
                }
        }
        for (GoogleMapLayer layer : layers) {
            layer.setVisible(visible);
        }
    }

    public boolean isGroup() {
        return this.isGroup;
    }

    public void setGroup(boolean group) {
        this.isGroup = group;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    public void setGoogleMap(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    public long getLayerId() {
        return layerId;
    }

    public void setLayerId(long layerId) {
        this.layerId = layerId;
    }

    public LatLng getMaxLatLng() {
        return maxLatLng;
    }

    public LatLng getMinLatLng() {
        return minLatLng;
    }

    /**
     * Converts a ShapeRecord to map options, reading each point's y as latitude and x as
     * longitude, and draws them. NullShape and unlisted types draw nothing and return null.
     */
    private Object drawShapeRecord(ShapeRecord shapeRecord) {
        Object res = null;
        if (shapeRecord.getShapeType() == ShapeFile.ShapeType.Polygon) {
            PolygonOptions polygon = new PolygonOptions();
            for (ShapeFile.PointD pointD : shapeRecord.Points) {
                // The style setters repeat on every pass with the same values; only add grows the
                // outline.
                polygon.add(new LatLng(pointD.y, pointD.x))
                        .zIndex(1.0f)
                        .fillColor(shapeRecord.getFillColor())
                        .strokeColor(shapeRecord.getStrokeColor())
                        .strokeWidth(shapeRecord.getStrokeWidth());
            }
            polygon.visible(visible);
            res = drawPolygon(polygon);
        } else if (shapeRecord.getShapeType() == ShapeFile.ShapeType.PolyLine) {
            PolylineOptions polyline = new PolylineOptions();
            for (ShapeFile.PointD pointD : shapeRecord.Points) {
                polyline.add(new LatLng(pointD.y, pointD.x))
                        .zIndex(1.0f)
                        .width(shapeRecord.getStrokeWidth())
                        .color(shapeRecord.getStrokeColor());
            }
            polyline.visible(visible);
            res = drawPolyline(polyline);
        } else if (shapeRecord.getShapeType() == ShapeFile.ShapeType.Point) {
            MarkerOptions marker = new MarkerOptions();
            // Each pass overwrites the position, so a Point record with several points ends up at
            // its last one.
            for (ShapeFile.PointD pointD : shapeRecord.Points) {
                marker.position(new LatLng(pointD.y, pointD.x));
            }
            marker.visible(visible);
            res = drawMarker(marker);
        } else if (shapeRecord.getShapeType() == ShapeFile.ShapeType.Multipoint) {
            // Each point becomes its own marker, drawn and stored through objects.add; res stays
            // null.
            for (ShapeFile.PointD pointD : shapeRecord.Points) {
                MarkerOptions marker = new MarkerOptions().position(new LatLng(pointD.y, pointD.x));
                marker.visible(visible);
                objects.add(marker);
            }
        }
        return res;
    }

    private Object drawMarker(MarkerOptions marker) {
        marker.visible(visible);
        return googleMap.addMarker(marker);
    }

    private Object drawCircle(CircleOptions circle) {
        circle.visible(visible);
        return googleMap.addCircle(circle);
    }

    private Object drawPolygon(PolygonOptions polygon) {
        polygon.visible(visible);
        return googleMap.addPolygon(polygon);
    }

    private Object drawPolyline(PolylineOptions polyline) {
        polyline.visible(visible);
        return googleMap.addPolyline(polyline);
    }

    /**
     * When a equals b it returns metres from Location.distanceBetween. Otherwise it returns the
     * perpendicular distance from point to the infinite line through a and b in degree units, with
     * longitude as x and latitude as y. Example: a (0,0), b (0,1) and point (1,0.5), all as
     * (lat,lng), give |1·(−1) − (−0.5)·0| / 1 = 1 degree.
     */
    private double getDistanceFromLine(LatLng a, LatLng b, LatLng point) {
        double result;
        if (b.equals(a)) {
            float[] distance = new float[1];
            Location.distanceBetween(a.latitude, a.longitude, point.latitude, point.longitude, distance);
            result = distance[0];
        } else
            result = Math.abs((b.longitude - a.longitude) * (a.latitude - point.latitude) - (a.longitude - point.longitude) * (b.latitude - a.latitude)) / Math.sqrt(Math.pow(b.longitude - a.longitude, 2) + Math.pow(b.latitude - a.latitude, 2));
        return result;
    }

    /**
     * Searches depth-first, checking the layer itself before its children in list order, and
     * returns the first match or null.
     */
    private GoogleMapLayer getLayerById(GoogleMapLayer layer, long id) {
        GoogleMapLayer res = null;
        if (layer.getLayerId() == id)
            return layer;
        for (GoogleMapLayer l : layer.layers) {
            GoogleMapLayer mapLayer;
            if ((mapLayer = getLayerById(l, id)) != null) {
                res = mapLayer;
                break;
            }
        }
        return res;
    }

    private LatLng[] convetPointsToLatLng(ArrayList<ShapeFile.PointD> pointDs) {
        LatLng[] latLngs = new LatLng[pointDs.size()];
        for (int i = 0; i < pointDs.size(); i++) {
            latLngs[i] = new LatLng(pointDs.get(i).y, pointDs.get(i).x);
        }
        return latLngs;
    }

    /**
     * Returns false while either bound is null. Otherwise it builds a box with min as the
     * south-west corner and max as the north-east corner, and tests the point against it.
     */
    public boolean contains(LatLng point) {
        LatLngBounds latLngBounds;
        if (minLatLng != null && maxLatLng != null) {
            latLngBounds = new LatLngBounds(minLatLng, maxLatLng);
            return latLngBounds.contains(point);
        }
        return false;
    }

    /**
     * Only visible circles and polylines are tested, so polygons and markers are never returned.
     * Among hits the highest zIndex wins, and on a tie the earlier entry stays, since the test is
     * strictly greater. zindex starts at -1, so the first hit with zIndex 0 or more is taken.
     */
    public Object getClickedObject(LatLng point) {
        Object res = null;
        // Polyline tolerance in degrees scaled by 2^zoom; at zoom 10 it allows 15/1024, about
        // 0.015 degrees, from the line.
        double dis = 15;
        float zindex = -1;
        Location location = new Location("");
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        for (Object o : objects) {
            if (o instanceof Circle) {
                Circle circle = (Circle) o;
                if (circle.isVisible()) {
                    Location centerLocation = new Location("");
                    centerLocation.setLatitude(circle.getCenter().latitude);
                    centerLocation.setLongitude(circle.getCenter().longitude);
                    // A circle is hit when the tap lies within its radius in metres.
                    if (centerLocation.distanceTo(location) <= circle.getRadius()) {
                        if (circle.getZIndex() > zindex) {
                            res = circle;
                            zindex = circle.getZIndex();
                        }
                    }
                }
            } else if (o instanceof Polyline) {
                Polyline polyline = (Polyline) o;
                if (polyline.isVisible()) {
                    // Tests each segment between consecutive points; a one-point line has no
                    // segments.
                    for (int i = 0; i < polyline.getPoints().size() - 1; i++) {
                        double d;
                        if ((d = getDistanceFromLine(polyline.getPoints().get(i), polyline.getPoints().get(i + 1), point) * Math.pow(2, googleMap.getCameraPosition().zoom)) <= dis) {
                            if (polyline.getZIndex() > zindex) {
                                res = polyline;
                                // A winning polyline also tightens the tolerance, so a later one
                                // must be at least as close.
                                dis = d;
                                zindex = polyline.getZIndex();
                            }
                        }
                    }
                }
            }
        }
        return res;
    }

    /**
     * Searches from this layer downward, so it can return this layer itself.
     */
    public GoogleMapLayer findLayerById(long id) {
        return getLayerById(this, id);
    }
}
