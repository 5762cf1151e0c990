// Stands in for the Qizx XML engine's system.qizx.api.EvaluationException (no public registry
// serves it): an error while evaluating the value of a node.
package system.qizx.api;

public class EvaluationException extends DataModelException {

	private static final long serialVersionUID = 1L;

	public EvaluationException(String message) {
		super(message);
	}
}
