package ideal.IDE.Widget.TreeView;

/**
 * This exception is thrown when an operation is attempted on the tree
 * that references a Node not in the tree
 */
public class NodeNotInTreeException extends RuntimeException{

	private static final long serialVersionUID = 1L;
	
	public NodeNotInTreeException(String message) {
		super("The tree does not contain the node specified: " + message);
	}
	
}
