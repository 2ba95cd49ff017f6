package com.duowan.makefriends.objectbuilder;

/**
 * A target the XML builder fills with attributes and child nodes; it can also make its own
 * children by element name.
 */
public interface ObjectNode
{
	public void setAttribute(String name, String value);
	public void addNode(ObjectNode node);
	public ObjectNode createChildNode(String elementName);
	/** The type an attribute's value takes (String when it is plain text). */
	public Class getAttributeValueType(String name);
}
