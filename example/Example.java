/*
 * Builds a three-state diagram from Graph.example plus a third node, five transitions including a
 * self-loop, and a triangle of polygon vertices. It saves the diagram to the text file named by
 * the first argument, reads it back, and paints the loaded graph on a white 640 by 480 image,
 * written as PNG to the second argument.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import javax.imageio.ImageIO;

/** Builds a small FSM diagram, saves it, loads it back and draws it into a PNG */
public class Example{

	/** Usage: java -cp target/classes example/Example.java graph.txt graph.png */
	public static void main(String[] args) throws IOException{
		Graph graph = Graph.example();
		graph.addNode(new Node("State2", new Point2D.Double(100, 350)));
		Node state0 = graph.nodeNamed("State0");
		Node state1 = graph.nodeNamed("State1");
		graph.addEdge(state0, state1, "x > 0");
		graph.addEdge(state1, state0, "x < 0");
		graph.addEdge(state1, state1, "x == 0");
		// Joins the nodes by label rather than by object, with no equation.
		graph.addEdge("State1", "State2");
		graph.addEdge(graph.nodeNamed("State2"), state0, "reset");

		for (int[] xy : new int[][]{{470, 60}, {580, 200}, {450, 230}}){
			PolygonSommet vertex = new PolygonSommet();
			vertex.setLocation(xy[0], xy[1]);
			graph.addPolygonSommet(vertex);
		}
		graph.addPolygon(new PolygonObj(graph.get_list_polygon_sommet()));

		try (PrintWriter out = new PrintWriter(new FileWriter(args[0]))){
			graph.saveTo(out);
		}
		Graph loaded;
		try (BufferedReader in = new BufferedReader(new FileReader(args[0]))){
			loaded = Graph.loadFrom(in);
		}
		System.out.println(loaded);

		BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 640, 480);
		// Passing true rebuilds each curve from the loaded positions before it is drawn.
		loaded.new_draw(g, true);
		graph.draw_polygon(g); // polygons are not part of the saved file
		ImageIO.write(image, "png", new File(args[1]));
	}
}
