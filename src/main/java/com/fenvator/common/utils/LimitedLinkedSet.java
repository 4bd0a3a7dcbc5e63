package com.fenvator.common.utils;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * 限制大小的Set
 * 
 * @see{@link LinkedHashSet}
 */
public class LimitedLinkedSet extends LinkedHashSet {

	private static final long serialVersionUID = -3175632973488352359L;

	private int maxSize = Integer.MAX_VALUE;

	/**
	 * 每次容量满时删除的数目
	 */
	private int trimCount = 50;

	private int trimThreshold = Integer.MAX_VALUE;

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
		// trimCount is half of maxSize, rounded down but at least 1; setMaxSize must be called for
		// any size limit to apply.
		trimCount = Math.max(1, (int) (maxSize * 0.5f));
		trimThreshold = this.maxSize + trimCount - 1;
	}

	@Override
	public boolean add(Object object) {
		int curSize = super.size();
		// Trims only at exactly maxSize + trimCount - 1 items, e.g. maxSize 100 gives threshold
		// 149 and removes the 50 oldest before adding.
		if (curSize > 0 && curSize == trimThreshold) { // 超过50%时
			Iterator itor = this.iterator();
			for (int i = 0; i < trimCount; i++) {
				if (itor.hasNext()) {
					itor.next();
					itor.remove();
				} else {
					break;
				}
			}
		}
		return super.add(object);
	}
}
