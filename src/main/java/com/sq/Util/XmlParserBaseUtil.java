/*
 * Static helpers that parse XML with the JDK DOM parser into a root Element, then read text, CDATA
 * or attribute values from the first descendant with a given tag name. The getRoot overloads never
 * throw on a parse failure: they print the error or ignore it, and return null. The getSub*
 * readers are then called with that root. Of those readers, only getSubElementValue tolerates a
 * null root. The rest call getElementsByTagName on it directly.
 */
package com.sq.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.util.EncodingUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlParserBaseUtil {

	public static Element getRoot(String xmlDoc) {
		Element root = null;
		DocumentBuilder builder;
		try {
			builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// DocumentBuilder.parse(String) treats its argument as a URI to open, not as XML text,
			// so xmlDoc must name a resource.
			Document document = builder.parse(xmlDoc);
			root = document.getDocumentElement();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return root;
	}

	public static Element getRoot(String path, String fileName) {
		Element root = null;
		try {
			// The two strings are joined with no separator, so path must end with one, e.g.
			// "conf/" + "a.xml".
			InputStream is = new FileInputStream(new File(path + fileName));
			try {
				root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(is).getDocumentElement();
			} finally {
				// Closing in finally releases the file even when parsing throws.
				is.close();
			}
		} catch (ParserConfigurationException e) {
		} catch (FactoryConfigurationError e) {
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return root;
	}

	/**
	 * The caller owns the stream, and it is left open here.
	 */
	public static Element getRoot(InputStream is) {
		Element root = null;
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(is).getDocumentElement();
		} catch (ParserConfigurationException e) {
		} catch (FactoryConfigurationError e) {
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return root;
	}

	public static String getSubElementValue(Element root, String sonElement) {
		String result = null;
		if (root != null) {
			// getElementsByTagName searches all descendants in document order, not just direct
			// children, so item(0) is the first match at any depth.
			NodeList nodeList = root.getElementsByTagName(sonElement);
			// <mainKey> <Key1></Key1> <Key2></Key2> </mainKey>
			// If the child node nodeList.item(0).getFirstChild() is empty it would easily cause a
			// NullPointerException, so check for empty values first
			if (nodeList != null && nodeList.getLength() > 0) {
				Node child = nodeList.item(0).getFirstChild();
				if (child != null) {
					// Only the first child node is read, so for <a>x<b/>y</a> the result is "x".
					result = encodeUTF8(child.getNodeValue().trim());
				}
			}
		}
		return result;
	}

	public static String getSubElementCDATAValue(Element root, String sonElement) {
		String result = null;
		// Unlike getSubElementValue, this requires a non-null root.
		NodeList nodeList = root.getElementsByTagName(sonElement);
		if (nodeList != null && nodeList.getLength() > 0) {
			NodeList childNodes = nodeList.item(0).getChildNodes();
			if (childNodes != null) {
				Node child = childNodes.item(0);
				// The value is returned untrimmed and without re-encoding, so CDATA whitespace is
				// kept.
				result = child != null ? child.getNodeValue() : null;
			}
		}
		return result;
	}

	public static String encodeUTF8(String data) {
		// getBytes() encodes with the platform default charset and the bytes are then decoded as
		// UTF-8, so the text comes back unchanged only when that default is UTF-8.
		return EncodingUtils.getString(data.getBytes(), ENCODING);
	}

	/*
	 * Returns the trimmed value of the first child of the first matching element, or null if there
	 * is none
	 */
	public static String getSubElementCDdataValue(Element root, String sonElement) {
		// The tag lookup runs up to three times. A match that has no child nodes yields null.
		return (root.getElementsByTagName(sonElement).getLength() > 0 && root
				.getElementsByTagName(sonElement).item(0).getChildNodes()
				.item(0) != null) ? root.getElementsByTagName(sonElement)
				.item(0).getChildNodes().item(0).getNodeValue().trim() : null;
	}

	/**
	 * The string value "True" or "False" to convert to a Boolean type
	 */
	public static boolean stringToBoolean(String str) {
		// Only "true", in any letter case, gives true; null and every other string give false.
		return Boolean.parseBoolean(str);
	}

	public static Integer stringToInt(String str) {
		// A null input stays null; a non-numeric string throws NumberFormatException.
		return str == null ? null : Integer.parseInt(str);
	}

	public static String getSubElementAttribute(Element root, String sonElement,
			String attrName) {
		// The first match must carry attrName, since getNamedItem's result is dereferenced
		// directly.
		NodeList nodeList = root.getElementsByTagName(sonElement);
		// Reads the attribute from the first match; null when nothing matches.
		return nodeList.getLength() > 0 ? nodeList.item(0)
				.getAttributes().getNamedItem(attrName).getNodeValue().trim()
				: null;
	}

	public static int getSubElementSize(Element root, String sonElement) {
		return root.getElementsByTagName(sonElement) != null ? root
				.getElementsByTagName(sonElement).getLength() : -1;
	}

	public static String getCurrentElementAttribute(Element element,
			String attrName) {
		// Per DOM, an absent attribute yields an empty string, not null.
		return element.getAttribute(attrName);
	}

	private static final String ENCODING = "UTF-8";// XML文件的解析编码问题
}
