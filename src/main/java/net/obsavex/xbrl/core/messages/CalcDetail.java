package net.obsavex.xbrl.core.messages;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.obsavex.xbrl.core.Fact;
import net.obsavex.xbrl.core.XbrlConcept;

/**
 * One summation check of a calculation linkbase: the total fact, its weighted contributions and
 * the sum they give.
 */
public class CalcDetail {

	private final Fact target;
	private final List<Contribution> childFacts = new ArrayList<Contribution>();
	private BigDecimal calcValue = BigDecimal.ZERO;

	public CalcDetail(Fact target) {
		this.target = target;
	}

	/** Adds a contribution; a present fact adds weight x value to the computed sum. */
	public void addContribution(XbrlConcept concept, Fact fact, BigDecimal weight) {
		childFacts.add(new Contribution(concept, fact, weight));
		if (fact != null) {
			calcValue = calcValue.add(weight.multiply(new BigDecimal(fact.getInnerText().trim())));
		}
	}

	public Fact getTarget() {
		return target;
	}

	public List<Contribution> getChildFacts() {
		return childFacts;
	}

	public BigDecimal getCalcValue() {
		return calcValue;
	}

	/** One calculation arc: contributing concept, its fact (null when absent) and the weight. */
	public static class Contribution {
		private final XbrlConcept concept;
		private final Fact fact;
		private final BigDecimal weight;

		public Contribution(XbrlConcept concept, Fact fact, BigDecimal weight) {
			this.concept = concept;
			this.fact = fact;
			this.weight = weight;
		}

		public XbrlConcept getConcept() {
			return concept;
		}

		public Fact getFact() {
			return fact;
		}

		public BigDecimal getWeight() {
			return weight;
		}
	}
}
