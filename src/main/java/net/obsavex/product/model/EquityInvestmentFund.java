package net.obsavex.product.model;

/**
 * 股权投资基金
 */
public class EquityInvestmentFund extends Product{

}
