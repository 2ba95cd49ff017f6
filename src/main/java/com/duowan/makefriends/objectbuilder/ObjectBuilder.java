package com.duowan.makefriends.objectbuilder;

import android.content.res.Resources;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class ObjectBuilder
{
	/**加载导入时调用方法的回调接口**/
	public interface OnCreateChildNode
	{
		public ObjectNode createChildNode(String elementName);
	}
	
	/**从资源产生对象**/
	public Object createObject(Resources res,int rid,OnCreateChildNode cb)
	{
		// The raw resource stream is passed on and never closed here.
		return createObject(res.openRawResource(rid),cb);
	}
	
	/**通过xml配置文件产生对象**/
	public Object createObject(InputStream ins,OnCreateChildNode cb)
	{
		Object obj=null;
		DocumentBuilderFactory factory = null;
		DocumentBuilder builder = null;
		try
		{ 
			factory = DocumentBuilderFactory.newInstance(); 
			// keep external entities out of the parse
			try
			{
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}
			catch(ParserConfigurationException e)
			{
				factory.setExpandEntityReferences(false);
			}
			builder = factory.newDocumentBuilder(); 
			Document doc= builder.parse(ins); 
			Element root =doc.getDocumentElement();
			obj = createObject(null,root,cb);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return obj;
	}
	/**获得对象**/
	protected ObjectNode createChildNode(String elementName)
	{
		// Returns null by default; subclasses can override this to supply nodes.
		return null;
	}
	/**递归创建对象**/
	public Object createObject(ObjectNode parent, Element elem,OnCreateChildNode cb)
	{
		// Node lookup order is the parent, then this builder, then the callback; the first
		// non-null result wins.
		ObjectNode node=null;
		String strTag = elem.getTagName();
		if(parent != null)node = parent.createChildNode(strTag);
		if(node == null) node = createChildNode(strTag);
		if((node == null) && (cb !=null)) node = cb.createChildNode(strTag);
		if(node != null)
		{
			NamedNodeMap attriMap = elem.getAttributes();
			for (int i = 0; i<attriMap.getLength(); i++)
			{
				node.setAttribute(attriMap
					.item(i).getNodeName(),
				attriMap.item(i)
					.getNodeValue());
			}
		}
		// getElementsByTagName("*") returns all descendants and not just direct children, so
		// nested elements are visited here and also again from each intermediate child.
		NodeList nodeList = elem .getElementsByTagName("*");
		for (int i = 0; i < nodeList.getLength(); i++)
		{
			Element item = (Element) nodeList.item(i);
			createObject(node,item,cb);
		}
		
		// For a child, the node is attached to its parent (null when none matched) and the parent
		// is returned; only the root call returns its own node.
		if(parent != null)
		{
			parent.addNode(node);
			node = parent;
		}
		return node;
	}

}
