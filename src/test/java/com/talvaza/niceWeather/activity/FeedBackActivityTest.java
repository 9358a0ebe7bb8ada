/*
 * Checks the feedback screen against the GreenMail server from TestSupport. Typed content and
 * contact are mailed as one body, with two TO and two CC recipients, and the content box empties
 * after a send. Empty, blank-only or offline submits show a toast and mail nothing. Mailboxes are
 * purged before each send so only that send's messages are counted.
 */
package com.talvaza.niceWeather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.talvaza.niceWeather.AppTestCase;
import com.talvaza.niceWeather.R;
import com.talvaza.niceWeather.TestSupport;
import com.icegreen.greenmail.util.GreenMail;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedBackActivityTest extends AppTestCase {

	@Test
	public void theTypedFeedbackIsMailedToTheSmtpServer() throws Exception {
		final GreenMail mail = TestSupport.mail();
		mail.purgeEmailFromAllMailboxes();
		FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		final EditText content = (EditText) feedBack.findViewById(R.id.feedback_content_edit);
		content.setText("杭州的预报很准");
		((EditText) feedBack.findViewById(R.id.feedback_contact_edit)).setText("qq 12345");
		feedBack.findViewById(R.id.submit_button).performClick();

		// The test waits for the success toast instead of asserting right after the click, so the
		// mail may arrive after performClick returns.
		TestSupport.waitFor(() -> ShadowToast.showedToast("发送成功,谢谢您的支持"));
		assertEquals("", content.getText().toString());
		MimeMessage[] received = mail.getReceivedMessages();
		assertTrue(received.length > 0);
		MimeMessage message = received[0];
		// The body is the content, a newline, then the contact; CRLF line ends from the mail
		// transport are normalised before comparing.
		assertEquals("杭州的预报很准\nqq 12345", ((String) message.getContent()).replace("\r\n", "\n"));
		assertTrue(message.getSubject().startsWith("来自 厂商"));
		assertEquals(2, message.getRecipients(Message.RecipientType.TO).length);
		// Each send goes to two TO and two CC addresses.
		assertEquals(2, message.getRecipients(Message.RecipientType.CC).length);

		// the next send with the contact left empty carries no earlier contact and no "null"
		mail.purgeEmailFromAllMailboxes();
		content.setText("希望增加空气质量提醒");
		feedBack.findViewById(R.id.submit_button).performClick();
		// Only the inbox is awaited here, since the success toast from the first send is already
		// recorded.
		TestSupport.waitFor(() -> mail.getReceivedMessages().length > 0);
		// With the contact box empty the body ends right after the newline, with no leftover
		// contact text.
		assertEquals("希望增加空气质量提醒\n", ((String) mail.getReceivedMessages()[0].getContent()).replace("\r\n", "\n"));
	}

	@Test
	public void emptyFeedbackOrNoNetworkSendsNothing() throws Exception {
		GreenMail mail = TestSupport.mail();
		mail.purgeEmailFromAllMailboxes();
		FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		feedBack.findViewById(R.id.submit_button).performClick();
		assertTrue(ShadowToast.showedToast("您宝贵的意见是我们最大的动力，写下您的意见吧"));
		// The toast record is cleared so the next check can only pass on the second submit's
		// toast.
		ShadowToast.reset();
		((EditText) feedBack.findViewById(R.id.feedback_content_edit)).setText("   ");
		feedBack.findViewById(R.id.submit_button).performClick();
		assertTrue(ShadowToast.showedToast("您宝贵的意见是我们最大的动力，写下您的意见吧"));

		((EditText) feedBack.findViewById(R.id.feedback_content_edit)).setText("好用");
		// With the network state set to -1 the submit stops at the network toast, and the inbox
		// stays empty.
		TestSupport.setNetwork(-1);
		feedBack.findViewById(R.id.submit_button).performClick();
		assertTrue(ShadowToast.showedToast("请查看网络连接"));
		assertEquals(0, mail.getReceivedMessages().length);
	}
}
