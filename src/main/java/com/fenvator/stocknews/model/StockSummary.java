/*
 * Stock type that uses the StockBase fields and mappings unchanged and adds only its own
 * serialVersionUID.
 */
package com.fenvator.stocknews.model;

public class StockSummary extends StockBase {
	private static final long serialVersionUID = 1L;
}
