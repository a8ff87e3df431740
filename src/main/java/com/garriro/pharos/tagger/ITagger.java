package com.garriro.pharos.tagger;

import java.util.List;

public interface ITagger
{
	/**
	 * How a tag is assigned: taken from the folder name, or given by a user.
	 */
	public enum TagType
	{
		tagByFolerName,  //根据目录名添加tag
		tagByUser,       //由用户为视频添加tag
		;
	}
	
	/**
	 * 为数据库中所有的视频添加tag
	 * @param type
	 * @param tag
	 */
	void addTag (TagType type, String tag);
	
	/**
	 * 为指定的视频列表添加tag
	 * @param videoIds
	 * @param type
	 * @param tag
	 */
	void addTag (List<Object> videoIds, TagType type, String tag);
}
