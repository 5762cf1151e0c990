// Stands in for the Qizx XML engine's system.qizx.api.QName (no public registry serves it):
// a namespace-qualified XML name.
package system.qizx.api;

public interface QName {

	String getNamespaceURI();

	String getLocalPart();
}
