/*
 * Turns a LogEvent into a display string: when the event has a source, the constructor copies the
 * class names, the lowercased type, the message and the current time; otherwise it keeps only the
 * message. toString returns that bare message as it is, or builds escaped HTML spans from the
 * other fields.
 */
package com.melneren.easy.log.model;

import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easy.core.utils.DateUtils;
import com.melneren.easy.core.event.LogEvent;
import com.melneren.easy.core.tool.Ops;

public class LogModel {

	private String className;
	private String simpleName;
	private String type;
	private String msg;
	private String time;
	private String desc;

	public LogModel(LogEvent event) {
		if (event.getSource() != null) {
			className = event.getCls().getName();
			simpleName = event.getCls().getSimpleName();
			// For example, a type named ERROR becomes "error".
			type = event.getType().name().toLowerCase();
			msg = event.getMessage();
			time = DateUtils.getNowMs();
		} else {
			// Only desc is set here, so every other field stays null.
			desc = event.getMessage();
		}
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getSimpleName() {
		return simpleName;
	}

	public void setSimpleName(String simpleName) {
		this.simpleName = simpleName;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String toString() {
		// The type serves as both the CSS class and the bracketed label. Newlines become <br> only
		// after escaping, so those tags are not escaped.
		if (Ops.isEmpty(desc))
			return EasyBuffer.newBuffer("<span class='time'>", time, "</span>  ") //
					.append("<span class='", escapeHtml(type), "'>【", escapeHtml(type), "】</span>  ") //
					.append("<span class='classname'>", escapeHtml(className), "</span>   : ") //
					.append("<span class='",escapeHtml(type),"  msg '>", escapeHtml(msg), "</span>").toString().replace("\n", "<br>");
		return desc;
	}

	/**
	 * Replaces & < > " and ' with entity references, so "a<b" becomes "a&lt;b". A null input stays
	 * null.
	 */
	private static String escapeHtml(String s) {
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
