import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class Graph{
	
	private String label; // label for graph
	private ArrayList<Node> nodes; // nodes in the graph
	private ArrayList<PolygonSommet> list_polygon_sommet=new ArrayList<PolygonSommet>();
  private ArrayList<PolygonObj> list_polygon_obj=new ArrayList<PolygonObj>();
	
	/** Default constructor - creates a blank graph with no label or nodes */
	public Graph(){
		this("", new ArrayList<Node>());
	}
	
	/** Construct a graph with an initial label and no nodes */
	public Graph(String aLabel){
		this(aLabel, new ArrayList<Node>());
	}
	
	/** Construct a graph with an initial label and node set */
	public Graph(String aLabel, ArrayList<Node> initialNodes){
		label = aLabel;
		// The caller's list is stored as is, so later changes to it show in the graph and the
		// reverse.
		nodes = initialNodes;
	}
	
	/** Returns graph's nodes in an arraylist */
	public ArrayList<Node> getNodes(){return nodes;}
	
	/** Returns label for graph */
	public String getLabel(){
		return label;
	}
	
	/** Sets a new label for graph */
	public void setLabel(String newLabel){
		label = newLabel;
	}
	
	/** Returns graph as string formatted as "Graph Label(n nodes, m edges)" */
	public String toString(){
	  return label+"("+nodes.size()+" nodes, "
	  							+getEdges().size()+" edges)";
	}
	
	/** Returns edges in an arraylist */
	public ArrayList<EdgeObj> getEdges(){
		ArrayList<EdgeObj> edges = new ArrayList<EdgeObj>();
		// Each edge sits in the incident lists of both its endpoints, so contains() keeps only the
		// first copy. The list is rebuilt on every call, at a cost of about nodes times edges
		// comparisons.
		for (Node n : nodes)
			for (EdgeObj e : n.incidentEdges())
				if (!edges.contains(e))
					edges.add(e);
		return edges;
	}
	
	/** Add new node */
	public void addNode(Node aNode){
		nodes.add(aNode);
	}
	
	/** Add new edge */
	public void addEdge(Node start, Node end){
		// The same EdgeObj instance goes to both endpoints. The deduplication in getEdges and the
		// removal in deleteEdge rely on it. A self-loop lands twice in one node's list.
		EdgeObj anEdge = new EdgeObj(start, end);
		start.addIncidentEdge(anEdge);
		end.addIncidentEdge(anEdge);
	}
	
	/** Add new edge */
	public void addEdge(Node start, Node end,String equation){
		EdgeObj anEdge = new EdgeObj(start, end,equation);
		start.addIncidentEdge(anEdge);
		end.addIncidentEdge(anEdge);
	}
	
	/** Add new edge from label */
	public void addEdge(String startLabel, String endLabel){
		Node start = nodeNamed(startLabel);
		Node end = nodeNamed(endLabel);
		// Unknown labels add nothing and report nothing.
		if (start != null && end != null)
		  addEdge(start, end);
	}
	
	/** Delete edge */
	public void deleteEdge(EdgeObj anEdge){
		// Remove edge from list of incident edges of each vertex that envelop it
		anEdge.getStartNode().incidentEdges().remove(anEdge);
		anEdge.getEndNode().incidentEdges().remove(anEdge);
	}
	
	/** Delete node */
	public void deleteNode(Node aNode){
		// Remove any edges containing node
		for (EdgeObj e : new ArrayList<EdgeObj>(aNode.incidentEdges()))
		  e.otherEndFrom(aNode).incidentEdges().remove(e);
		// Remove node
		nodes.remove(aNode);
	}
	
	/** Returns the node with the given label */
	public Node nodeNamed(String aLabel){
		for (Node n : nodes)
		  if (n.getLabel().equals(aLabel))
			  return n;
		return null;
	}

	/** Returns the node position with the given label */
	public int nodePosition(String aLabel){
		int cpt=0;
		for (Node n : nodes)
		  if (n.getLabel().equals(aLabel))
			  return cpt;
	     else
	    	 cpt++;
		// When no label matches, the result equals nodes.size(), one past the last valid index.
		return cpt;
	}
	
	/** Generates nodes and edges for an example graph */
	public static Graph example(){
		// Create graph and nodes
		Graph myMap = new Graph("Dev and debug FSM ");
		myMap.addNode(new Node("State0", new Point2D.Double(250,100)));
		myMap.addNode(new Node("State1", new Point2D.Double(400,350)));

		return myMap;
	}
	
	/** Draw graph */
	public void draw(Graphics g){

	  // Edges are painted before nodes so node shapes cover the edge ends.
	  ArrayList<EdgeObj> edges = getEdges();	  
	  for (EdgeObj e : edges)
	  {
		  e.draw(g);
	  }
		for (Node n : nodes)
		  n.draw(g);

	}
	
	
	/** Remove all nodes clear database */
	public void effacer_tout( ){
		  // getEdges returns a new list, so clearing it leaves the incident lists as they are.
		  // Edges leave the graph only because they are reached through nodes, which are cleared
		  // next.
		  ArrayList<EdgeObj> edges = getEdges();
		     edges.clear();
		
		  nodes.clear();
		
	}
	
	/** Returns node clicked within a given range */
	public Node nodeAt(double x, double y){
		// Find topmost vertex (add new vertex on top of last)
		for (int i=nodes.size()-1; i>=0; i--){
			Node n = nodes.get(i);
			Point2D c = n.getLocation();
		  // Squared distance is compared with squared radius, which avoids a square root. An
		  // offset of (3,4) gives 25, a hit for any radius of 5 or more.
		  double d = (x-c.getX())*(x-c.getX())+(y-c.getY())*(y-c.getY());
		  if (d <= Node.RADIUS*Node.RADIUS)
			  return n;
		}
		return null;
	}
	
	/** Returns edge clicked within a given range */
	public EdgeObj edgeAt(double x, double y){
		for (EdgeObj e : getEdges())
		{
		  Node n1 = e.getStartNode();
		  Node n2 = e.getEndNode();
		  
		double xDiff = n2.getLocation().getX() - n1.getLocation().getX();
		double yDiff = n2.getLocation().getY() - n1.getLocation().getY();
		// Perpendicular distance from the click to the infinite line through both nodes, |cross
		// product| / edge length. For an edge from (0,0) to (10,0), a click at (5,3) gives
		// |10*(0-3) - (0-5)*0| / 10 = 3, inside the 5-pixel tolerance. When both nodes share a
		// location this is 0/0, NaN, so the test below fails and such an edge is never hit.
		double distance = Math.abs(xDiff*(n1.getLocation().getY() - y) - (n1.getLocation().getX() - x)*yDiff) / Math.sqrt(xDiff*xDiff + yDiff*yDiff);
		
		
		if (distance <= 5.0){
			// Must also be within range of edge, not just on line it is on
			if (Math.abs(xDiff) > Math.abs(yDiff)){
			  if ((x < n1.getLocation().getX() && x > n2.getLocation().getX())
				    || (x > n1.getLocation().getX() && x < n2.getLocation().getX()))
			    return e;
			}
			else{
			  if ((y < n1.getLocation().getY() && y > n2.getLocation().getY())
				    || (y > n1.getLocation().getY() && y < n2.getLocation().getY()))
			    return e;
			}
				}
	  }
	  return null;
	}
	
	/** Returns edge if text from edge is clicked */
	public EdgeObj textEdgeAt(double x, double y){
	  for (EdgeObj e : getEdges()){
    		int x1 = e.text_x;
    		// text_y is taken as the text baseline, so the box extends height_string upward from
    		// it. Bounds are inclusive.
    		int y1 = e.text_y-e.height_string;
    		int x2 = x1+e.width_string;
    		int y2 = e.text_y;

    		if(((x >= x1) && (x <= x2)&&(y >= y1) && (y <= y2)))
    			return e;
      }
	  return null;
	}
	
	/** Returns an arraylist of selected nodes */
	public ArrayList<Node> selectedNodes(){
		ArrayList<Node> selected = new ArrayList<Node>();
		for (Node n : nodes)
		  if (n.isSelected())
			  selected.add(n);
		return selected;

	}
	
	
	/** Returns the label of the first selected node, or null if none is selected */
	public String find_selected(){
		for (Node n : nodes)
        {
    		 if (n.isSelected())
    		 {
    			   return n.getLabel();
    		 }
        }
		return null;
	}
	
	
	/** Returns an arraylist of selected edges */
	public ArrayList<EdgeObj> selectedEdges(){
		ArrayList<EdgeObj> selected = new ArrayList<EdgeObj>();
		for (EdgeObj e : getEdges())
		  if (e.isSelected())
			  selected.add(e);
		return selected;
	}
	
	/** Saves graph to a file */
	public void saveTo(PrintWriter aFile){
		// Layout is label, node count, nodes, edge count, edges. loadFrom reads them back in
		// exactly this order.
		aFile.println(label);
		aFile.println(nodes.size());
		for (Node n : nodes)
		  n.saveTo(aFile);
		ArrayList<EdgeObj> edges = getEdges();
		aFile.println(edges.size());
		for (EdgeObj e : edges)
		  e.saveTo(aFile);
	}
	
	/** Loads graph from a file */
	public static Graph loadFrom(BufferedReader aFile) throws IOException{
		Graph aGraph = new Graph(aFile.readLine());
		
		// Load nodes
		int numNodes = Integer.parseInt(aFile.readLine());
		for (int i=0; i<numNodes; i++){
		  aGraph.addNode(Node.loadFrom(aFile));
		}
		
		// Load edges
		int numEdges = Integer.parseInt(aFile.readLine());
		for (int i=0; i<numEdges; i++){
		  EdgeObj tempEdge = EdgeObj.loadFrom(aFile);
		  // Edges are reattached by finding nodes at the saved endpoint positions, so nodes must
		  // be loaded first. Where nodes overlap, the one added last under that point is chosen.
		  Node start = aGraph.nodeAt(tempEdge.getStartNode().getLocation().getX(),
		  							           tempEdge.getStartNode().getLocation().getY());
		  Node end = aGraph.nodeAt(tempEdge.getEndNode().getLocation().getX(),
		  							           tempEdge.getEndNode().getLocation().getY());
		  aGraph.addEdge(start, end,tempEdge.getEquation());
		}

		return aGraph;
	}

	
	/** Draw graph */
	public void new_draw(Graphics2D g,boolean recalculation){

	  ArrayList<EdgeObj> edges = getEdges();	  
	  for (EdgeObj e : edges)
	  {
		  e.new_draw(g,recalculation);
	  }
		for (Node n : nodes)
		  n.draw(g);
	}
	
	
	/** Draw graph */
	public void dynamic_draw(Graphics2D g){

	  ArrayList<EdgeObj> edges = getEdges();	  
	  for (EdgeObj e : edges)
	  {
		  e.dynamic(g);
	  }
		for (Node n : nodes)
		  n.draw(g);
	}
	
	
	public EdgeObj New_edgeAt(double x, double y)
	{
		  for (EdgeObj e : getEdges())
		  {
		   if(e.detection_transistion((int)x,(int)y)==true)
            {
              System.out.println("Transaction selected");
              return e;
            }
		  }
      return null;
	}
	
	
  public boolean GetEdgeExists(Node start,Node end)
          {
	   String new_start=start.getLabel();
     String new_end=end.getLabel();
     ArrayList<EdgeObj> edges = getEdges();
     
     if (edges.size()==0)
        return false;
     for (EdgeObj e : edges) 
     {
      String exists_start=e.getStartNode().getLabel();
      String exists_end=e.getEndNode().getLabel();

      
     // Matches by label and direction, so an edge from end to start does not count.
     if((new_start.equals(exists_start))&&(new_end.equals(exists_end)))
       {
        return true;
       }
     }
     return false;  
          }	
	
  /** Returns loop back clicked within a given range */
  public LoopbackObj LoopAt(int x, int y)
  {
    for (Node n : nodes)
    {
     LoopbackObj loopback_obj=n.getLoopBack();
     // The first node whose loopback contains the point wins.
     if (loopback_obj.detection_loop(x, y)==true)
        return loopback_obj;

   }
   return null;
  }
 

/** recalculation selected node */
public void recalculation(Node selected){
  selected.recalculation();
}

public void addPolygonSommet(PolygonSommet aSommet)
{
	list_polygon_sommet.add(aSommet);
}

public void draw_polygon_sommet(Graphics g)
{
	for (PolygonSommet obj : list_polygon_sommet) 
	{
		obj.draw_polygon_sommet(g);
	}

}


public void draw_polygon(Graphics g)
{
	    int x1=0;
	    int y1=0;

	for (int i=0;i<list_polygon_obj.size();i++)	
    {
	ArrayList<Point> array_list_point=list_polygon_obj.get(i).get_polygon_points();
	int ix[]=new int[array_list_point.size()];
	int iy[]=new int[array_list_point.size()];

	for (int j=0;j<array_list_point.size();j++)
	{
		
		g.setColor(Color.red);
		g.fillOval((int)array_list_point.get(j).getX()-5,(int)array_list_point.get(j).getY()-5, 10, 10);

		// Every point but the last is copied. The last slot takes the first point, so A,B,C,D is
		// outlined as A,B,C,A, while dots are still painted at all four.
		if(j<array_list_point.size()-1)
		{
			if(j==0)
			{
				x1=(int)array_list_point.get(0).getX();
	    		y1=(int)array_list_point.get(0).getY();
			}

			ix[j]=(int)array_list_point.get(j).getX();
			iy[j]=(int)array_list_point.get(j).getY();

		}
		else
		{
			// Last point closes the polygon on the first one
			ix[j]=x1;
			iy[j]=y1;

		}

		
	}
	g.setColor(Color.blue);
	g.drawPolygon(ix, iy, ix.length);
    }
}



public void xxxxxxdraw_polygon(Graphics g)
{
	Polygon p = new Polygon();

	for (int i=0;i<list_polygon_obj.size();i++)	
    {
	ArrayList<Point> array_list_point=list_polygon_obj.get(i).get_polygon_points();
    System.out.println(" Arraylist points "+array_list_point);
	
    
    for (int j=0;j<array_list_point.size();j++)
	{
		p.addPoint((int)array_list_point.get(j).getX(), (int)array_list_point.get(j).getY());
		System.out.println(" +++ "+array_list_point.get(j).getX()+" "+((int)array_list_point.get(j).getY()));
	 	g.setColor(Color.red);
		g.fillOval((int)array_list_point.get(j).getX()-5,(int)array_list_point.get(j).getY()-5, 10, 10);
		g.setColor(Color.black);

	}


	    int x1=0;
	    int y1=0;

	int ix[]=new int[array_list_point.size()];
	int iy[]=new int[array_list_point.size()];

	for (int j=0;j<array_list_point.size();j++)
	{
		
		if(j<array_list_point.size()-1)
		{
			if(j==0)
			{
				x1=(int)array_list_point.get(0).getX();
	    		y1=(int)array_list_point.get(0).getY();
			}

			ix[j]=(int)array_list_point.get(j).getX();
			iy[j]=(int)array_list_point.get(j).getY();
		}
		else
		{
			ix[j]=x1;
			iy[j]=y1;

		}

		
	}
	
	g.drawPolygon(ix, iy,ix.length);
	
	System.out.println("  points "+p);
   }
}


public void draw_polygon_segment(Graphics g)
{
	for (int i=0;i<list_polygon_obj.size();i++)	
    {
    	Polygon p = new Polygon();
    	ArrayList<Point> array_list_point=list_polygon_obj.get(i).get_polygon_points();
    	for (int j=0;j<array_list_point.size();j++)
    	{
    		p.addPoint((int)array_list_point.get(j).getX(), (int)array_list_point.get(j).getY());
    	}
    	
    	PolygonSommet obj=new PolygonSommet();
    	obj.draw_polygon_segment(g,p);
    	
    }
}

public void addPolygon(PolygonObj apolygon)
{
	list_polygon_obj.add(apolygon);
}

/** Returns the polygon vertices as points, with the first point repeated at the end */
public ArrayList<Point> get_list_polygon_sommet()
{
	ArrayList<Point> points_array=new ArrayList<Point>();
Point pt1=new Point();
	// For vertices A,B,C this returns A,B,C,A. With no vertices it returns an empty list.
	for (int i=0;i<list_polygon_sommet.size();i++)
	{
       Point ptx=new Point();
       if (i==0)
       {
    	       int x1=(int)list_polygon_sommet.get(i).getX();
                int y1=(int)list_polygon_sommet.get(i).getY();
		pt1.setLocation(x1,y1);
       }

    	        int x=(int)list_polygon_sommet.get(i).getX();
                int y=(int)list_polygon_sommet.get(i).getY();
		ptx.setLocation(x,y);
		points_array.add(ptx);

		if (i==list_polygon_sommet.size()-1)
		{
			points_array.add(pt1);
		}	
	}
	return points_array;
}


public void clear_list_polygon_sommet()
{
	list_polygon_sommet.clear();
	System.out.println(" Taille du buffer :  "+list_polygon_sommet.size());
}


	
}
