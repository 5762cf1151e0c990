// Stands in for the Qizx XML engine's system.qizx.xdm.IQName (no public registry serves it):
// interned qualified names.
package system.qizx.xdm;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import system.qizx.api.QName;

/**
 * Interned QName. Equality is by value against any QName, so names built elsewhere find the
 * same map entries.
 */
public final class IQName implements QName {

	private static final ConcurrentMap<String, IQName> NAMES = new ConcurrentHashMap<String, IQName>();

	private final String namespaceURI;
	private final String localPart;

	private IQName(String namespaceURI, String localPart) {
		this.namespaceURI = namespaceURI;
		this.localPart = localPart;
	}

	/** A null namespace is the empty (no) namespace. */
	public static IQName get(String namespaceURI, String localName) {
		String ns = namespaceURI == null ? "" : namespaceURI;
		String key = "{" + ns + "}" + localName;
		IQName name = NAMES.get(key);
		if (name == null) {
			IQName created = new IQName(ns, localName);
			name = NAMES.putIfAbsent(key, created);
			if (name == null) {
				name = created;
			}
		}
		return name;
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
		if (!(o instanceof QName)) {
			return false;
		}
		QName other = (QName) o;
		String ns = other.getNamespaceURI() == null ? "" : other.getNamespaceURI();
		return namespaceURI.equals(ns) && localPart.equals(other.getLocalPart());
	}

	public int hashCode() {
		return namespaceURI.hashCode() * 31 + localPart.hashCode();
	}

	public String toString() {
		return "{" + namespaceURI + "}" + localPart;
	}
}
