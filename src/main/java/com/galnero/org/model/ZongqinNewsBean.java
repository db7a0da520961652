/*
 * Models a paged news reply: a code, a message and a data block with a total page count plus two
 * lists of the same NewNewsInfo type, threePostsList and postsList. Each entry holds ids, text,
 * counters, images and video fields as strings; null strings read as "", null lists as a new empty
 * list, and getData can return null.
 */
package com.galnero.org.model;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ZongqinNewsBean {
	private String code;
	public String getCode() {
		return code == null ? "" : code;
	}
	
	private String msg;
	public String getMsg() {
		return msg == null ? "" : msg;
	}
	
	private NewNewsInfos data;
	public NewNewsInfos getData() {
		return data;
	}
	
	/**
	 * Both NewNewsInfos and NewNewsInfo are non-static inner classes, so each instance needs an
	 * enclosing ZongqinNewsBean.
	 */
	public class NewNewsInfos {
		private String totalPage;
		public String getTotalPage() {
			return totalPage == null ? "" : totalPage;
		}
		
		private List<NewNewsInfo> threePostsList;// 推荐3条
		/**
		 * Nothing here limits threePostsList to three entries or keeps its posts out of postsList;
		 * both just hold what was set.
		 */
		public List<NewNewsInfo> getThreePostsList() {
			return threePostsList == null ? new ArrayList<NewNewsInfo>() : threePostsList;
		}
		
		private List<NewNewsInfo> postsList;// 资讯列表
		public List<NewNewsInfo> getPostsList() {
			return postsList == null ? new ArrayList<NewNewsInfo>() : postsList;
		}
	}
	
	public class NewNewsInfo {
		private String newsSource;
		public String getNewsSource() {
			return newsSource == null ? "" : newsSource;
		}
		
		private String newsType;// 新闻类型
		public String getNewsType() {
			return newsType == null ? "" : newsType;
		}
		
		private String postsId;// 新闻id
		public String getPostsId() {
			return postsId == null ? "" : postsId;
		}
		
		private String title;
		public String getTitle() {
			return title == null ? "" : title;
		}
		
		private String summary;// 资讯摘要
		public String getSummary() {
			return summary == null ? "" : summary;
		}
		
		private String forumId;
		public String getForumId() {
			return forumId == null ? "" : forumId;
		}
		
		private String replyCount;// 评论数
		/**
		 * Counters such as replyCount, click and praiseCount are text and read "" when missing, so
		 * a display that adds one to praiseCount must parse with a guard: "" would throw
		 * NumberFormatException.
		 */
		public String getReplyCount() {
			return replyCount == null ? "" : replyCount;
		}
		
		private String click;// 点击数
		public String getClick() {
			return click == null ? "" : click;
		}
		
		private String praiseCount;// 点赞数
		public String getPraiseCount() {
			return praiseCount == null ? "" : praiseCount;
		}
		
		private List<ImageInfoBean> additionalInfo;// 图片集合
		public List<ImageInfoBean> getAdditionalInfo() {
			return additionalInfo == null ? new ArrayList<ImageInfoBean>() : additionalInfo;
		}
		
		private String content;//正文
		public String getContent() {
			return content == null ? "" : content;
		}
		
		private String metaUrls;// 视频url
		public String getMetaUrls() {
			return metaUrls == null ? "" : metaUrls;
		}
		
		private String contentType;// 新闻内容类型
		public String getContentType() {
			return contentType == null ? "" : contentType;
		}
		
		private String videoUserFileId;// 视频首页图id
		public String getVideoUserFileId() {
			return videoUserFileId == null ? "" : videoUserFileId;
		}
	}
}
