/*
 * Turns menu pages into template facts and page elements with one traversal. walk(pageId, ...)
 * collects the leaf pages under the chosen node, or under every top node. It then clones each
 * page's contexts, optionally overriding their segment, and walks the concept trees of the page's
 * roles depth first. Abstract non-tuple concepts only add headings. Items and tuples get one
 * template per context, and items take the instance value when an instance exists. Either output
 * list may be null to skip it. The instance reader is created on first use and kept.
 */
package net.obsavex.xbrl.ent.view;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.obsavex.xbrl.core.Fact;
import net.obsavex.xbrl.core.TaxonomySet;
import net.obsavex.xbrl.core.XbrlConcept;
import net.obsavex.xbrl.ent.WrappedXbrl;
import net.obsavex.xbrl.ent.instance.InstanceReadProcessor;
import net.obsavex.xbrl.ent.instance.impl.InstanceProcessorFactory;
import net.obsavex.xbrl.ent.instance.template.Tcontext;
import net.obsavex.xbrl.ent.instance.template.Tfact;
import net.obsavex.xbrl.ent.instance.template.Titem;
import net.obsavex.xbrl.ent.instance.template.Ttuple;
import net.obsavex.xbrl.ent.instance.template.impl.TnonNumericImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TnumericImpl;
import net.obsavex.xbrl.ent.instance.template.impl.TtupleImpl;
import net.obsavex.xbrl.ent.menu.api.templete.Tmenu;
import net.obsavex.xbrl.ent.menu.api.templete.Tnode;
import net.obsavex.xbrl.ent.taxonomy.LabelReader;
import net.obsavex.xbrl.ent.taxonomy.model.LinkNode;
import net.obsavex.xbrl.ent.view.api.PageElement;

import org.apache.commons.lang.StringUtils;

/**
 * The pages of a menu over a taxonomy and an instance. A page shows the presentation trees of its
 * roles; every non-abstract item gets one template fact per page context (filled with the
 * instance value), every tuple one template tuple per context.
 */
public class XbrlView {

	private final WrappedXbrl view;
	private final Tmenu menu;
	private final TaxonomySet dts;
	private final LabelReader labelReader;
	/**
	 * Stays null while the view has no instance, so every reader() call re-checks it and returns
	 * null.
	 */
	private InstanceReadProcessor reader;

	/** menu may be null: there are no pages then. */
	public XbrlView(WrappedXbrl view, Tmenu menu) {
		this.view = view;
		this.menu = menu;
		this.dts = view.getTaxonomySet();
		this.labelReader = view.getWrapTaxonomySet().getLabelReader();
	}

	/** Template facts of one page (or of all pages under a branch). */
	public List<Tfact> getTfact(String pageId, String segment) {
		List<Tfact> tfacts = new ArrayList<Tfact>();
		// Passing null elements collects template facts only.
		walk(pageId, segment, tfacts, null);
		return tfacts;
	}

	public List<Tfact> getAllTfact() {
		return getAllTfact(null);
	}

	/** Template facts of all pages; a non-blank segment replaces the segment of every context. */
	public List<Tfact> getAllTfact(String segment) {
		List<Tfact> tfacts = new ArrayList<Tfact>();
		// A null pageId makes walk gather pages from every top menu node.
		walk(null, segment, tfacts, null);
		return tfacts;
	}

	public List<PageElement> getPageElement(String pageId) {
		return getPageElement(pageId, null);
	}

	public List<PageElement> getPageElement(String pageId, String segment) {
		List<PageElement> elements = new ArrayList<PageElement>();
		// Passing null tfacts collects page elements only.
		walk(pageId, segment, null, elements);
		return elements;
	}

	private void walk(String pageId, String segment, List<Tfact> tfacts, List<PageElement> elements) {
		if (menu == null) {
			return;
		}
		List<Tnode> pages = new ArrayList<Tnode>();
		// An unknown pageId collects no pages, so the result is an empty list rather than an
		// error.
		if (pageId == null) {
			for (Tnode node : menu.getAllNodes()) {
				collectPages(node, pages);
			}
		} else if (menu.getNode(pageId) != null) {
			collectPages(menu.getNode(pageId), pages);
		}
		for (Tnode page : pages) {
			List<Tcontext> contexts = new ArrayList<Tcontext>();
			// The segment is set on a clone, so the menu's own context stays unchanged for later
			// calls.
			for (Tcontext context : menu.getContexts(page.getIdstr())) {
				Tcontext copy = context.clone();
				if (StringUtils.isNotBlank(segment)) {
					copy.setSegment(segment);
				}
				contexts.add(copy);
			}
			for (String role : page.getRoleURISet()) {
				// Role URIs are unique among the role nodes, so at most one node matches each page
				// role.
				for (LinkNode roleNode : view.getWrapTaxonomySet().getNodes()) {
					if (!role.equals(roleNode.getRoleURI())) {
						continue;
					}
					if (elements != null) {
						// Ids are "e" plus the list size before adding, giving e0, e1, ... in page
						// order. Role headings sit at level 0 and their concept roots at level 1.
						elements.add(new PageElement("e" + elements.size(), "role", null, roleNode.getText(), 0));
					}
					for (LinkNode child : roleNode.getChildren()) {
						walk(child, 1, contexts, tfacts, elements);
					}
				}
			}
		}
	}

	/**
	 * Only leaves become pages. For A with children B (a leaf) and C, where C has the leaf D, the
	 * result is [B, D].
	 */
	private void collectPages(Tnode node, List<Tnode> pages) {
		if (node.getChildren() == null || node.getChildren().isEmpty()) {
			pages.add(node);
		} else {
			for (Tnode child : node.getChildren()) {
				collectPages(child, pages);
			}
		}
	}

	private void walk(LinkNode node, int level, List<Tcontext> contexts, List<Tfact> tfacts,
			List<PageElement> elements) {
		XbrlConcept concept = dts.getConceptById(node.getConceptId());
		// A concept id missing from the DTS drops that node together with its whole subtree.
		if (concept == null) {
			return;
		}
		// Abstract tuples are not headings and still get one fact per context.
		boolean heading = concept.isAbstract() && !concept.isTuple();
		PageElement element = null;
		if (elements != null) {
			element = new PageElement("e" + elements.size(), concept.isTuple() ? "tuple" : heading ? "abstract"
					: "item", concept.getId(), node.getText(), level);
			elements.add(element);
		}
		if (!heading) {
			for (Tcontext context : contexts) {
				Tfact fact;
				if (concept.isTuple()) {
					// Each fact gets its own context clone, so facts of the same page don't share
					// one context object.
					fact = newTuple(concept, context.clone());
				} else {
					Titem item = newItem(concept, context.clone());
					if (reader() != null) {
						Fact instanceFact = reader().getFact(item);
						if (instanceFact != null) {
							item.setValue(instanceFact.getInnerText());
						}
					}
					fact = item;
				}
				if (tfacts != null) {
					tfacts.add(fact);
				}
				if (element != null) {
					// A tuple's element shows the instance rows when there are any, otherwise the
					// empty template tuple as one row. tfacts always receives the empty template.
					List<Ttuple> rows = concept.isTuple() && reader() != null ? reader().getTupleDataList(fact, true)
							: null;
					if (rows == null || rows.isEmpty()) {
						element.getFacts().add(toMap(fact));
					} else {
						for (Ttuple row : rows) {
							element.getFacts().add(toMap(row));
						}
					}
				}
			}
		}
		// Presentation children of a tuple are not walked; its members come from newTuple's
		// content model instead.
		if (!concept.isTuple()) {
			for (LinkNode child : node.getChildren()) {
				walk(child, level + 1, contexts, tfacts, elements);
			}
		}
	}

	private InstanceReadProcessor reader() {
		if (reader == null && view.getWrapXbrlInstance() != null) {
			reader = InstanceProcessorFactory.getReadProcessor(view);
		}
		return reader;
	}

	private Titem newItem(XbrlConcept concept, Tcontext context) {
		if (concept.isNumeric()) {
			return new TnumericImpl(concept.getId(), null, context, null, null, null, null);
		}
		return new TnonNumericImpl(concept.getId(), null, context, null, null);
	}

	/** An empty tuple following the content model of the concept. */
	private Ttuple newTuple(XbrlConcept concept, Tcontext context) {
		// Child concepts are resolved by QName; any that are not found or have no id are skipped.
		// Nested tuples are built recursively, and each child gets its own context clone.
		Ttuple tuple = new TtupleImpl(concept.getId(), null, 0, context);
		for (XbrlConcept ref : concept.getChildConcepts()) {
			XbrlConcept child = dts.getConcept(ref.getQName());
			if (child != null && child.getId() != null) {
				tuple.addChildFact(child.isTuple() ? newTuple(child, context.clone()) : newItem(child, context
						.clone()));
			}
		}
		return tuple;
	}

	/** The JSON form of a fact on a page, also the form posted back. */
	private Map<String, Object> toMap(Tfact fact) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("conceptId", fact.getConceptId());
		map.put("text", labelReader.getLabel(dts.getConceptById(fact.getConceptId())));
		Tcontext context = fact.getContext();
		if (context != null) {
			map.put("contextType", context.getContextType());
			map.put("segment", context.getSegment());
			map.put("scenario", context.getScenario());
		}
		// Tuples add order, factId and nested facts, while items add numeric and value, so the two
		// map shapes differ.
		if (fact instanceof Ttuple) {
			map.put("order", ((Ttuple) fact).getOrder());
			map.put("factId", fact.getFactId());
			List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
			for (Tfact child : ((Ttuple) fact).getFacts()) {
				children.add(toMap(child));
			}
			map.put("facts", children);
		} else {
			map.put("numeric", ((Titem) fact).isNumeric());
			map.put("value", ((Titem) fact).getValue());
		}
		return map;
	}
}
