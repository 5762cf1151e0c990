package net.obsavex.x27.core.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.obsavex.x27.util.hibernate.BaseModel;

/**
 * 机构. Organizations form a tree through parentOrganization/childOrgs; users are members through
 * User.organizations, which owns the link (users here is its inverse side).
 */
public class Organization extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String idStr;

	private String orgName;

	private String orgCode;

	private Organization parentOrganization;

	private List childOrgs;

	private List users;

	/** Display text of the ancestors, filled by genParentOrgsString; not persisted. */
	private String parentOrgsString;

	public void addChildOrg(Organization child) {
		if (childOrgs == null) {
			childOrgs = new ArrayList();
		}
		child.setParentOrganization(this);
		childOrgs.add(child);
	}

	/**
	 * Unlinks the children (they become top-level) and the members, before the organization is
	 * deleted.
	 */
	public void clear() {
		if (childOrgs != null) {
			for (Iterator iterator = childOrgs.iterator(); iterator.hasNext();) {
				((Organization) iterator.next()).setParentOrganization(null);
			}
			childOrgs.clear();
		}
		if (users != null) {
			for (Iterator iterator = users.iterator(); iterator.hasNext();) {
				((User) iterator.next()).getOrganizations().remove(this);
			}
			users.clear();
		}
	}

	/**
	 * Sets parentOrgsString to the ancestors' names from the top down, joined by "/"; empty for a
	 * top-level organization.
	 */
	public void genParentOrgsString() {
		StringBuffer sb = new StringBuffer();
		for (Organization parent = parentOrganization; parent != null; parent = parent.getParentOrganization()) {
			sb.insert(0, sb.length() == 0 ? parent.getOrgName() : parent.getOrgName() + "/");
		}
		parentOrgsString = sb.toString();
	}

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public Organization getParentOrganization() {
		return parentOrganization;
	}

	public void setParentOrganization(Organization parentOrganization) {
		this.parentOrganization = parentOrganization;
	}

	public List getChildOrgs() {
		return childOrgs;
	}

	public void setChildOrgs(List childOrgs) {
		this.childOrgs = childOrgs;
	}

	public List getUsers() {
		return users;
	}

	public void setUsers(List users) {
		this.users = users;
	}

	public String getParentOrgsString() {
		return parentOrgsString;
	}
}
