/*
 * Holds one note as read from the server, with its counts and flags kept as strings, and builds
 * its image URLs and cached-file paths from a base path and an image count. Each image name is the
 * base path plus "img", the index and ".jpg", for index 0 up to img_num minus 1, with full-size
 * images under imgPath and thumbnails under imgThumbPath.
 */
package com.welnenix.yangsheng.model;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NoteBean implements Serializable{
	private String id;
	private String content;
	private String is_selected;
	private String views;
	private String likes;
	private String shares;
	private String sort_weight;
	private String created_at;
	private String uid;
	private String nickname;
	private String avatar;
	private String target_type;
	private String target_id;
	private String has_praised;
	private String has_fav;//是否收藏
	private String imgPath;
	public String getHas_fav() {
		return has_fav;
	}
	public void setHas_fav(String has_fav) {
		this.has_fav = has_fav;
	}

	private String imgThumbPath;
	private String img_num;
	/**
	 * Returns a new list of the first three thumbnails when there are more than three, otherwise
	 * the full list from getThumb.
	 */
	public List<String> getThreeThumb(){
		List<String> list = getThumb();
		List<String> mlist = new ArrayList<String>();
		if(list.size() > 3){
			for (int i=0;i<3;i++){
				mlist.add(list.get(i));
			}
			return mlist;
		}
		return list;
	}

	public List<String> getThreePath(){
		List<String> list = getPath();
		List<String> mlist = new ArrayList<String>();
		if(list.size() > 3){
			for (int i=0;i<3;i++){
				mlist.add(list.get(i));
			}
			return mlist;
		}

		return list;
	}
	/**
	 * Example: imgPath "a/" and img_num "2" give "a/img0.jpg" and "a/img1.jpg"; a null imgPath
	 * gives an empty list.
	 */
	public List<String> getPath(){
		List<String> list = new ArrayList<>();
		if(imgPath != null){
			// img_num is parsed with Integer.valueOf on each pass of the loop, so it must hold a
			// decimal integer whenever imgPath is set, or a NumberFormatException is thrown.
			for (int i = 0;i< Integer.valueOf(img_num) ; i++){
				list.add(imgPath + "img" + i + ".jpg");
			}
		}
		return list;
	}
	/**
	 * Maps each image URL to its file in the shared ImageLoader disk cache, so ImageLoader must be
	 * initialised before this is called.
	 */
	public List<String> getCachePath(){
		List<String> list = new ArrayList<>();
		if(imgPath != null){
			for (int i = 0;i< Integer.valueOf(img_num) ; i++){
				list.add(ImageLoader.getInstance().getDiskCache().get(imgPath + "img" + i + ".jpg").getPath());
			}
		}
		return list;
	}
	/**
	 * Same lookup as getCachePath but on thumbnail URLs built from imgThumbPath.
	 */
	public List<String> getCacheThumb(){
		List<String> list = new ArrayList<>();
		if(imgThumbPath!= null){
			for (int i = 0;i< Integer.valueOf(img_num) ; i++){
				list.add(ImageLoader.getInstance().getDiskCache().get(imgThumbPath + "img" + i + ".jpg").getPath());
			}
		}
		return list;
	}
	public List<String> getThumb(){
		List<String> list = new ArrayList<>();
		if(imgThumbPath!= null){
			for (int i = 0;i< Integer.valueOf(img_num) ; i++){
				list.add( imgThumbPath + "img" + i + ".jpg");
			}
		}
		return list;
	}
	private long timestamp;
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIs_selected() {
		return is_selected;
	}

	public void setIs_selected(String is_selected) {
		this.is_selected = is_selected;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getLikes() {
		return likes;
	}

	public void setLikes(String likes) {
		this.likes = likes;
	}

	public String getShares() {
		return shares;
	}

	public void setShares(String shares) {
		this.shares = shares;
	}

	public String getSort_weight() {
		return sort_weight;
	}

	public void setSort_weight(String sort_weight) {
		this.sort_weight = sort_weight;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getTarget_type() {
		return target_type;
	}

	public void setTarget_type(String target_type) {
		this.target_type = target_type;
	}

	public String getTarget_id() {
		return target_id;
	}

	public void setTarget_id(String target_id) {
		this.target_id = target_id;
	}

	public String getHas_praised() {
		return has_praised;
	}

	public void setHas_praised(String has_praised) {
		this.has_praised = has_praised;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getImgPath() {
		return imgPath;
	}

	public String getImgThumbPath() {
		return imgThumbPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setImgThumbPath(String imgThumbPath) {
		this.imgThumbPath = imgThumbPath;
	}

	public String getImg_num() {
		return img_num;
	}

	public void setImg_num(String img_num) {
		this.img_num = img_num;
	}

	@Override
	public String toString() {
		return "NoteBean{" +
				"id='" + id + '\'' +
				", content='" + content + '\'' +
				", is_selected='" + is_selected + '\'' +
				", views='" + views + '\'' +
				", likes='" + likes + '\'' +
				", shares='" + shares + '\'' +
				", sort_weight='" + sort_weight + '\'' +
				", created_at='" + created_at + '\'' +
				", uid='" + uid + '\'' +
				", nickname='" + nickname + '\'' +
				", avatar='" + avatar + '\'' +
				", target_type='" + target_type + '\'' +
				", target_id='" + target_id + '\'' +
				", has_praised='" + has_praised + '\'' +
				", has_fav='" + has_fav + '\'' +
				", timestamp=" + timestamp +
				", imgPath='" + imgPath + '\'' +
				", imgThumbPath='" + imgThumbPath + '\'' +
				", img_num='" + img_num + '\'' +
				'}';
	}
}
