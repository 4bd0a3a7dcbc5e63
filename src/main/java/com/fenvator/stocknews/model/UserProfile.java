package com.fenvator.stocknews.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvator.common.base.IEntity;

/**
 * Two profiles are equal when their uid strings are equal. hashCode parses uid as a long instead.
 */
public class UserProfile implements IEntity {

	private static final long serialVersionUID = 4651121261649205966L;
	public String uid;
	public String nickname;
	public String picture;
	public String address;
	public int gender;
	public long fans;
	public long follow;
	public long friend;

	@Override
	public int hashCode() {
		// Throws when uid is null or not a decimal long. Strings such as "01" and "1" hash alike
		// but are not equal.
		return Long.valueOf(uid).hashCode();
	}

	@Override
	public boolean equals(Object o) {
		// Throws a NullPointerException when this uid is null and o is a different object.
		return this == o || o instanceof UserProfile && uid.equals(((UserProfile) o).uid);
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
