package ideal.IDE.Widget.TreeView;

/**
 * This exception is thrown when the tree is configured improperly
 */
public class TreeConfigurationException extends RuntimeException{

	private static final long serialVersionUID = 1L;

	public TreeConfigurationException(String message) {
		super(message);
	}
}
