/*
 * Models one transition and draws it either as a straight chord or as a quadratic curve bowed to
 * one side, writing the equation at its middle and recording that text's box in the public fields.
 * The curve is cached: the constructor and new_draw with recalculation rebuild it from the nodes'
 * shared locations. Hit tests read the cached copy, so a moved node is followed only after such a
 * redraw. Self-loops use the start node's loop back instead.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.QuadCurve2D;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;

/** A transition from a start node to an end node, with an equation as its condition */
public class EdgeObj{

	private Node startNode;
	private Node endNode;
	private String equation; // condition of the transition, written beside it
	private boolean selected;
	private QuadCurve2D curve = new QuadCurve2D.Double(); // curve as last worked out
	public int text_x, text_y, width_string, height_string; // box of the equation as last drawn, text_y its baseline

	/** Construct an edge with an empty equation */
	public EdgeObj(Node start, Node end){
		this(start, end, "");
	}

	/** Construct an edge with an equation */
	public EdgeObj(Node start, Node end, String anEquation){
		startNode = start;
		endNode = end;
		equation = anEquation;
		// Built at once, so hit tests work before the first curve draw.
		calculate_curve();
	}

	/** Returns start node */
	public Node getStartNode(){return startNode;}

	/** Returns end node */
	public Node getEndNode(){return endNode;}

	/** Returns equation */
	public String getEquation(){return equation;}

	/** Returns true if edge is selected */
	public boolean isSelected(){return selected;}

	/** Selects or deselects edge */
	public void setSelected(boolean state){selected = state;}

	/** Returns the end other than aNode, aNode itself for a self-loop */
	public Node otherEndFrom(Node aNode){
		return aNode == startNode ? endNode : startNode;
	}

	/** Works out the curve from the nodes' current locations, bent to one side of its direction */
	private void calculate_curve(){
		Point2D s = startNode.getLocation();
		Point2D e = endNode.getLocation();
		// For a start at 250,100 and an end at 400,350, dx is 150 and dy is 250, giving control
		// point 262.5,262.5.
		double dx = e.getX()-s.getX();
		double dy = e.getY()-s.getY();
		// Control point a quarter of the length off the middle, so A to B and B to A bend apart
		curve.setCurve(s.getX(), s.getY(), (s.getX()+e.getX())/2-dy/4, (s.getY()+e.getY())/2+dx/4, e.getX(), e.getY());
	}

	/** Writes the equation centred on x with its baseline at y, and keeps its box */
	private void draw_equation(Graphics g, double x, double y){
		FontMetrics metrics = g.getFontMetrics();
		width_string = metrics.stringWidth(equation);
		height_string = metrics.getHeight();
		text_x = (int)x-width_string/2;
		text_y = (int)y;
		g.drawString(equation, text_x, text_y);
	}

	/** Sets the colour; for a self-loop draws the node's loop back with the equation above it and returns true */
	private boolean draw_loop(Graphics g){
		// Colour is set before the self-loop check, so a line or curve drawn afterwards keeps the
		// selection colour.
		g.setColor(selected ? Color.red : Color.black);
		if (startNode != endNode)
			return false;
		LoopbackObj loop = startNode.getLoopBack();
		g.drawOval((int)loop.x, (int)loop.y, (int)loop.width, (int)loop.height);
		// The equation's baseline sits 3 pixels above the loop's top.
		draw_equation(g, loop.getCenterX(), loop.y-3);
		return true;
	}

	/** Draw edge as a straight line */
	public void draw(Graphics g){
		if (draw_loop(g))
			return;
		Point2D s = startNode.getLocation();
		Point2D e = endNode.getLocation();
		g.drawLine((int)s.getX(), (int)s.getY(), (int)e.getX(), (int)e.getY());
		draw_equation(g, (s.getX()+e.getX())/2, (s.getY()+e.getY())/2);
	}

	/** Draw edge as a curve, worked out afresh if recalculation is true, else as last worked out */
	public void new_draw(Graphics2D g, boolean recalculation){
		if (recalculation)
			calculate_curve();
		if (draw_loop(g))
			return;
		// For the 250,100 to 400,350 edge the equation lands at 293.75,243.75, not at the chord's
		// middle 325,225.
		g.draw(curve);
		// The curve passes through its middle halfway between the chord and the control point
		draw_equation(g, (curve.getX1()+2*curve.getCtrlX()+curve.getX2())/4, (curve.getY1()+2*curve.getCtrlY()+curve.getY2())/4);
	}

	/** Draw edge while its nodes move */
	public void dynamic(Graphics2D g){
		new_draw(g, true);
	}

	/** Returns true if the point lies within 5 pixels of the curve as last worked out */
	public boolean detection_transistion(int x, int y){
		// Self-loops are hit on their loop back's outline instead of on a curve.
		if (startNode == endNode)
			return startNode.getLoopBack().detection_loop(x, y);
		return new BasicStroke(10).createStrokedShape(curve).contains(x, y);
	}

	/** Saves edge to a file */
	public void saveTo(PrintWriter aFile){
		// Each edge takes five lines: start x, start y, end x, end y, then the equation; only the
		// positions record which nodes are joined.
		aFile.println(startNode.getLocation().getX());
		aFile.println(startNode.getLocation().getY());
		aFile.println(endNode.getLocation().getX());
		aFile.println(endNode.getLocation().getY());
		aFile.println(equation);
	}

	/** Loads edge from a file, its ends nodes holding just the saved positions */
	public static EdgeObj loadFrom(BufferedReader aFile) throws IOException{
		// The ends are fresh unlabelled nodes, not any graph's nodes, and the constructor adds
		// this edge to neither node's incident list.
		Node start = new Node("", Node.readPoint(aFile));
		Node end = new Node("", Node.readPoint(aFile));
		return new EdgeObj(start, end, aFile.readLine());
	}
}
