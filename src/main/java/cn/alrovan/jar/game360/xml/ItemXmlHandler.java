/*
 * SAX handler that turns item elements into DialogItem objects: startElement creates one per item
 * and takes its code attribute, text under title, message and handler fills the matching field,
 * and endElement appends the item to the list that getItems returns. A stack of open element names
 * tells characters which field the text belongs to.
 */
package cn.alrovan.jar.game360.xml;

import java.util.ArrayList;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import cn.alrovan.jar.game360.global.DialogItem;

public class ItemXmlHandler extends DefaultHandler
{
	private Stack tagStack = new Stack();
	private DialogItem currentItem;
	private ArrayList items = new ArrayList();
	// Text since the last tag: a parser may deliver one element's text in several characters() calls.
	private StringBuilder text = new StringBuilder();
	
	public ItemXmlHandler()
	{
		super();
	}
	
	public ArrayList getItems()
	{
		return items;
	}
	
	public void startDocument()
	{
		
	}
	
	public void endDocument()
	{
		
	}
	
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		if (localName.equals("item")) {
			currentItem = new DialogItem();
			currentItem.code = attributes.getValue("code");
		}
		
		tagStack.push(localName);
		text.setLength(0);
	}
	
	public void endElement(String uri, String localName, String qName)
	{
		tagStack.pop();
		text.setLength(0);
		
		if (localName.equals("item"))
			items.add(currentItem);
	}
	
	/**
	 * Each chunk is appended and the field is rewritten from the whole trimmed buffer, so the last
	 * chunk leaves the element's full text.
	 */
	public void characters(char[] ch, int start, int length)
	{
		text.append(ch, start, length);
		String value = text.toString().trim();
		
		if (value != null) {
			String s = (String) tagStack.peek();
			
			if (s.equals("title"))
				currentItem.title = value;
			else if (s.equals("message"))
				currentItem.message = value;
			else if (s.equals("handler"))
				currentItem.handler = value;
		}
	}
}
