/*
 * Profile record bound from JSON by fastjson through annotated setter and getter pairs; its
 * identity is its uid alone.
 */
package com.fenvator.stocknews.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvator.common.base.IEntity;

/**
 * Two profiles are equal when their uid strings are equal, and hash by that string.
 */
public class UserProfile implements IEntity {

	private static final long serialVersionUID = 4651121261649205966L;
	/**
	 * uid is the only field read by equals and hashCode. Changing it while the object is held in a
	 * HashSet or used as a HashMap key makes it unfindable there.
	 */
	public String uid;
	public String nickname;
	public String picture;
	public String address;
	public int gender;
	/**
	 * These counters are long, and the accessors pass values through unchanged.
	 */
	public long fans;
	public long follow;
	public long friend;

	@Override
	public int hashCode() {
		// String.valueOf turns a null uid into the text "null", so hashing never throws on a
		// missing uid.
		return String.valueOf(uid).hashCode();
	}

	@Override
	public boolean equals(Object o) {
		// Any subclass qualifies, so a UserAccount equals a UserProfile with the same uid. Because
		// null becomes "null", two profiles with null uids are equal, and a null uid also equals a
		// uid that is literally "null".
		return this == o || o instanceof UserProfile && String.valueOf(uid).equals(String.valueOf(((UserProfile) o).uid));
	}

	@JSONField(name = "uid")
	public void setUid(String uid) {
		this.uid = uid;
	}

	@JSONField(name = "uid")
	public String getUid() {
		return uid;
	}

	@JSONField(name = "nickname")
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	@JSONField(name = "nickname")
	public String getNickname() {
		return nickname;
	}

	@JSONField(name = "gender")
	public void setGender(int gender) {
		this.gender = gender;
	}

	@JSONField(name = "gender")
	public int getGender() {
		return gender;
	}

	@JSONField(name = "fans")
	public void setFans(long fans) {
		this.fans = fans;
	}

	@JSONField(name = "fans")
	public long getFans() {
		return fans;
	}

	@JSONField(name = "follow")
	public void setFollow(long follow) {
		this.follow = follow;
	}

	@JSONField(name = "follow")
	public long getFollow() {
		return follow;
	}

	@JSONField(name = "picture")
	public void setPicture(String picture) {
		this.picture = picture;
	}

	@JSONField(name = "picture")
	public String getPicture() {
		return picture;
	}

	@JSONField(name = "address")
	public void setAddress(String address) {
		this.address = address;
	}

	@JSONField(name = "address")
	public String getAddress() {
		return address;
	}

	@JSONField(name = "friend")
	public void setFriend(long friend) {
		this.friend = friend;
	}

	@JSONField(name = "friend")
	public long getFriend() {
		return friend;
	}

}
