/*
 * Stand-in for the flow engine's context: the engine itself is not part of this project. The
 * context is one XML document whose root's child elements are the context values.
 */
package mirevel.engine.context;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class Etf {
	private static Document document = DocumentHelper.createDocument(DocumentHelper.createElement("context"));

	public static Document getDocument() {
		return document;
	}

	public static void setDocument(Document context) {
		document = context;
	}

	/** Sets the text of the root's child element name, adding it when absent. */
	public static void setChildValue(String name, String value) {
		Element root = document.getRootElement();
		Element child = root.element(name);
		if (child == null) {
			child = root.addElement(name);
		}
		child.setText(value);
	}

	/** The text of the root's child element name, or null when there is none. */
	public static String getChildValue(String name) {
		return document.getRootElement().elementText(name);
	}

	/** The child elements of the root's element name; empty when there is none. */
	public static List<Element> childs(String name) {
		Element parent = document.getRootElement().element(name);
		return parent == null ? new ArrayList<Element>() : parent.elements();
	}
}
