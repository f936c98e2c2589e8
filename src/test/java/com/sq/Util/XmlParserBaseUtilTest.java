/*
 * Checks XmlParserBaseUtil against a small inline document.
 */
package com.sq.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.w3c.dom.Element;

public class XmlParserBaseUtilTest {

	// an empty first match has no value; an attribute is the match's own, whatever its first child
	@Test
	public void emptyMatchesAndAttributesGiveTheirValues() {
		Element root = XmlParserBaseUtil.getRoot(new ByteArrayInputStream(
				"<a><b/><b>x</b><c id=\" 7 \">text</c></a>".getBytes()));
		// The first b is empty, so null is expected even though the second b holds x.
		assertNull(XmlParserBaseUtil.getSubElementCDATAValue(root, "b"));
		// Expects the attribute trimmed: " 7 " gives "7".
		assertEquals("7", XmlParserBaseUtil.getSubElementAttribute(root, "c", "id"));
		// No d element at all also gives null.
		assertNull(XmlParserBaseUtil.getSubElementAttribute(root, "d", "id"));
	}
}
