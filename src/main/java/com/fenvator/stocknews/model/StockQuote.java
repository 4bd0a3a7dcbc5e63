/*
 * Stock quote type that inherits every field and JSON mapping from StockBase unchanged.
 */
package com.fenvator.stocknews.model;

public class StockQuote extends StockBase {

	private static final long serialVersionUID = -4553656780729128802L;

}
