/*
 * Sends one plain-text mail over SMTP, built from a MultiMailSenderInfo. sendTextMail turns the
 * info into session properties and, when validate is set, into an Authenticator holding the user
 * name and password. It then assembles the MimeMessage and hands it to Transport.send; toAddresses
 * converts address strings for the recipient headers. The info object is filled through its
 * setters and read directly by the sender.
 */
package com.talvaza.niceWeather.util.mail;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 通过SMTP发送文本邮件给收件人和抄送人
 */
public class MultiMailsender {

	/**
	 * Sends a text mail to the to-address, the receivers and the Ccs, logging in first when
	 * validate is set. Any failure is thrown to the caller.
	 */
	public void sendTextMail(MultiMailSenderInfo mailInfo) throws MessagingException {
		Properties properties = new Properties();
		properties.put("mail.smtp.host", mailInfo.mailServerHost);
		properties.put("mail.smtp.port", mailInfo.mailServerPort);
		// With validate false no Authenticator is made and the server is not asked for a login.
		properties.put("mail.smtp.auth", mailInfo.validate ? "true" : "false");
		Authenticator authenticator = null;
		if (mailInfo.validate) {
			final String userName = mailInfo.userName;
			final String password = mailInfo.password;
			authenticator = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(userName, password);
				}
			};
		}
		// A fresh Session is made on every call, so changed settings take effect on the next send.
		Session session = Session.getInstance(properties, authenticator);
		Message message = new MimeMessage(session);
		message.setFrom(new InternetAddress(mailInfo.fromAddress));
		// A LinkedHashSet keeps toAddress first and the receivers in their order, and drops
		// repeats: to a with receivers [b, a] gives To: a, b.
		Set<String> to = new LinkedHashSet<String>();
		to.add(mailInfo.toAddress);
		if (mailInfo.receivers != null) {
			for (String receiver : mailInfo.receivers) {
				to.add(receiver);
			}
		}
		message.setRecipients(Message.RecipientType.TO, toAddresses(to.toArray(new String[0])));
		// Ccs are not deduplicated against the To list, so an address given in both is listed
		// twice.
		if (mailInfo.ccs != null) {
			message.setRecipients(Message.RecipientType.CC, toAddresses(mailInfo.ccs));
		}
		message.setSubject(mailInfo.subject);
		message.setSentDate(new Date());
		message.setText(mailInfo.content);
		// Transport.send opens the connection with the session's host, port and login, and throws
		// when the server refuses or an address is rejected.
		Transport.send(message);
	}

	/**
	 * Each string is parsed by InternetAddress, so a single malformed entry throws and nothing is
	 * sent.
	 */
	private Address[] toAddresses(String[] addresses) throws MessagingException {
		List<Address> result = new ArrayList<Address>();
		for (String address : addresses) {
			result.add(new InternetAddress(address));
		}
		return result.toArray(new Address[0]);
	}

	/**
	 * 邮件的服务器、账号、收件人和内容
	 */
	public static class MultiMailSenderInfo {
		private String mailServerHost;
		/**
		 * The port is a string, defaulting to 25, and goes straight into mail.smtp.port.
		 */
		private String mailServerPort = "25";
		private boolean validate = false;
		private String userName;
		private String password;
		private String fromAddress;
		private String toAddress;
		private String subject;
		private String content;
		private String[] receivers;
		private String[] ccs;

		public void setMailServerHost(String mailServerHost) {
			this.mailServerHost = mailServerHost;
		}

		public void setMailServerPort(String mailServerPort) {
			this.mailServerPort = mailServerPort;
		}

		public void setValidate(boolean validate) {
			this.validate = validate;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public void setFromAddress(String fromAddress) {
			this.fromAddress = fromAddress;
		}

		public void setToAddress(String toAddress) {
			this.toAddress = toAddress;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setReceivers(String[] receivers) {
			this.receivers = receivers;
		}

		public void setCcs(String[] ccs) {
			this.ccs = ccs;
		}
	}
}
