// Stands in for the Qizx XML engine's system.qizx.api.Node (no public registry serves it):
// navigation over an XML node tree.
package system.qizx.api;

public interface Node {

	Node getNextSibling() throws DataModelException;

	Node getFirstChild() throws DataModelException;

	Node getParent() throws DataModelException;

	/** Text content of the node and its descendants. */
	String getStringValue() throws DataModelException;
}
