/*
 * Public entry point over AbstractMailSender: static factories accept recipients as one string, an
 * array or a list, and chainable setters change the recipients or SMTP server before sendEmail.
 */
package com.melneren.easycore.mail;

import com.melneren.easy.core.tool.Ops;

import java.util.Arrays;
import java.util.List;

public class MailSender extends AbstractMailSender {
	
	public MailSender(String host, String password, String targets){
		super(host, password, targets);
	}
	
	public static MailSender getInstance(String host, String password, String targets){
		return new MailSender(host, password, targets);
	}
	
	public static MailSender getInstance(String host, String password, String[] targets){
		return getInstance(host, password, Arrays.asList(targets));
	}
	
	public static MailSender getInstance(String host, String password, List<String> targets){
		// The array and list factories both end here, passing the list and "," to Ops.toString and
		// handing the result to the string factory.
		return getInstance(host, password, Ops.toString(targets, ","));
	}
	
	public MailSender resetTarget(String targets){
		this.targets = targets;
		return this;
	}
	
	/**
	 * 发送邮件
	 * @param title 邮件名称
	 * @param context 邮件内容(html)
	 * @return 是否成功发送邮件
	 */
	public boolean sendEmail(String title, String context) throws Exception {
		// Passes no file list, so nothing is attached; true comes back whenever sendMail does not
		// throw, so failures show only as exceptions.
		sendMail(title, context, null);
		return true;
	}
	
	/**
	 * 邮箱服务(默认为  smtp.邮箱后缀)
	 * @param hostName 邮件服务器地址
	 * @return 当前实例
	 */
	public MailSender setHostName(String hostName){
		this.hostName = hostName;
		return this;
	}
}
