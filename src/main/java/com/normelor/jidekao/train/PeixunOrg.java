/*
 * Holds one training-course record as a Bmob object, covering the organisation, the course's
 * title, image and texts, a link, and a web title and body. Every field is read and written only
 * through a plain getter and setter, with no checks or defaults, so a field that is never set
 * stays null.
 */
package com.normelor.jidekao.train;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * 培训机构的信息bean类
*/
public class PeixunOrg extends BmobObject {
	
	//课程id
	private Integer pxID;
	
	//培训机构名称
	private String pxName;
	
	//培训课程标题
	private String title;
	
	//课程图
	private BmobFile pxImg;
	
	//左文本内容
	private String leftText;
	
	//右文本内容
	private String rightText;
	
	//课程的链接
	private String pxUrl;
	
	//是否显示超链接内容的标志
	private String isWeb;
	
	//网页文本内容中的标题
	private String textBT;
	
	//网页文本内容中的主题内容
	private String textContent;
	
	public Integer getPxID() {
		return pxID;
	}
	public void setPxID(Integer pxID) {
		this.pxID = pxID;
	}
	public String getPxName() {
		return pxName;
	}
	public void setPxName(String pxName) {
		this.pxName = pxName;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public BmobFile getPxImg() {
		return pxImg;
	}
	public void setPxImg(BmobFile pxImg) {
		this.pxImg = pxImg;
	}
	public String getLeftText() {
		return leftText;
	}
	public void setLeftText(String leftText) {
		this.leftText = leftText;
	}
	public String getRightText() {
		return rightText;
	}
	public void setRightText(String rightText) {
		this.rightText = rightText;
	}
	public String getPxUrl() {
		return pxUrl;
	}
	public void setPxUrl(String pxUrl) {
		this.pxUrl = pxUrl;
	}
	/**
	 * isWeb is stored as a String rather than a boolean, and this class places no limit on the
	 * values it holds.
	 */
	public String getIsWeb() {
		return isWeb;
	}
	public void setIsWeb(String isWeb) {
		this.isWeb = isWeb;
	}
	public String getTextBT() {
		return textBT;
	}
	public void setTextBT(String textBT) {
		this.textBT = textBT;
	}
	public String getTextContent() {
		return textContent;
	}
	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}
	
	

}
