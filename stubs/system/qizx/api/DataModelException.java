// Stands in for the Qizx XML engine's system.qizx.api.DataModelException (no public registry
// serves it): an error of the XML data model.
package system.qizx.api;

public class DataModelException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataModelException(String message) {
		super(message);
	}
}
