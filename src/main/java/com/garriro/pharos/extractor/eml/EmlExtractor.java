/*
 * Pulls plain text out of a MIME email file. JavaMail parses the file, and each text body goes
 * through the inherited HTML-to-text extraction. A message that is not multipart is extracted as
 * one string. Otherwise the parts are visited in order, nested multiparts are spliced into the
 * top-level list right after their parent, and the text of every leaf part is concatenated.
 * Writing to a text file is not supported and returns false.
 */
package com.garriro.pharos.extractor.eml;

import com.garriro.pharos.extractor.ExtractorException;
import com.garriro.pharos.extractor.html.HtmlExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

public class EmlExtractor extends HtmlExtractor {

	public EmlExtractor(String defaultEncoding) {
		super(defaultEncoding);

	}

	public String extract2String(File input) throws ExtractorException,IOException {

		Properties props = System.getProperties();
		Session mailSession = Session.getDefaultInstance(props, null);
		InputStream source = new FileInputStream(input);
		MimeMessage message = null;
		Multipart messageContent = null;
		BodyPart body = null;
		String result = "";
		String content = null;
		int messageContentCount = 0;
		
		try {
			message = new MimeMessage(mailSession, source);
			// A single-part message is its own body.
			Object messageBody = message.getContent();
			if (!(messageBody instanceof Multipart)) {
				return super.extract2String(messageBody.toString(), null);
			}
			messageContent = (Multipart) messageBody;
			messageContentCount = messageContent.getCount();
			for (int i = 0; i < messageContentCount; i++) {
				body = messageContent.getBodyPart(i);
				// HTML parts that declare no charset get one set before getContent is called, so
				// they are decoded with that charset rather than a default.
				if(body.getContentType().indexOf("text/html")!=-1 && body.getContentType().indexOf("charset")==-1){
					body.setHeader("Content-Type", "text/html;charset=\"gb2312\"");
				}
				// A nested multipart's parts are read in its place, in order.
				Object partContent = body.getContent();
				if (partContent instanceof Multipart) {
					Multipart nested = (Multipart) partContent;
					for (int j = 0; j < nested.getCount(); j++) {
						// Inserting at index i + 1 + j keeps the nested parts right after the
						// current one and in their order: parts [A, M, C], with M holding [x, y],
						// become [A, M, x, y, C].
						messageContent.addBodyPart(nested.getBodyPart(j), i + 1 + j);
					}
					// The list has grown, so the loop bound is refreshed; otherwise the inserted
					// parts and the ones after them would be missed.
					messageContentCount = messageContent.getCount();
					continue;
				}
				content = partContent.toString();

				// A stream's toString holds its class name, so only the text before that name is
				// extracted.
				if (content.indexOf("com.sun.mail.util.BASE64DecoderStream") != -1) {
					result += super.extract2String(content.substring(0,
							content.indexOf("com.sun.mail.util.BASE64DecoderStream")), null);
				} else {
					result += super.extract2String(content, null);
				}
			}
		} catch (MessagingException e) {
			throw new ExtractorException("Cannot parse Eml document: ", e);
		} finally {
			source.close();
		}
		return result;
	}

	public boolean extract2TextFile(File input, File output) throws IOException,ExtractorException {
		// Always returns false without writing any output.
		return false;
	}

	public static void main(String[] args) throws ExtractorException, IOException {

		EmlExtractor eml = new EmlExtractor("utf-8");
		System.out.println(eml.extract2String(new File("C:\\tmp\\resume\\2012-04-23\\(51job.com)申请贵公司机械设计（上海市）－张三.eml")));

	}
}
