/*
 * Plain holder describing one image, with no JSON annotations, so any serialization uses default
 * bean property names. A new instance starts as AVATAR_HD, with original position -1,-1, original
 * size 0 by 0 and both URLs null.
 */
package com.fenvator.stocknews.model;

import com.fenvator.common.base.IEntity;

public class ImageInfo implements IEntity{
	private ImageType type;
	/**
	 * These start at -1 rather than 0, so a position that was never set can be told apart from a
	 * real 0 coordinate.
	 */
	private int originalX = -1;
	private int originalY = -1;
	private String imageUrl;
	/**
	 * Kept as a separate string beside imageUrl; nothing here links the two or derives one from
	 * the other.
	 */
	private String localImgUrl;
	private int originalWidth;
	private int originalHeight;

	private static final long serialVersionUID = 8799613273822956465L;
	
	public ImageInfo(){
		type = ImageType.AVATAR_HD;
	}

	public ImageType getType() {
		return type;
	}

	public void setType(ImageType type) {
		this.type = type;
	}

	public int getOriginalX() {
		return originalX;
	}

	public void setOriginalX(int originalX) {
		this.originalX = originalX;
	}

	public int getOriginalY() {
		return originalY;
	}

	public void setOriginalY(int originalY) {
		this.originalY = originalY;
	}

	public int getOriginalWidth() {
		return originalWidth;
	}

	public void setOriginalWidth(int originalWidth) {
		this.originalWidth = originalWidth;
	}

	public int getOriginalHeight() {
		return originalHeight;
	}

	public void setOriginalHeight(int originalHeight) {
		this.originalHeight = originalHeight;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getLocalImgUrl() {
		return localImgUrl;
	}

	public void setLocalImgUrl(String localImgUrl) {
		this.localImgUrl = localImgUrl;
	}

	/**
	 * Two kinds; the constructor picks AVATAR_HD as the default.
	 */
	public enum ImageType {
		AVATAR_HD, NEWS
	}

}
