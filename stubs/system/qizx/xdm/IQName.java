// Stands in for the Qizx XML engine's system.qizx.xdm.IQName (no public registry serves it):
// qualified names.
package system.qizx.xdm;

import system.qizx.api.QName;

/**
 * A QName compared by value.
 */
public final class IQName implements QName {

	private final String namespaceURI;
	private final String localPart;

	private IQName(String namespaceURI, String localPart) {
		this.namespaceURI = namespaceURI;
		this.localPart = localPart;
	}

	/** A null namespace is the empty (no) namespace. */
	public static IQName get(String namespaceURI, String localName) {
		return new IQName(namespaceURI == null ? "" : namespaceURI, localName);
	}

	public String getNamespaceURI() {
		return namespaceURI;
	}

	public String getLocalPart() {
		return localPart;
	}

	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof IQName)) {
			return false;
		}
		IQName other = (IQName) o;
		return namespaceURI.equals(other.namespaceURI) && localPart.equals(other.localPart);
	}

	public int hashCode() {
		return namespaceURI.hashCode() * 31 + localPart.hashCode();
	}

	public String toString() {
		return "{" + namespaceURI + "}" + localPart;
	}
}
