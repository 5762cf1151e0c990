package net.obsavex.product.model;

/**
 * 证券投资基金实体类
 */
public class SecurityInvestmentFund extends Product {

}
