/*
 * Extends Point so a vertex is its own coordinates, and draws a 10 pixel red dot for itself or a
 * blue open polyline through any given Polygon.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

/** A vertex of a polygon being entered, placed with setLocation */
public class PolygonSommet extends Point{

	/** Draw a dot at the vertex */
	public void draw_polygon_sommet(Graphics g){
		g.setColor(Color.red);
		g.fillOval(x-5, y-5, 10, 10);
	}

	/** Draw the segments joining p's points in turn */
	public void draw_polygon_segment(Graphics g, Polygon p){
		g.setColor(Color.blue);
		g.drawPolyline(p.xpoints, p.ypoints, p.npoints);
	}
}
