/*
 * Wraps a vertex list without copying it, so later changes to that list show in the polygon.
 */
import java.awt.Point;
import java.util.ArrayList;

/** A finished polygon, kept as the closed point list it was made from */
public class PolygonObj{

	private ArrayList<Point> polygon_points; // vertices, the first repeated at the end

	/** Construct a polygon from its closed point list */
	public PolygonObj(ArrayList<Point> points){
		polygon_points = points;
	}

	/** Returns the polygon's points */
	public ArrayList<Point> get_polygon_points(){
		return polygon_points;
	}
}
