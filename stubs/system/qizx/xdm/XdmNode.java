// Stands in for the Qizx XML engine's system.qizx.xdm.XdmNode (no public registry serves it):
// the base class of in-memory XML nodes.
package system.qizx.xdm;

import system.qizx.api.Node;

public abstract class XdmNode implements Node {
}
