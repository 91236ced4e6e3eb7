/*
 * Gives the self-loop circle its own hit test: a point counts only near the outline, not anywhere
 * inside it.
 */
import java.awt.BasicStroke;
import java.awt.geom.Ellipse2D;

/** The loop drawn above a node for a transition from that node to itself; the node sets its frame */
public class LoopbackObj extends Ellipse2D.Double{

	/** Returns true if the point lies on the loop, within 5 pixels of its outline */
	public boolean detection_loop(int x, int y){
		return new BasicStroke(10).createStrokedShape(this).contains(x, y);
	}
}
