/*
 * Decorates a Tnode and attaches a list of state entries to it, each holding a state code, a state
 * name and a role URI name.
 */
package net.obsavex.report.util;

import java.util.ArrayList;
import java.util.List;

import net.obsavex.xbrl.ent.menu.api.templete.Tnode;
import net.obsavex.xbrl.ent.menu.api.templete.TnodeDecorator;

public class TnodeOfStateDecorator extends TnodeDecorator {

	private List<TnodeState> stateList;

	public TnodeOfStateDecorator(Tnode tnode) {
		super(tnode);
	}

	/**
	 * Returns null until addState has been called once, so callers must handle a missing list.
	 */
	public List<TnodeState> getStateList() {
		return stateList;
	}

	public void addState(String stateCode, String stateName, String roleUriName) {
		if (stateList == null) {
			stateList = new ArrayList<TnodeState>();
		}
		stateList.add(new TnodeState(stateCode, stateName, roleUriName));
	}

}
