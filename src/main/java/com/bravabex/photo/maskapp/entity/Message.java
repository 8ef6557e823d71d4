/*
 * Holds a notice whose text is kept in five languages plus a time, all as Base64 strings that are
 * decoded as UTF-8 on every read. The locale getters pick the text by the default locale's
 * language code and fall back to English. They can split a trailing "(caption http…)" part into a
 * URL, a caption and the remaining message. Any decode failure is printed and yields an empty
 * string, so the message getters never return null.
 */
package com.bravabex.photo.maskapp.entity;

import android.util.Base64;

import java.text.DateFormat;
import java.util.Locale;

public class Message {
	String MessageEng;
	String MessageDeu;
	String MessageIta;
	String MessageEsp;
	String MessageFra;
	int index;
	/**
	 * Set when no usable time was given, making getTimeLocal return an empty string.
	 */
	boolean notime;
	long timestamp;
	boolean error=false;
	/**
	 * Nothing is cached. A null or malformed stored value throws inside the try, so the result is
	 * "". The other four language getters follow the same steps.
	 */
	public String getMessageEng() {
		String message="";
		try {
			byte[] data = Base64.decode(MessageEng, Base64.DEFAULT);
			message = new String(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}
	public void setMessageEng(String str) {
		this.MessageEng =str;
	}
	public String getMessageDeu() {
		String message="";
		try {
			byte[] data = Base64.decode(MessageDeu, Base64.DEFAULT);
			message = new String(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
			
	}
	public void setMessageDeu(String str) {
		
		this.MessageDeu = str;
	}
	public String getMessageFra() {
		String message="";
		try {
			byte[] data = Base64.decode(MessageFra, Base64.DEFAULT);
			message = new String(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}
	public void setMessageFra(String str) {
		this.MessageFra = str;
	}
	public String getMessageIta() {
		String message="";
		try {
			byte[] data = Base64.decode(MessageIta, Base64.DEFAULT);
			message = new String(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}
	public void setMessageIta(String str) {
		
		this.MessageIta = str;
	}
	public String getMessageEsp() {
		String message="";
		try {
			byte[] data = Base64.decode(MessageEsp, Base64.DEFAULT);
			message = new String(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}
	public void setMessageEsp(String str) {
		
		this.MessageEsp = str;
	}
	/**
	 * Expects Base64 of a decimal count of seconds, and time must not be null because its length
	 * is read outside the try. An empty string or any decode or parse failure sets notime, but
	 * success never clears it. If this method is never called, notime stays false and the zero
	 * timestamp gets formatted.
	 */
	public void setMessageTime(String time) {
		if(time.length()>0)
		{
			try {
				byte[] data = Base64.decode(time, Base64.DEFAULT);
				this.timestamp = Long.parseLong(new String(data, "UTF-8"));
			} catch (Exception e) {
				
				e.printStackTrace();
				notime=true;
			}
		}
		else
            notime=true;			
	}
	public String getTimeLocal()
	{
		if(!notime)
		{
			// Seconds are scaled to milliseconds, so 1,000 becomes 1,000,000, and then formatted
			// in the default date-time style.
			return DateFormat.getDateTimeInstance().format(timestamp*1000);
		}
		return "";
	}
	public String getMessageCompleteLocale(){
		// Only the language code is compared, so en-US and en-GB both pick English, and any
		// language outside the five falls back to English.
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("en"))
			return getMessageEng();
		else if (Locale.getDefault().getLanguage().equalsIgnoreCase("de"))
			return getMessageDeu();
		else if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr"))
			return getMessageFra();
		else if (Locale.getDefault().getLanguage().equalsIgnoreCase("it"))
			return getMessageIta();
		else if (Locale.getDefault().getLanguage().equalsIgnoreCase("es"))
			return getMessageEsp();
		
		return getMessageEng(); //default localization
	}
	/**
	 * Returns the localized text without its link part. For "Hi (Go http…)" a link is found, so
	 * the text before "(" is returned trimmed: "Hi". If "http" has no ")" after it, no link is
	 * found and the whole text is returned.
	 */
	public String getMessageLocale() {
		String linkcaption, link, message;
		
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("en"))
			message = getMessageEng();
		else if (Locale.getDefault().getLanguage().equalsIgnoreCase("de"))
			message = getMessageDeu();
		else if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr"))
			message = getMessageFra();
		else if (Locale.getDefault().getLanguage().equalsIgnoreCase("it"))
			message = getMessageIta();
		else if (Locale.getDefault().getLanguage().equalsIgnoreCase("es"))
			message = getMessageEsp();
		else
			message = getMessageEng(); //default localization
		
		link = getLinkFromText(message);
		linkcaption=getCaptionLinkFromText(message);
		if (link != "") {
			message=getMessageFromLink(message);
		}
		return message;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	
	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}
	public String getLink()
	{
		return getLinkFromText(getMessageCompleteLocale());
	}
	public String getMessageLink()
	{
		// The caption is returned only when a link exists; both calls decode the text again.
		if(getLink().length()>0)
		return getCaptionLinkFromText(getMessageCompleteLocale());
		else return "";
				
	}
	// Link is expected as "(caption http...)"
	private String getLinkFromText(String text) {
		
        // The URL runs from the first "http" up to, but not including, the next ")". "A (B httpC)"
        // gives "httpC".
        int i=text.indexOf("http");
        if(i>=0)
        {
        	int j=text.indexOf(")",i);
        	if(j<0)
        		return "";
        	return text.substring(i,j);
        }
        return "";
	}
	private String getCaptionLinkFromText(String text) {
		
        int i=text.indexOf("(");
        if(i>=0)
        {
        	// j is the index just before "http". For "A (Go httpC)", "(" is at 2 and "http" at 6,
        	// so j is 5 and substring(3,5) gives "Go". With no "http" after "(", indexOf returns
        	// -1, j is -2, and the result is "".
        	int j=text.indexOf("http", i)-1;
        	if(j<i+1)
        		return "";
        	return text.substring(i+1,j).trim();
        	
        }
        return "";
	}
	private String getMessageFromLink(String text) {
		
        // Keeps the text before the first "(", trimmed, or returns "" when there is none.
        int i=text.indexOf("(");
        if(i>=0)
        {
        	return text.substring(0,i).trim();
        }
        return "";
	}
}
