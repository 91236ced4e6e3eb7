/*
 * Checks Graph together with the node, edge and polygon classes on a fixed setup: Graph.example's
 * two states, a third state, a transition with an equation, a self-loop and a transition added by
 * labels. Drawing is checked by painting onto white images and probing pixels where the geometry
 * must fall. Hit tests use coordinates worked out from the node positions.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GraphTest{

	Graph graph = Graph.example();
	Node s0 = graph.nodeNamed("State0"); // at 250,100
	Node s1 = graph.nodeNamed("State1"); // at 400,350
	Node s2 = new Node("State2", new Point2D.Double(100, 350));
	EdgeObj go, stay, down; // s0 to s1, s1 to itself, s1 to s2

	@BeforeEach
	void build(){
		graph.addNode(s2);
		graph.addEdge(s0, s1, "go");
		graph.addEdge(s1, s1, "stay");
		graph.addEdge("State1", "State2");
		// No node is labelled Nowhere, so the edge count stays at three.
		graph.addEdge("State1", "Nowhere");
		go = graph.getEdges().get(0);
		stay = graph.getEdges().get(1);
		down = graph.getEdges().get(2);
	}

	/** A white 500 by 500 image */
	static BufferedImage white(){
		BufferedImage image = new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 500, 500);
		return image;
	}

	/** True if a pixel within one of x,y is not white */
	static boolean painted(BufferedImage image, int x, int y){
		// Checks a 3 by 3 block, so a line rounded onto a neighbouring pixel still counts.
		for (int i=-1; i<=1; i++)
			for (int j=-1; j<=1; j++)
				if (image.getRGB(x+i, y+j) != -1)
					return true;
		return false;
	}

	/** A polygon vertex at x,y */
	static PolygonSommet vertex(int x, int y){
		PolygonSommet s = new PolygonSommet();
		s.setLocation(x, y);
		return s;
	}

	@Test
	void buildsGraph(){
		assertEquals(List.of(s0, s1, s2), graph.getNodes());
		assertEquals(List.of(go, stay, down), graph.getEdges());
		assertEquals("Dev and debug FSM (3 nodes, 3 edges)", graph.toString());
		assertSame(s1, stay.getStartNode());
		assertSame(s1, stay.otherEndFrom(s1));
		assertEquals("", down.getEquation());
	}

	@Test
	void looksUp(){
		assertSame(s1, graph.nodeNamed("State1"));
		assertNull(graph.nodeNamed("Nowhere"));
		assertEquals(2, graph.nodePosition("State2"));
		// A label that is not found yields the node count, one past the last position.
		assertEquals(3, graph.nodePosition("Nowhere"));
		assertTrue(graph.GetEdgeExists(s0, s1));
		assertFalse(graph.GetEdgeExists(s1, s0));
	}

	@Test
	void selects(){
		assertNull(graph.find_selected());
		s1.setSelected(true);
		s2.setSelected(true);
		down.setSelected(true);
		assertEquals(List.of(s1, s2), graph.selectedNodes());
		assertEquals("State1", graph.find_selected());
		assertEquals(List.of(down), graph.selectedEdges());
	}

	@Test
	void findsWhatWasClicked(){
		// 270,120 is about 28.3 from State0's centre, inside RADIUS 30; 280,130 is about 42.4
		// away, outside it.
		assertSame(s0, graph.nodeAt(270, 120));
		assertNull(graph.nodeAt(280, 130));
		// The chord from 250,100 to 400,350 passes through 325,225, so 327,225 lies close to it.
		assertSame(go, graph.edgeAt(327, 225));
		assertNull(graph.edgeAt(600, 600));
		BufferedImage image = white();
		graph.draw(image.createGraphics());
		// text_y is the baseline, so one pixel above it and one right of text_x lies inside the
		// equation box drawn just before.
		assertSame(go, graph.textEdgeAt(go.text_x+1, go.text_y-1));
		assertNull(graph.textEdgeAt(go.text_x-1, go.text_y-1));
		graph.new_draw(image.createGraphics(), true);
		// The curve from s0 to s1 passes through 293.75,243.75, not through the chord's middle
		assertSame(go, graph.New_edgeAt(294, 244));
		assertNull(graph.New_edgeAt(325, 225));
		// State1's loop frame starts at y 297.5, so 400,298 lies on its top outline; 400,312 is
		// near its centre, about 15 from the outline.
		assertSame(stay, graph.New_edgeAt(400, 298));
		assertSame(s1.getLoopBack(), graph.LoopAt(400, 298));
		assertNull(graph.LoopAt(400, 312));
	}

	@Test
	void savesAndLoads() throws Exception{
		StringWriter file = new StringWriter();
		graph.saveTo(new PrintWriter(file, true));
		Graph loaded = Graph.loadFrom(new BufferedReader(new StringReader(file.toString())));
		assertEquals(graph.toString(), loaded.toString());
		Node l1 = loaded.nodeNamed("State1");
		assertEquals(new Point2D.Double(400, 350), l1.getLocation());
		assertEquals("go", loaded.getEdges().get(0).getEquation());
		assertSame(loaded.nodeNamed("State0"), loaded.getEdges().get(0).getStartNode());
		assertSame(l1, loaded.getEdges().get(1).getEndNode());
		assertEquals("", loaded.getEdges().get(2).getEquation());
	}

	@Test
	void drawsAndFollowsMovedNode(){
		BufferedImage image = white();
		graph.draw(image.createGraphics());
		assertTrue(painted(image, 325, 225)); // straight line
		assertTrue(painted(image, 400, 298)); // loop
		image = white();
		graph.dynamic_draw(image.createGraphics());
		assertTrue(painted(image, 400, 298));
		assertTrue(painted(image, 250, 130)); // node circle
		// The node's location is shared, so this moves State0 itself.
		s0.getLocation().setLocation(100, 100);
		graph.recalculation(s0);
		assertEquals(100, s0.getLoopBack().getCenterX());
		image = white();
		// Without recalculation the cached curve still passes through 294,244.
		graph.new_draw(image.createGraphics(), false);
		assertTrue(painted(image, 294, 244));
		assertSame(go, graph.New_edgeAt(294, 244));
		// Recomputed from 100,100 to 400,350, the control point is 187.5,300 and the curve's
		// middle is 218.75,262.5.
		graph.new_draw(image.createGraphics(), true);
		assertNull(graph.New_edgeAt(294, 244));
		assertSame(go, graph.New_edgeAt(219, 262));
	}

	@Test
	void deletes(){
		graph.deleteEdge(go);
		assertTrue(s0.incidentEdges().isEmpty());
		// The self-loop appears twice, once as leaving State1 and once as entering it.
		assertEquals(List.of(stay, stay, down), s1.incidentEdges());
		graph.deleteNode(s2);
		assertEquals(List.of(stay, stay), s1.incidentEdges());
		assertEquals(List.of(s0, s1), graph.getNodes());
		graph.effacer_tout();
		assertTrue(graph.getNodes().isEmpty());
		assertTrue(graph.getEdges().isEmpty());
	}

	@Test
	void deletesNodeWithSelfLoop(){
		graph.deleteNode(s1);
		assertTrue(s0.incidentEdges().isEmpty());
		assertTrue(s2.incidentEdges().isEmpty());
		assertTrue(graph.getEdges().isEmpty());
	}

	@Test
	void polygons(){
		graph.addPolygonSommet(vertex(50, 50));
		graph.addPolygonSommet(vertex(150, 50));
		graph.addPolygonSommet(vertex(100, 150));
		// The vertex list comes back closed, with its first point repeated at the end.
		List<Point> closed = List.of(new Point(50, 50), new Point(150, 50), new Point(100, 150), new Point(50, 50));
		assertEquals(closed, graph.get_list_polygon_sommet());
		graph.addPolygon(new PolygonObj(graph.get_list_polygon_sommet()));
		BufferedImage image = white();
		graph.draw_polygon_sommet(image.createGraphics());
		assertTrue(painted(image, 150, 50));
		image = white();
		graph.draw_polygon(image.createGraphics());
		// 75,100 is the middle of the side from 100,150 back to 50,50, which is drawn only because
		// the first point is repeated.
		assertTrue(painted(image, 75, 100)); // closing side
		image = white();
		graph.draw_polygon_segment(image.createGraphics());
		assertTrue(painted(image, 75, 100));
		graph.clear_list_polygon_sommet();
		assertTrue(graph.get_list_polygon_sommet().isEmpty());
	}

	@Test
	void polygonSegmentsStayApart(){
		graph.addPolygon(new PolygonObj(new ArrayList<>(List.of(new Point(50, 50), new Point(150, 50), new Point(50, 50)))));
		graph.addPolygon(new PolygonObj(new ArrayList<>(List.of(new Point(300, 300), new Point(400, 300), new Point(300, 300)))));
		BufferedImage image = white();
		graph.draw_polygon_segment(image.createGraphics());
		assertTrue(painted(image, 350, 300));
		// 175,175 lies on the line from the first polygon's end at 50,50 to the second's start at
		// 300,300, so white there shows the two polygons are not joined.
		assertEquals(-1, image.getRGB(175, 175));
	}
}
