package tdc;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for the Dijkstra algorithm (router).
 */
public class Dijkstra {
	
	/**
	 * Settle rank per vertex: alice gets 1, each newly settled vertex gets the next number, and
	 * unsettled vertices stay 0.
	 */
	private int[] order;
	/**
	 * Summed QBER from alice along the best path known so far, with Double.MAX_VALUE meaning
	 * unreachable. Alice's own entry stays at MAX_VALUE, but she is already known and is never
	 * selected.
	 */
	private double[] verticesShortest;
	/**
	 * 1 marks a settled vertex and 0 an unsettled one.
	 */
	private int[] knownVertices;
	private int alice;
	private int bob;
	private int numberOfVertices;
	
	/**
	 * Constructor of the dijkstra helper class.
	 * 
	 * @param numberOfVertices the actual number of vertices in the graph
	 */
	public Dijkstra(int numberOfVertices){
		this.numberOfVertices = numberOfVertices;
		order = new int[numberOfVertices];
		verticesShortest = new double[numberOfVertices];
		knownVertices = new int[numberOfVertices];	
		alice = -1;
		bob = -1;
	}
	
	/**
	 * Setter of the alice.
	 * 
	 * @param alice the actual alice
	 */
	public void setAlice(int alice){
		this.alice = alice;
	}
	
	/**
	 * Setter of the bob.
	 * 
	 * @param bob the actual bob
	 */
	public void setBob(int bob) {
		this.bob = bob;
	}
	
	/**
	 * Getter of the order array
	 * 
	 * @return order array
	 */
	public int[] getOrder(){
		return order;
	}

	/**
	 * Reset dijkstra helper arrays (for next message).
	 */
	public void resetArray(){
		// delete verticesShortest array
		for (int i = 0; i < verticesShortest.length; i++) {
			// This reset is required before each director run. Add derives ranks from the current
			// maximum in order, so stale ranks would shift the new ones.
			verticesShortest[i] = Double.MAX_VALUE;
		}
		
		// delete knownVertices array
		for (int i = 0; i < numberOfVertices; i++) {
			knownVertices[i] = 0;
		}
		
		// delete order array
		for (int i = 0; i < numberOfVertices; i++) {
			order[i] = 0;
		}
	}

	/**
	 * The dijkstra algorithm.
	 * 
	 * @param edgeGraph the graph with edges between the nodes.
	 * @param qberGraph the graph with qbers between the nodes.
	 * 
	 * @return false -> if alice or bob could not reach (missing edges). true -> the dijkstra 
	 * algorithm generated the horizontal table (order of the nodes and their qbers) for the chosen route between the paths.  
	 */
	public boolean director(boolean[][] edgeGraph, double[][] qberGraph ){
		// variables
		boolean ret = true;
		// Path cost is the plain sum of edge QBERs, read in the from-to direction of the directed
		// qberGraph.
		int added = 0;
		
		// add Alice to the known List (of vertices)
		add(alice);
		added = alice;
		
		// Init verticesShortest
		for (int i = 0; i < numberOfVertices; i++) {
			if (edgeGraph[alice][i]) {
				verticesShortest[i] = qberGraph[alice][i];
			}
		}
	
		// generate the routing table
		for (int i = 0; i < numberOfVertices - 1; i++) {
			// vertex - shortest
			int x = select(added, edgeGraph);
			// Check, whether Alice or Bob could be reached.
			if (x == -1) {
				// No unsettled neighbour of the last settled vertex is reachable, so routing fails
				// and the caller keeps the message pending.
				ret = false;
				break;
			}
			// add this list (the vertex was reached now. add this to the known vertices)
			add(x);
			// set up the previous added value
			added = x;
			// Stop the director, after reaching Bob
			if (x == bob) {
				ret = true;
				break;
			}
			// Refresh the shortest way.
			calculateMinimum(x, qberGraph, edgeGraph);
		}		
		return ret;
	}
	
	/**
	 * Add a specified vertex to the known vertex list.
	 * 
	 * @param vertex add this vertex to the known vertices list. 
	 */
	private void add(int vertex) {
		
		// variables
		int max = 0;
		
		// generate known vertices table
		knownVertices[vertex] = 1;
		
		// find the maximum value of the order table
		for (int i = 0; i < numberOfVertices; i++) {
			// The new rank is one above the largest so far. Example: after alice (1) and one more
			// vertex (2), the next vertex gets 3.
			if (order[i] > max) {
				max = order[i];
			}
		}
		// add the new vertex to the order table
		order[vertex] = max + 1;
	}
	
	/**
	 * Recalculate the dijkstra table with this vertex.
	 * 
	 * @param actualVertex recalculate the dijkstra table with this vertex
	 * @param qberGraph the qber edges graph between the nodes.
	 * @param edgeGraph the edges graph between the nodes.
	 */
	private void calculateMinimum(int actualVertex, double[][] qberGraph, boolean[][] edgeGraph) {

		// variables
		List<Integer> differences = new ArrayList<Integer>();
		
		// Search for unknown vertices. only the "unknown" vertices are able to have shorter 
		// path compared to the already known vertices
		for (int i = 0; i < knownVertices.length; i ++) {
			// Only unsettled neighbours of the newly settled vertex are relaxed.
			if (knownVertices[i] != 1) {
				differences.add(i);
			}
		}
		
		// check each received unknown vertex (differenca list) -> can we find shorter way ???
		for (int i = 0; i < differences.size(); i ++) {
			// only the adjacent vertices are taken into account (the direct links)
			if (edgeGraph[actualVertex][differences.get(i)]) {
				// compare the previous shortest path with the new shortest path
				if (verticesShortest[differences.get(i)] > verticesShortest[actualVertex] + 
											qberGraph[actualVertex][differences.get(i)]) {
					// refresh the shortest path in case of smaller QBER
					verticesShortest[differences.get(i)] = verticesShortest[actualVertex] + 
							qberGraph[actualVertex][differences.get(i)];
				}
			}
		}
	}
	
	/**
	 * Select the next vertex from the unknown vertices.
	 * 
	 * @param previousNode the previous node for the uneknown vertices
	 * @param edgeGraph the edges graph between the nodes.
	 * @return select return the actual selected vertex, -1 if none is reachable
	 */
	private int select(int previousNode, boolean[][] edgeGraph) {
		
		// variables
		List<Integer> differences = new ArrayList<Integer>();
		// Candidates must be adjacent to previousNode, so the chosen vertices form a single walk.
		// The strict comparison skips vertices still at Double.MAX_VALUE, and ties keep the lowest
		// index.
		double shortestPath = Double.MAX_VALUE;
		int shortestVertex = Integer.MAX_VALUE;
		
		// Search for unknown vertices. Only the unknown vertices could be selected
		for (int i = 0; i < knownVertices.length; i ++) {
			if (knownVertices[i] != 1) {
				differences.add(i);
			}
		}
	
		// Now we have to select the unknown vertex with the smallest "shortest path"
		for (int i = 0; i < differences.size(); i ++) {
			if (verticesShortest[differences.get(i)] < shortestPath 
					&& edgeGraph[previousNode][differences.get(i)]) {
				shortestPath = verticesShortest[differences.get(i)];
				shortestVertex = differences.get(i);
			}
		}
		
		// Check, whether Alice or Bob could be reached.
		if (shortestPath == Double.MAX_VALUE) {
			// The Integer.MAX_VALUE starting value is replaced by -1 when no candidate was found.
			shortestVertex = -1;
		}
		
		return shortestVertex;
	}
}
