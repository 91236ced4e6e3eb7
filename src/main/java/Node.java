/*
 * Holds one state's label, centre and incident edges, and keeps the loop back used by any
 * self-loop, placed above that centre. Because the location is the caller's own Point2D, moving it
 * does not move the loop back until recalculation is called. Nodes are saved and loaded as three
 * lines, label then x then y, and readPoint also reads the edge ends for EdgeObj.
 */
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

/** A state of the graph, drawn as a circle with its label in the middle */
public class Node{

	public static final int RADIUS = 30; // radius of the circle, and of the area a click hits

	private String label; // label for node
	private Point2D location; // centre of the circle, the very Point2D given, so a caller moves it
	private boolean selected;
	private ArrayList<EdgeObj> edges = new ArrayList<EdgeObj>(); // edges starting or ending here
	private LoopbackObj loopBack = new LoopbackObj(); // loop drawn for an edge from this node to itself

	/** Construct a node with a label at a location */
	public Node(String aLabel, Point2D aLocation){
		label = aLabel;
		location = aLocation;
		recalculation();
	}

	/** Returns label for node */
	public String getLabel(){return label;}

	/** Returns location of node */
	public Point2D getLocation(){return location;}

	/** Returns true if node is selected */
	public boolean isSelected(){return selected;}

	/** Selects or deselects node */
	public void setSelected(boolean state){selected = state;}

	/** Returns the node's own list of incident edges */
	public ArrayList<EdgeObj> incidentEdges(){return edges;}

	/** Add new incident edge */
	public void addIncidentEdge(EdgeObj anEdge){edges.add(anEdge);}

	/** Returns the node's loop back */
	public LoopbackObj getLoopBack(){return loopBack;}

	/** Places the loop back just above the node's current location */
	public void recalculation(){
		// For a node at 400,350 the loop frame spans 385 to 415 across and 297.5 to 327.5 down, so
		// it overlaps the top of the circle, which is at 320.
		loopBack.setFrame(location.getX()-RADIUS/2.0, location.getY()-RADIUS*1.75, RADIUS, RADIUS);
	}

	/** Draw node */
	public void draw(Graphics g){
		int x = (int)location.getX();
		int y = (int)location.getY();
		// Filled first, so the node covers the ends of the edges painted before it
		g.setColor(Color.white);
		g.fillOval(x-RADIUS, y-RADIUS, 2*RADIUS, 2*RADIUS);
		g.setColor(selected ? Color.red : Color.black);
		g.drawOval(x-RADIUS, y-RADIUS, 2*RADIUS, 2*RADIUS);
		FontMetrics metrics = g.getFontMetrics();
		// Shifting the baseline by half of ascent minus descent centres the glyphs vertically on
		// the node's centre.
		g.drawString(label, x-metrics.stringWidth(label)/2, y+(metrics.getAscent()-metrics.getDescent())/2);
	}

	/** Saves node to a file */
	public void saveTo(PrintWriter aFile){
		aFile.println(label);
		aFile.println(location.getX());
		aFile.println(location.getY());
	}

	/** Loads node from a file */
	public static Node loadFrom(BufferedReader aFile) throws IOException{
		return new Node(aFile.readLine(), readPoint(aFile));
	}

	/** Reads a location saved as x and y, one a line */
	static Point2D readPoint(BufferedReader aFile) throws IOException{
		// parseDouble throws NullPointerException at end of input and NumberFormatException on any
		// other non-numeric text.
		double x = Double.parseDouble(aFile.readLine());
		return new Point2D.Double(x, Double.parseDouble(aFile.readLine()));
	}
}
