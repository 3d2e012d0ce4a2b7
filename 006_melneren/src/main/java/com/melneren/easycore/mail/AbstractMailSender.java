/*
 * Sends an HTML mail over authenticated SMTP and picks the message form from the recipient string.
 * sendMail checks targets, works out the server name, builds session properties, connects a
 * transport, then builds either a single-recipient message or a comma-split multi-recipient
 * message that can carry attachments, sends it and closes the transport. hostName and targets are
 * protected, so a subclass can change them between sends, and each send reads their current
 * values.
 */
package com.melneren.easycore.mail;

import com.melneren.easy.core.tool.Ops;
import com.melneren.easy.core.utils.ObjectUtils;

import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public abstract class AbstractMailSender {

	/**
	 * SMTP server name; when empty, getHostName derives one from the sender address instead.
	 */
	protected String hostName;
	
	/** 发件人邮箱 */
	private String host;
	/** 授权码，非qq邮箱密码 */
	private String password;
	/**
	 * A comma anywhere in this string selects the multi-recipient path that can carry attachments.
	 */
	protected String targets;
	
	/**
	 * Read by Session.setDebug on every send, so it can be switched between calls.
	 */
	public boolean isDebug = false;
	
	/**
	 * 邮件发送者构造
	 * @param host 发件人邮箱
	 * @param password 授权码，非qq邮箱密码
	 * @param targets - 邮件接收者，如果<b>targets</b>只有一个接收者则不支持附件发送，
	 * 多个接收者(以逗号隔开)支持附件与html混合类型的邮件发送
	 */
	public AbstractMailSender(String host, String password, String targets) {
		this.host = host;
		this.password = password;
		this.targets = targets;
	}
	
	/**
	 * 发送邮件
	 * @param title 邮件名称
	 * @param context 邮件内容(html)
	 * @param filepath 附件，暂时没有做附件类型过滤
	 */
	protected void sendMail(String title, String context, List<String> filepath) throws Exception {
		
		if(ObjectUtils.isEmpty(targets)){
			throw new Exception("请设置发送目标 => targets属性为空");
		}
		
		final String hostname = getHostName();
		// 配置发送邮件的环境属性
		final Properties props = makeMailProperties(host, hostname);
		
		// 1. 创建参数配置, 用于连接邮件服务器的参数配置
		Session session = Session.getInstance(props, new Authenticator() {
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(host, password);
		    }
		});
		
		// 2.开启Debug调试，以便在控制台查看
		session.setDebug(isDebug);
		
		// 3.获取邮件对象
		Transport ts = session.getTransport();
		
		// 连接邮件服务器
		ts.connect(hostname, host, password);
		
		final Message message;
		
		// The transport is already connected here, so the finally block closes it even when
		// building or sending the message throws.
		try {
			// A single address goes to createEmail, which takes no file list, so any files passed
			// in are not sent.
			if(targets.contains(",")){
				message = createEmailByGroupAndFile(session, title, context, filepath);
			}else{
				message = createEmail(session, title, context);
			}
			
			// 发送邮件
			ts.sendMessage(message, message.getAllRecipients());
		} finally {
			ts.close();
		}
	}
	
	private Properties makeMailProperties(String host, String hostname) {
		Properties props = new Properties();
		
		// 设置邮件服务器主机名
		props.put("mail.smtp.host", hostname);
		// 发送服务器需要身份验证
		props.setProperty("mail.smtp.auth", "true");
		// 发送邮件协议名称
		props.setProperty("mail.transport.protocol", "smtp");
		
		// A server name containing ".qq.com", e.g. "smtp.qq.com", gets an SSL socket factory on
		// port 465; any other server gets plain SMTP properties.
		if (hostname.indexOf(".qq.com") != -1) {
			final String smtpPort = "465";
			// 设置SSL加密
			props.setProperty("mail.smtp.socketFactory.port", smtpPort);
			props.setProperty("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
		}
		
		return props;
	}
	
	private Message createEmail(Session session, String title, String context) throws Exception {
		MimeMessage message = new MimeMessage(session);
		
		// 设置邮件的基本信息
		// 发件人
		message.setFrom(new InternetAddress(host));
		
		// 收件人
		message.setRecipient(Message.RecipientType.TO, new InternetAddress(targets));
		
		// 邮件标题
		message.setSubject(title);
		
		// 邮件内容
		message.setContent(context, "text/html;charset=UTF-8");
		message.saveChanges();

		return message;
	}
	
	private Message createEmailByGroupAndFile(Session session, String title, String context, List<String> filepath) throws Exception {
		MimeMessage message = new MimeMessage(session);
		
		// 设置邮件的基本信息
		// 发件人
		message.setFrom(new InternetAddress(host));
		
		// 收件人
		if (targets != null && targets.trim().length() > 0) {
			String[] arr = targets.split(",");
			int receiverCount = arr.length;
			if (receiverCount > 0) {
				InternetAddress[] address = new InternetAddress[receiverCount];
				for (int i = 0; i < receiverCount; i++) {
					address[i] = new InternetAddress(arr[i]);
				}
				message.setRecipients(Message.RecipientType.TO, address);
			}
		}
		
		// 设置邮件正文(组合体)
		Multipart multipart = new MimeMultipart();
		
		// With no files this path sends a plain HTML body, the same as createEmail.
		if(filepath != null && filepath.size() > 0) {
			// 循环添加多个文件
			for (String filename : filepath) {
				// 创建附件
				MimeBodyPart mbp = new MimeBodyPart();
				FileDataSource fds = new FileDataSource(filename);
				mbp.setDataHandler(new DataHandler(fds));
				mbp.setFileName(fds.getName());
				// 向组合体中添加附件部件
				multipart.addBodyPart(mbp);
				
			}
			// 添加邮件内容
			MimeBodyPart mbp = new MimeBodyPart();
			// With attachments the body is added last, as HTML like the mail without attachments.
			mbp.setContent(context, "text/html;charset=UTF-8");
			multipart.addBodyPart(mbp);
			
			// Empties the caller's list once its files are in the multipart, so every send with
			// attachments changes that list.
			filepath.clear();
			
			message.setContent(multipart);
		} else {
			message.setContent(context, "text/html;charset=UTF-8");
		}
		
		// 邮件标题
		message.setSubject(title);
		message.saveChanges();

		return message;
	}
	
	private String getHostName() {
		return Ops.isEmpty(hostName) ? "smtp." + host.split("@")[1] : hostName;
	}
}
